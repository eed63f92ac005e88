/*
 * Passes one product_package_id through a Form. It reads 0 until setProduct_package_id is called.
 */
package com.app.form;

import com.app.model.form.Form;

public class PackageDetailsForm extends Form {
    private int product_package_id;

    public int getProduct_package_id() {
        return product_package_id;
    }

    public void setProduct_package_id(int product_package_id) {
        this.product_package_id = product_package_id;
    }
}
