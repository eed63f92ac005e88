/*
 * Holds one notification with an int id and created_at, plus title, body, icon link and client
 * link strings, all set through setters.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;

/**
 * Notification to show in the notification bar.
 */
public class NotifiesItemB implements Serializable {
    private int id;
    /**
     * created_at is an int, not a long, so values above 2147483647 cannot be stored, and an unset
     * value reads 0.
     */
    private int created_at;
    private String title;
    private String body;
    private String icon_url;
    /**
     * client_url is only stored here; nothing in this class checks it or opens it.
     */
    private String client_url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCreated_at() {
        return created_at;
    }

    public void setCreated_at(int created_at) {
        this.created_at = created_at;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getClient_url() {
        return client_url;
    }

    public void setClient_url(String client_url) {
        this.client_url = client_url;
    }
}
