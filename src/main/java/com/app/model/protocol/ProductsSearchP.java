/*
 * Carries one page of product search results as a list of ProductB, alongside whatever
 * BaseListProtocol adds.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.ProductB;

import java.util.List;

public class ProductsSearchP extends BaseListProtocol {

    private List<ProductB> products;

    public List<ProductB> getProducts() {
        return products;
    }

    public void setProducts(List<ProductB> products) {
        this.products = products;
    }
}
