/*
 * Carries a category's first and second level ids and its title to the screen that lists that
 * category's products.
 */
package com.app.form;

import com.app.model.form.Form;

/**
 * Opens the product list of a category: first and second level category ids (0 = none) and the
 * title to show.
 */
public class ProductsSearchForm extends Form {
    private int first_cid;
    /**
     * MainControllerImpl.openProductSearch treats 0 here as no second level and opens the category
     * list instead of the goods list.
     */
    private int second_cid;
    private String name;

    public int getFirst_cid() {
        return first_cid;
    }

    public void setFirst_cid(int first_cid) {
        this.first_cid = first_cid;
    }

    public int getSecond_cid() {
        return second_cid;
    }

    public void setSecond_cid(int second_cid) {
        this.second_cid = second_cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
