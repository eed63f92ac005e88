/*
 * Holds one history entry with an id, a store name, creation text, a face image link and an array
 * of image strings, all passed straight through setters.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;

/**
 * Marketing program history.
 */
public class MarketingDetailB implements Serializable {
    private String id;
    private String store_name;
    private String created_at_text;
    private String face_image_url;
    /**
     * image_data is a raw array that is stored and returned by reference, so a caller that changes
     * its elements changes this object's data; it is null when unset.
     */
    private String[] image_data;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getCreated_at_text() {
        return created_at_text;
    }

    public void setCreated_at_text(String created_at_text) {
        this.created_at_text = created_at_text;
    }

    public String getFace_image_url() {
        return face_image_url;
    }

    public void setFace_image_url(String face_image_url) {
        this.face_image_url = face_image_url;
    }

    public String[] getImage_data() {
        return image_data;
    }

    public void setImage_data(String[] image_data) {
        this.image_data = image_data;
    }
}
