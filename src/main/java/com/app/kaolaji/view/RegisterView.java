/*
 * A PageView with a RegisterB result callback, a message callback, and no-argument start, success
 * and failure callbacks.
 */
package com.app.kaolaji.view;

import com.app.model.protocol.bean.RegisterB;
import com.app.view.PageView;

/**
 *
 * 注册
 */
public interface RegisterView extends PageView {

    public void showRegister(RegisterB registerB);

    public void showRegisterMessage(String message);

    public void onRegisterStart();

    public void onRegisterSuccess();

    public void onRegisterFailure();


}
