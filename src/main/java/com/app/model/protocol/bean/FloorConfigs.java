/*
 * Describes one floor with its images, a link string, an int discount_level_key and the list of
 * ProductB entries it holds; every value comes in only through setters.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Home floor configuration.
 */
public class FloorConfigs implements Serializable {
    private int id;
    private String name;
    /**
     * A full image string and a small image string are stored side by side, and neither falls back
     * to the other here, so a caller that needs one must check it for null itself.
     */
    private String image_url;
    private String image_small_url;
    private String app_url;
    private int discount_level_key;
    /**
     * The list reference is stored as given, not copied, so later changes to that list show
     * through getProduct_list.
     */
    private List<ProductB> product_list;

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

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getImage_small_url() {
        return image_small_url;
    }

    public void setImage_small_url(String image_small_url) {
        this.image_small_url = image_small_url;
    }

    public String getApp_url() {
        return app_url;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }

    public int getDiscount_level_key() {
        return discount_level_key;
    }

    public void setDiscount_level_key(int discount_level_key) {
        this.discount_level_key = discount_level_key;
    }

    public List<ProductB> getProduct_list() {
        return product_list;
    }

    public void setProduct_list(List<ProductB> product_list) {
        this.product_list = product_list;
    }
}
