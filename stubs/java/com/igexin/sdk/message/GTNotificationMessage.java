// Stand-in for the GeTui push SDK 2.x GTNotificationMessage: a notification's title and content.
package com.igexin.sdk.message;

public class GTNotificationMessage extends GTPushMessage {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
