/*
 * A PageView with callbacks for a RegisterB result, a start signal, a code-sent signal and a
 * message string.
 */
package com.app.kaolaji.view;

import com.app.model.protocol.bean.RegisterB;
import com.app.view.PageView;

/**
 *
 * 注册-接收验证码
 */
public interface RegisterCodeView extends PageView {
    public void showRegisterCode(RegisterB registerB);
    public void onCodeStart();
    public void onCodeSent();
    public void showCodeMessage(String message);
}
