/*
 * Groups a package's id, name, two member-tier prices and the ConfirmOderB entries it contains in
 * a plain Form bean whose accessors store and return values unchanged.
 */
package com.app.model.protocol.bean;

import com.app.model.form.Form;

import java.util.List;

/**
 * Product package (set meal): its prices and the products it bundles.
 */
public class PackageProductB extends Form {
    private int id;
    private String name;
    /**
     * Both tier prices are Strings; nothing here parses them or checks them against the products'
     * own prices.
     */
    private String standard_member_amount;
    private String gold_member_amount;
    /**
     * The list is kept and returned by reference and is null until setProducts is called.
     */
    private List<ConfirmOderB> products;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStandard_member_amount() {
        return standard_member_amount;
    }

    public void setStandard_member_amount(String standard_member_amount) {
        this.standard_member_amount = standard_member_amount;
    }

    public String getGold_member_amount() {
        return gold_member_amount;
    }

    public void setGold_member_amount(String gold_member_amount) {
        this.gold_member_amount = gold_member_amount;
    }

    public List<ConfirmOderB> getProducts() {
        return products;
    }

    public void setProducts(List<ConfirmOderB> products) {
        this.products = products;
    }
}
