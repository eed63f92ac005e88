/*
 * Lazily created single instance whose pay method returns false for every form without reading it,
 * so callers always see the payment as not made.
 */
package com.app.wxpay;

import com.app.model.form.PayForm;

/**
 * Stand-in for WeChat Pay: the pay form carries no order to hand to WeChat, so every payment
 * answers unpaid (false).
 */
public class WxPayHelper {
    private static WxPayHelper instance;

    public static WxPayHelper getInstance() {
        if (instance == null) {
            instance = new WxPayHelper();
        }
        return instance;
    }

    public boolean pay(PayForm form) {
        return false;
    }
}
