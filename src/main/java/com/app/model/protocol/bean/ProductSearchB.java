/*
 * Collects a product search's keyword, category, brand, discount, sort and paging values in one
 * plain object whose accessors store and return them unchanged. keyword and sorting start as empty
 * strings, click_from starts null, and every int starts at 0. An untouched instance therefore
 * carries empty text and zeros rather than nulls for every field except click_from.
 */
package com.app.model.protocol.bean;

public class ProductSearchB {
    private String keyword = "";
    private int first_cid;
    private int second_cid;
    private int brand_id;
    private int discount_level;
    private String sorting = "";
    /**
     * The only String field with no initializer, so it reads null until setClick_from is called.
     */
    private String click_from;

    public String getClick_from() {
        return click_from;
    }


    public void setClick_from(String click_from) {
        this.click_from = click_from;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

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

    public int getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(int brand_id) {
        this.brand_id = brand_id;
    }

    public int getDiscount_level() {
        return discount_level;
    }

    public void setDiscount_level(int discount_level) {
        this.discount_level = discount_level;
    }

    public String getSorting() {
        return sorting;
    }

    public void setSorting(String sorting) {
        this.sorting = sorting;
    }

    public int getSort_type() {
        return sort_type;
    }

    public void setSort_type(int sort_type) {
        this.sort_type = sort_type;
    }

    /**
     * sort_type, page and per_page are declared among the accessors, which has no effect; a page
     * or per_page of 0 is stored without correction.
     */
    private int sort_type;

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

    private int page;
    private int per_page;
}
