/*
 * Extends BaseProtocol with mobile, auth_code, sms_token, password, verify_password and
 * invite_code strings, so an instance carries whatever BaseProtocol adds besides these.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * Sign-up / password data sent to the server; also the reply of the verification code sign-in.
 */
public class RegisterB extends BaseProtocol {
    private String mobile;
    private String auth_code;
    /**
     * sms_token and auth_code are kept as the strings given, and this class does not check whether
     * they are empty.
     */
    private String sms_token;
    /**
     * password and verify_password are separate fields; nothing here compares them or checks
     * either one for null.
     */
    private String password;
    private String verify_password;
    /**
     * invite_code can stay null, and nothing here requires it.
     */
    private String invite_code;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAuth_code() {
        return auth_code;
    }

    public void setAuth_code(String auth_code) {
        this.auth_code = auth_code;
    }

    public String getSms_token() {
        return sms_token;
    }

    public void setSms_token(String sms_token) {
        this.sms_token = sms_token;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getVerify_password() {
        return verify_password;
    }

    public void setVerify_password(String verify_password) {
        this.verify_password = verify_password;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }
}
