/*
 * Carries the data for one share action: text, an icon, bitmaps, a callback and a target uri. The
 * constructor makes the text fields empty rather than null. Each is* method compares uri with one
 * fixed string, so at most one of them is true.
 */
package com.app.model;

import android.graphics.Bitmap;

import com.app.session.WeexCallback;

public class ShareB {
    public ShareB(){
        title="";
        url="";
        content="";
        icon="";
        callback=null;;
    }
    /**
     * Starting empty makes every is* check false until setUri gives a target, and a null uri would
     * make those checks throw.
     */
    private String uri="";
    public String title;
    public String url;
    public String content;
    public String icon;
    public WeexCallback callback = null;
    public Bitmap img_bitmap;
    public Bitmap compress_bitmap;
    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
    public Bitmap getImg_bitmap() {
        return img_bitmap;
    }

    public void setImg_bitmap(Bitmap img_bitmap) {
        this.img_bitmap = img_bitmap;
    }

    public Bitmap getCompress_bitmap() {
        return compress_bitmap;
    }

    public void setCompress_bitmap(Bitmap compress_bitmap) {
        this.compress_bitmap = compress_bitmap;
    }

    public boolean isQQFriend(){
         return uri.equals("app://share/qq/friend");
    }
    public boolean isQQZone(){
        return uri.equals("app://share/qq/zone");
    }
    public boolean isWXFriend(){
        return uri.equals("app://share/wx/friend");
    }
    public boolean isWXMoments(){
        return uri.equals("app://share/wx/moments");
    }
}
