/*
 * Adds only sms_token to the base reply; the string is kept as set and the getter returns it
 * unchanged.
 */
package com.app.model.protocol;

/**
 * Reply to a verification code request.
 */
public class MobileVerifyCodeP extends BaseProtocol {
    private String sms_token;

    public String getSms_token() {
        return sms_token;
    }

    public void setSms_token(String sms_token) {
        this.sms_token = sms_token;
    }
}
