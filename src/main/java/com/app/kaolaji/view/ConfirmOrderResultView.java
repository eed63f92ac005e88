/*
 * A PageView given ConfirmOderP results through separate result and update callbacks, and told to
 * close itself through finish().
 */
package com.app.kaolaji.view;

import com.app.model.protocol.ConfirmOderP;
import com.app.view.PageView;

/**
 *
 * 确定订单
 */
public interface ConfirmOrderResultView extends PageView {
    public void showConfirmResult(ConfirmOderP oder);

    public void showConfirmUpdate(ConfirmOderP oder);

    void finish();
}
