/*
 * Serializable brand model with an int id, a name and two image urls.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;

/**
 * Brand.
 */
public class BrandsB implements Serializable {
    private int id;
    private String name;
    private String image_url;
    /**
     * A second, separate image url. Nothing here falls back from one image field to the other, so
     * either may be null on its own.
     */
    private String image_small_url;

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
}
