/*
 * Holds an action string and an unread count with plain accessors; unread_num is 0 and action is
 * null until set.
 */
package com.app.model.protocol.bean;

public class PayLoadInfoB {

    private String action;
    private int unread_num;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setUnread_num(int unread_num) {
        this.unread_num = unread_num;
    }

    public int getUnread_num() {
        return unread_num;
    }


}
