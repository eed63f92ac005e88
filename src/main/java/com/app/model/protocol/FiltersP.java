/*
 * Reply carrying the two filter sets used by the package meal search: bare integer type codes and
 * category objects.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.FiltersB;

import java.util.List;

/**
 * Package meal filters: the package types and the package categories.
 */
public class FiltersP extends BaseProtocol {
    /**
     * Type codes are plain Integers with no names attached, so any label for them is not part of
     * this reply.
     */
    private List<Integer> types;
    private List<FiltersB> product_package_categories;

    public List<Integer> getTypes() {
        return types;
    }

    public void setTypes(List<Integer> types) {
        this.types = types;
    }

    public List<FiltersB> getProduct_package_categories() {
        return product_package_categories;
    }

    public void setProduct_package_categories(List<FiltersB> product_package_categories) {
        this.product_package_categories = product_package_categories;
    }
}
