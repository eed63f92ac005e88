/*
 * Single shared payment helper whose pay method ignores the form and returns false, so callers
 * always see the payment as not completed.
 */
package com.app.alipay;

import com.app.model.form.PayForm;

/**
 * Stand-in for the Alipay payment SDK, which can't be had here: every payment answers unpaid
 * (false).
 */
public class AlipayHelper {
    private static AlipayHelper instance;

    /**
     * Created on the first call and reused afterwards.
     */
    public static AlipayHelper getInstance() {
        if (instance == null) {
            instance = new AlipayHelper();
        }
        return instance;
    }

    public boolean pay(PayForm form) {
        return false;
    }
}
