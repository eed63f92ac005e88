/*
 * Holds one customer's details as Strings, among them an id, expiry values, amounts and order
 * totals, a mobile number, a nickname and register and last _text values. It extends BaseProtocol
 * and adds no logic of its own, so every value comes back exactly as it was set.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class CustomersB extends BaseProtocol {
    /**
     * customer_id is a String, unlike the int ids in the other beans, so compare it with equals
     * rather than ==.
     */
    private String customer_id ;
    private String expire_at_text ;
    /**
     * expire_at and expire_at_text are separate fields; setting one never updates the other, so a
     * caller changing the expiry must set both.
     */
    private String expire_at ;
    /**
     * Every amount and total field is text; summing or comparing them means parsing first, and a
     * never-set field is null rather than zero.
     */
    private String amount ;
    private String order_total ;
    private String marketing_activity_order_total ;
    private String remaining_amount ;
    private String mobile ;
    private String nickname ;
    private String register_at_text ;
    private String last_at_text ;
    private String total_amount ;

    public String getExpire_at() {
        return expire_at;
    }

    public void setExpire_at(String expire_at) {
        this.expire_at = expire_at;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getRegister_at_text() {
        return register_at_text;
    }

    public void setRegister_at_text(String register_at_text) {
        this.register_at_text = register_at_text;
    }

    public String getLast_at_text() {
        return last_at_text;
    }

    public void setLast_at_text(String last_at_text) {
        this.last_at_text = last_at_text;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getExpire_at_text() {
        return expire_at_text;
    }

    public void setExpire_at_text(String expire_at_text) {
        this.expire_at_text = expire_at_text;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getOrder_total() {
        return order_total;
    }

    public void setOrder_total(String order_total) {
        this.order_total = order_total;
    }

    public String getMarketing_activity_order_total() {
        return marketing_activity_order_total;
    }

    public void setMarketing_activity_order_total(String marketing_activity_order_total) {
        this.marketing_activity_order_total = marketing_activity_order_total;
    }

    public String getRemaining_amount() {
        return remaining_amount;
    }

    public void setRemaining_amount(String remaining_amount) {
        this.remaining_amount = remaining_amount;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
