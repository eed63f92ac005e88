/*
 * Gathers third_type_name, access_token, openid and appid strings set by callers, and checks none
 * of them for null or empty. Being Serializable, the object can be written with Java
 * serialization, which includes every field.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;

/**
 * Third party sign-in data sent to the server.
 */
public class ThirdLogin implements Serializable {
    private String third_type_name;
    private String access_token;
    /**
     * openid and appid are separate fields, and nothing here checks that they belong together.
     */
    private String openid;
    private String appid;

    public String getThird_type_name() {
        return third_type_name;
    }

    public void setThird_type_name(String third_type_name) {
        this.third_type_name = third_type_name;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }
}
