/*
 * Wraps one image link string, which stays null until setImage_url runs; nothing checks its
 * format.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;

/**
 * Product image.
 */
public class ProductImagesB implements Serializable {
    private String image_url;

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
