/*
 * Carries data for a confirm-order step in one of two shapes: a ConfirmOderP result, or a list of
 * ProductB items, each tagged with an int type. Each constructor fills one shape and leaves the
 * other null, so a reader must check which field is set.
 */
package com.app.form;

import com.app.model.form.Form;
import com.app.model.protocol.ConfirmOderP;
import com.app.model.protocol.bean.ProductB;

import java.util.List;

public class ConfirmOrderForm extends Form {
    private ConfirmOderP oderPS;
    /**
     * Stays 0 when the single-argument list constructor is used, since that constructor never
     * assigns it.
     */
    private int type = 0;

    private List<ProductB> products;

    public ConfirmOrderForm(int type) {
        this.type = type;
    }

    public ConfirmOrderForm(ConfirmOderP oderPS, int type) {
        this.oderPS = oderPS;
        this.type = type;
    }

    public ConfirmOrderForm(List<ProductB> products) {
        this.products = products;
    }

    public ConfirmOrderForm(List<ProductB> products, int type) {
        this.products = products;
        this.type = type;
    }

    public ConfirmOderP getOderPS() {
        return oderPS;
    }

    public void setOderPS(ConfirmOderP oderPS) {
        this.oderPS = oderPS;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<ProductB> getProducts() {
        return products;
    }

    public void setProducts(List<ProductB> products) {
        this.products = products;
    }
}
