/*
 * Holds one merchant's account, shop, location, allowance and review-state fields as a plain bean
 * extending Form, read and written through paired getters and setters. Most accessors return
 * values untouched. Five string getters put "" in place of a value that CommonUtils.isEmpty judges
 * empty, the six allowance getters turn stored doubles into strings, and isOpen derives a boolean
 * from the shop-opening review code. No setter validates its input or keeps one field in step with
 * another, so whoever fills the object must set each numeric code and its matching text
 * separately.
 */
package com.app.model.protocol.bean;

import com.app.model.form.Form;
import com.app.util.CommonUtils;

public class MerchantsB extends Form {

    private int id;
    private int uid;
    private String nickname;
    private String avatar_url;
    private String login_name;
    private String password;
    private String merchant_name;
    private String leader_name;
    private String mobile;
    private String company_name;
    private String company_institution_code;
    /**
     * The first and second category ids are independent ints that default to 0; nothing checks
     * that the second belongs to the first.
     */
    private int business_first_category_id;
    private int business_second_category_id;
    private String business_entity;
    private int province_id;
    /**
     * Unlike province_id, the city id is kept as a String, so code that pairs the two must convert
     * one side; nothing here checks that the id and city_mame refer to the same place.
     */
    private String city_id;
    private String province_name;
    private String city_mame;
    private String address_detail;
    /**
     * Images are held as one String rather than a list; this class does not split or parse it, so
     * its format is whatever the code that sets it and the code that reads it agree on.
     */
    private String attachment_images;
    /**
     * Opening and closing times are plain strings with no parsing or ordering check, so a start
     * later than the end is stored as given.
     */
    private String business_time_start;
    private String business_time_end;
    /**
     * Kept as a whole number, unlike the double allowances, so a fractional amount cannot be
     * stored here.
     */
    private int average_consume;
    /**
     * The six allowance amounts are stored as double, but their getters return strings built by
     * String.valueOf: setting 10 reads back as "10.0", 1.5 reads back as "1.5", and values of ten
     * million or more come back in exponent form such as "1.0E7".
     */
    private double business_allowance; //当前津贴
    private double goods_allowance;//商品未到账津贴
    private double total_allowance;//累计津贴
    private double refund_business_allowance;//商家已退津贴
    private double refund_goods_allowance;//商品已退津贴
    private double refund_total_allowance;//累计退津贴

    private String last_at_text;//上次登陆时间
    /**
     * Only the value 1 makes isOpen return true; the default 0 and every other code read as not
     * open.
     */
    private int register_auth;//开店申请-商户 审核
    /**
     * The _text fields beside each numeric code are filled separately; no setter derives one from
     * the other, so updating a code alone leaves its text unchanged.
     */
    private String register_auth_text;
    private String created_at_text; //入驻时间
    private int merchant_auth;//商户认证 审核
    private String merchant_auth_text;
    private int member_level;//会员开通
    private String member_level_text;
    private String member_expire_text;
    /**
     * Stored as an int, while its display form lives in register_at_text; the two are set
     * independently.
     */
    private int register_at;

    private String register_at_text;


    public String getLast_at_text() {
        return last_at_text;
    }

    public void setLast_at_text(String last_at_text) {
        this.last_at_text = last_at_text;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Returns text, not a number, so a caller that sums allowances must parse it back, e.g.
     * Double.parseDouble("12.5") for a stored 12.5.
     */
    public String getTotal_allowance() {
        return String.valueOf(total_allowance);
    }

    public void setTotal_allowance(double total_allowance) {
        this.total_allowance = total_allowance;
    }

    public String getRefund_business_allowance() {
        return String.valueOf(refund_business_allowance);
    }

    public void setRefund_business_allowance(double refund_business_allowance) {
        this.refund_business_allowance = refund_business_allowance;
    }

    public String getRefund_goods_allowance() {
        return String.valueOf(refund_goods_allowance);
    }

    public void setRefund_goods_allowance(double refund_goods_allowance) {
        this.refund_goods_allowance = refund_goods_allowance;
    }

    public String getRefund_total_allowance() {
        return String.valueOf(refund_total_allowance);
    }

    public void setRefund_total_allowance(double refund_total_allowance) {
        this.refund_total_allowance = refund_total_allowance;
    }

    public String getGoods_allowance() {
        return String.valueOf(goods_allowance);
    }

    public void setGoods_allowance(double goods_allowance) {
        this.goods_allowance = goods_allowance;
    }

    public String getBusiness_allowance() {
        return String.valueOf(business_allowance);
    }

    public void setBusiness_allowance(double business_allowance) {
        this.business_allowance = business_allowance;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getCity_mame() {
        return city_mame;
    }

    public void setCity_mame(String city_mame) {
        this.city_mame = city_mame;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    /**
     * When CommonUtils.isEmpty judges the stored name empty, this getter returns "" in its place;
     * any other value is returned unchanged.
     */
    public String getLogin_name() {
        return CommonUtils.isEmpty(login_name) ? "" : login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public int getRegister_auth() {
        return register_auth;
    }

    /**
     * Computed on each call from register_auth rather than stored, so it follows the latest
     * setRegister_auth value; e.g. register_auth 2 gives false.
     */
    public boolean isOpen() {
        return register_auth == 1;
    }


    public void setRegister_auth(int register_auth) {
        this.register_auth = register_auth;
    }

    public String getRegister_auth_text() {
        return register_auth_text;
    }

    public void setRegister_auth_text(String register_auth_text) {
        this.register_auth_text = register_auth_text;
    }

    public String getCreated_at_text() {
        return created_at_text;
    }

    public void setCreated_at_text(String created_at_text) {
        this.created_at_text = created_at_text;
    }

    public int getMerchant_auth() {
        return merchant_auth;
    }

    public void setMerchant_auth(int merchant_auth) {
        this.merchant_auth = merchant_auth;
    }

    public String getMerchant_auth_text() {
        return merchant_auth_text;
    }

    public void setMerchant_auth_text(String merchant_auth_text) {
        this.merchant_auth_text = merchant_auth_text;
    }

    public int getMember_level() {
        return member_level;
    }

    public void setMember_level(int member_level) {
        this.member_level = member_level;
    }

    public String getMember_level_text() {
        return member_level_text;
    }

    public void setMember_level_text(String member_level_text) {
        this.member_level_text = member_level_text;
    }

    public String getMember_expire_text() {
        return member_expire_text;
    }

    public void setMember_expire_text(String member_expire_text) {
        this.member_expire_text = member_expire_text;
    }

    public int getRegister_at() {
        return register_at;
    }

    public void setRegister_at(int register_at) {
        this.register_at = register_at;
    }

    public String getRegister_at_text() {
        return register_at_text;
    }

    public void setRegister_at_text(String register_at_text) {
        this.register_at_text = register_at_text;
    }

    /**
     * Same empty-to-"" substitution as getLogin_name; the field itself still holds whatever
     * setMerchant_name stored.
     */
    public String getMerchant_name() {
        return CommonUtils.isEmpty(merchant_name) ? "" : merchant_name;
    }

    public void setMerchant_name(String merchant_name) {
        this.merchant_name = merchant_name;
    }

    public String getLeader_name() {
        return leader_name;
    }

    public void setLeader_name(String leader_name) {
        this.leader_name = leader_name;
    }

    /**
     * An empty mobile is returned as "" and any other value unchanged; no format check is made on
     * the number.
     */
    public String getMobile() {
        return CommonUtils.isEmpty(mobile) ? "" : mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * An empty company name comes back as "", while company_institution_code has no such
     * substitution.
     */
    public String getCompany_name() {
        return CommonUtils.isEmpty(company_name) ? "" : company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_institution_code() {
        return company_institution_code;
    }

    public void setCompany_institution_code(String company_institution_code) {
        this.company_institution_code = company_institution_code;
    }

    public String getBusiness_entity() {
        return business_entity;
    }

    public void setBusiness_entity(String business_entity) {
        this.business_entity = business_entity;
    }

    public String getAttachment_images() {
        return attachment_images;
    }

    public void setAttachment_images(String attachment_images) {
        this.attachment_images = attachment_images;
    }

    /**
     * Unlike getBusiness_time_end, this returns the field as stored, so an unset start reads as
     * null while an unset end may read as "".
     */
    public String getBusiness_time_start() {
        return business_time_start;
    }

    public void setBusiness_time_start(String business_time_start) {
        this.business_time_start = business_time_start;
    }

    /**
     * Empty end times are replaced by "", so callers comparing start and end should not assume
     * both getters treat blanks alike.
     */
    public String getBusiness_time_end() {
        return CommonUtils.isEmpty(business_time_end) ? "" : business_time_end;
    }

    public void setBusiness_time_end(String business_time_end) {
        this.business_time_end = business_time_end;
    }

    public int getAverage_consume() {
        return average_consume;
    }

    public void setAverage_consume(int average_consume) {
        this.average_consume = average_consume;
    }

    public String getAddress_detail() {
        return address_detail;
    }

    public void setAddress_detail(String address_detail) {
        this.address_detail = address_detail;
    }

    public int getBusiness_first_category_id() {
        return business_first_category_id;
    }

    public void setBusiness_first_category_id(int business_first_category_id) {
        this.business_first_category_id = business_first_category_id;
    }

    public int getBusiness_second_category_id() {
        return business_second_category_id;
    }

    public void setBusiness_second_category_id(int business_second_category_id) {
        this.business_second_category_id = business_second_category_id;
    }

    public int getProvince_id() {
        return province_id;
    }

    public void setProvince_id(int province_id) {
        this.province_id = province_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }
}
