/*
 * Adds a floor_products list of ProductB to the list protocol response, storing and returning the
 * list reference unchanged through plain accessors.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseListProtocol;

import java.util.List;

public class SaleProductsB extends BaseListProtocol {

    private List<ProductB> floor_products;

    public List<ProductB> getFloor_products() {
        return floor_products;
    }

    public void setFloor_products(List<ProductB> floor_products) {
        this.floor_products = floor_products;
    }


}
