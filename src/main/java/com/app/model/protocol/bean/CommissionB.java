/*
 * Holds one commission entry as plain text fields, each with a getter and setter; nothing is
 * parsed or checked, and every field stays null until its setter runs. Being Serializable, an
 * instance can be written with Java serialization as long as every field stays serializable, which
 * String guarantees.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;

/**
 * Commission record.
 */
public class CommissionB implements Serializable {
    private String fee_type;
    private String type;
    private String is_check;
    private String source_user;
    private String source_user_level;
    /**
     * amount, count and is_check are kept as String rather than as numbers or a boolean, so any
     * caller doing arithmetic or a flag test must parse them and handle null or text that is not a
     * number.
     */
    private String amount;
    private String attribute;
    private String count;
    /**
     * This is ready-made display text with no timestamp field beside it, so ordering entries by
     * time would need this string to be parsed.
     */
    private String created_at_text;
    private String product_image;
    private String product_name;

    public String getFee_type() {
        return fee_type;
    }

    public void setFee_type(String fee_type) {
        this.fee_type = fee_type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIs_check() {
        return is_check;
    }

    public void setIs_check(String is_check) {
        this.is_check = is_check;
    }

    public String getSource_user() {
        return source_user;
    }

    public void setSource_user(String source_user) {
        this.source_user = source_user;
    }

    public String getSource_user_level() {
        return source_user_level;
    }

    public void setSource_user_level(String source_user_level) {
        this.source_user_level = source_user_level;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAttribute() {
        return attribute;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getCreated_at_text() {
        return created_at_text;
    }

    public void setCreated_at_text(String created_at_text) {
        this.created_at_text = created_at_text;
    }

    public String getProduct_image() {
        return product_image;
    }

    public void setProduct_image(String product_image) {
        this.product_image = product_image;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }
}
