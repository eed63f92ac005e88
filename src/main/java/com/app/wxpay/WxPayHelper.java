package com.app.wxpay;

import com.app.model.form.PayForm;

/**
 * Stand-in for the WeChat Pay SDK, which can't be had here: every payment answers unpaid
 * (false) unless a test has set the answer itself with setPaid.
 */
public class WxPayHelper {
    private static WxPayHelper instance;
    private boolean paid = false;

    public static WxPayHelper getInstance() {
        if (instance == null) {
            instance = new WxPayHelper();
        }
        return instance;
    }

    /** For tests only: the answer pay gives from now on. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public boolean pay(PayForm form) {
        return form != null && paid;
    }
}
