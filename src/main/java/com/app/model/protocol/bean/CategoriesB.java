/*
 * Serializable category that carries its products directly, unlike CategoryB, which nests sub
 * categories.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Category with its products.
 */
public class CategoriesB implements Serializable {
    private int id;
    private String name;
    /**
     * Null until set and returned by reference, so callers iterating it must check for null first.
     */
    private List<ProductB> products;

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

    public List<ProductB> getProducts() {
        return products;
    }

    public void setProducts(List<ProductB> products) {
        this.products = products;
    }
}
