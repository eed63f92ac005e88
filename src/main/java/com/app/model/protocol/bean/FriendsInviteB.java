/*
 * Gathers what an invite share needs, namely a title, desr, icon, a share link, a qrcode link and
 * a list of image strings, each set and read as-is.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Invite share data.
 */
public class FriendsInviteB implements Serializable {
    private String title;
    private String desr;
    private String icon;
    private String share_url;
    private String qrcode_url;
    /**
     * image_list is kept by reference and is null when never set, so callers iterating it must
     * check for null first; serializing the object also needs the list implementation to be
     * serializable.
     */
    private List<String> image_list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesr() {
        return desr;
    }

    public void setDesr(String desr) {
        this.desr = desr;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getQrcode_url() {
        return qrcode_url;
    }

    public void setQrcode_url(String qrcode_url) {
        this.qrcode_url = qrcode_url;
    }

    public List<String> getImage_list() {
        return image_list;
    }

    public void setImage_list(List<String> image_list) {
        this.image_list = image_list;
    }
}
