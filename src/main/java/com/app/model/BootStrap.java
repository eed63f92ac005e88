/*
 * Data holder for contact, branding and link fields, extending BaseProtocol. Each of the fourteen
 * private fields has a plain getter and setter that store and return the reference unchanged, with
 * no checks. A field never set stays null. All fields are String except weixin_limit_qrcode, which
 * is typed Object. Field and accessor names keep snake_case, for example getService_phone for
 * service_phone.
 */
package com.app.model;

import com.app.model.protocol.BaseProtocol;

public class BootStrap extends BaseProtocol {
    private String service_data;
    private String name;
    private String company_name;
    private String service_phone;
    private String weixin_name;
    private String cooperation_weixin;
    private String cooperation_email;
    private String cooperation_phone_number;
    private String official_website;
    private String avatar_url;
    private String avatar_small_url;
    /**
     * Declared Object rather than String, so whatever was stored comes back as it is. A reader
     * must check its runtime type before casting.
     */
    private Object weixin_limit_qrcode;
    private String weixin_no;

    private String client_url;

    /**
     * Like every accessor below, this is a direct field read. The class computes nothing, so each
     * value is only as valid as what its setter received.
     */
    public String getService_data() {
        return service_data;
    }

    public void setService_data(String service_data) {
        this.service_data = service_data;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getService_phone() {
        return service_phone;
    }

    public void setService_phone(String service_phone) {
        this.service_phone = service_phone;
    }

    public String getWeixin_name() {
        return weixin_name;
    }

    public void setWeixin_name(String weixin_name) {
        this.weixin_name = weixin_name;
    }

    public String getCooperation_weixin() {
        return cooperation_weixin;
    }

    public void setCooperation_weixin(String cooperation_weixin) {
        this.cooperation_weixin = cooperation_weixin;
    }

    public String getCooperation_email() {
        return cooperation_email;
    }

    public void setCooperation_email(String cooperation_email) {
        this.cooperation_email = cooperation_email;
    }

    public String getCooperation_phone_number() {
        return cooperation_phone_number;
    }

    public void setCooperation_phone_number(String cooperation_phone_number) {
        this.cooperation_phone_number = cooperation_phone_number;
    }

    public String getOfficial_website() {
        return official_website;
    }

    public void setOfficial_website(String official_website) {
        this.official_website = official_website;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getAvatar_small_url() {
        return avatar_small_url;
    }

    public void setAvatar_small_url(String avatar_small_url) {
        this.avatar_small_url = avatar_small_url;
    }

    public Object getWeixin_limit_qrcode() {
        return weixin_limit_qrcode;
    }

    /**
     * Accepts any object, including null, and replaces the previous value. Nothing ties it to the
     * String fields.
     */
    public void setWeixin_limit_qrcode(Object weixin_limit_qrcode) {
        this.weixin_limit_qrcode = weixin_limit_qrcode;
    }

    public String getWeixin_no() {
        return weixin_no;
    }

    public void setWeixin_no(String weixin_no) {
        this.weixin_no = weixin_no;
    }

    public String getClient_url() {
        return client_url;
    }

    public void setClient_url(String client_url) {
        this.client_url = client_url;
    }
}
