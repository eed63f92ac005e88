/*
 * A PageView with no-argument start, success and failure callbacks, plus a callback for a message
 * string.
 */
package com.app.kaolaji.view;

import com.app.view.PageView;

/**
 *
 * 获取验证码
 */
public interface VerifyView extends PageView {

    public void onVerifyStart();

    public void onVerifySuccess();

    public void onVerifyFailure();

    public void showVerifyMessage(String message);
}
