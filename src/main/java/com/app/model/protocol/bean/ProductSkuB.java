/*
 * Holds one sku's id, attribute text, member_amount, stock count and picture link, together with
 * states and selectExpress.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;

/**
 * Product sku; states and selectExpress are set on the client.
 */
public class ProductSkuB implements Serializable {
    private String id;
    private String attribute;
    /**
     * member_amount is a String, so price arithmetic needs parsing; stock is an int that reads 0
     * when unset, which looks the same as having no stock.
     */
    private String member_amount;
    private int stock;
    private String sku_picture_image;
    /**
     * states is a plain int with no named values here, so its codes are defined by whatever code
     * sets it.
     */
    private int states;
    /**
     * selectExpress keeps the ConfirmOderB.ExpressCompaniesBean reference as given; Java
     * serialization of this object also needs that type to be serializable.
     */
    private ConfirmOderB.ExpressCompaniesBean selectExpress;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAttribute() {
        return attribute;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public String getMember_amount() {
        return member_amount;
    }

    public void setMember_amount(String member_amount) {
        this.member_amount = member_amount;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getSku_picture_image() {
        return sku_picture_image;
    }

    public void setSku_picture_image(String sku_picture_image) {
        this.sku_picture_image = sku_picture_image;
    }

    public int getStates() {
        return states;
    }

    public void setStates(int states) {
        this.states = states;
    }

    public ConfirmOderB.ExpressCompaniesBean getSelectExpress() {
        return selectExpress;
    }

    public void setSelectExpress(ConfirmOderB.ExpressCompaniesBean selectExpress) {
        this.selectExpress = selectExpress;
    }
}
