/*
 * Serializable category node with an int id, a name and a list of SubCategoriesB, which forms the
 * second level of the tree that CategoryP returns.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Category with its sub categories.
 */
public class CategoryB implements Serializable {
    private int id;
    private String name;
    /**
     * Null until set; the getter returns the same list object.
     */
    private List<SubCategoriesB> sub_categories;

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

    public List<SubCategoriesB> getSub_categories() {
        return sub_categories;
    }

    public void setSub_categories(List<SubCategoriesB> sub_categories) {
        this.sub_categories = sub_categories;
    }
}
