/*
 * Reply wrapping the top-level categories; each CategoryB carries its own sub categories, which
 * forms the tree.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.CategoryB;

import java.util.List;

/**
 * Category tree.
 */
public class CategoryP extends BaseProtocol {
    /**
     * Null until set.
     */
    private List<CategoryB> categories;

    public List<CategoryB> getCategories() {
        return categories;
    }

    public void setCategories(List<CategoryB> categories) {
        this.categories = categories;
    }
}
