/*
 * Serializable banner model pairing an image url with an app url; both are strings returned as set
 * and are null until set.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;

/**
 * Scrolling banner.
 */
public class BannersB implements Serializable {
    private String image_url;
    private String app_url;

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getApp_url() {
        return app_url;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }
}
