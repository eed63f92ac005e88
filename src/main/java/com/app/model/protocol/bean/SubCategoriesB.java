/*
 * Holds one category with an int id, its parent_id, a name and a small image link.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;

/**
 * Second level category.
 */
public class SubCategoriesB implements Serializable {
    private int id;
    /**
     * parent_id links this entry to its parent by number only; nothing here checks that the parent
     * exists, and an unset value reads 0.
     */
    private int parent_id;
    private String name;
    private String image_small_url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage_small_url() {
        return image_small_url;
    }

    public void setImage_small_url(String image_small_url) {
        this.image_small_url = image_small_url;
    }
}
