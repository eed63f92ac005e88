/*
 * Holds one unread count, 0 until set, for passing along as a Form.
 */
package com.app.form;

import com.app.model.form.Form;

public class GeTuiForm extends Form{
    private int getUnread_num;

    public void setGetUnread_num(int getUnread_num) {
        this.getUnread_num = getUnread_num;
    }

    public int getGetUnread_num() {
        return getUnread_num;
    }
}
