/*
 * Holds one message with an int type and its type_text, a title, content, an image link, a url and
 * creation text, all set through setters.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;

/**
 * System message.
 */
public class SysNotifyChatB implements Serializable {
    /**
     * type and type_text are stored separately; nothing here maps one to the other, and type reads
     * 0 when unset.
     */
    private int type;
    private String type_text;
    private String title;
    private String content;
    private String image_url;
    /**
     * image_url and url are null when the message has none set, so display code must check them
     * before use.
     */
    private String url;
    private String created_at_text;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getType_text() {
        return type_text;
    }

    public void setType_text(String type_text) {
        this.type_text = type_text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCreated_at_text() {
        return created_at_text;
    }

    public void setCreated_at_text(String created_at_text) {
        this.created_at_text = created_at_text;
    }
}
