package com.app.alipay;

import com.app.model.form.PayForm;

/**
 * Stand-in for the Alipay payment SDK, which can't be had here: every payment answers unpaid
 * (false) unless a test has set the answer itself with setPaid.
 */
public class AlipayHelper {
    private static AlipayHelper instance;
    private boolean paid = false;

    public static AlipayHelper getInstance() {
        if (instance == null) {
            instance = new AlipayHelper();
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
