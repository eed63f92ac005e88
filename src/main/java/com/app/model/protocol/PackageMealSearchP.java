/*
 * Search model that holds both sides of the call: the request filters and paging (type, category
 * id, page and per_page) and the returned product_packages. One object therefore carries a query
 * together with its result.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.PackageProductB;

import java.util.List;

/**
 * Package meal search: the filters and paging sent with the request and the page of packages returned.
 */
public class PackageMealSearchP extends BaseListProtocol {
    private int type;
    private int product_package_category_id;
    /**
     * This requested page is separate from the current_page inherited from BaseListProtocol.
     * isLastPaged reads only the inherited counters, never this one.
     */
    private int page;
    /**
     * An int that defaults to 0 until set; no minimum is applied here.
     */
    private int per_page;
    private List<PackageProductB> product_packages;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getProduct_package_category_id() {
        return product_package_category_id;
    }

    public void setProduct_package_category_id(int product_package_category_id) {
        this.product_package_category_id = product_package_category_id;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPer_page() {
        return per_page;
    }

    public void setPer_page(int per_page) {
        this.per_page = per_page;
    }

    public List<PackageProductB> getProduct_packages() {
        return product_packages;
    }

    public void setProduct_packages(List<PackageProductB> product_packages) {
        this.product_packages = product_packages;
    }
}
