/*
 * Carries one customer order through setters, holding the status both as an int code and as ready
 * text, with the other values kept as strings.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;

/**
 * Order of a merchant's customer.
 */
public class CustomerOrdersB implements Serializable {
    private String id;
    /**
     * status is an int that reads 0 when never set, so 0 cannot be told apart from a missing
     * value; status_text is stored separately and is not derived from it here.
     */
    private int status;
    private String status_text;
    /**
     * The contact and address fields are independent strings, and nothing here checks that they
     * are set together.
     */
    private String mobile;
    private String receiver_name;
    private String address_detail;
    private String product_name;
    private String paid_at_text;
    /**
     * num, score and pay_amount stay as String, so arithmetic on them needs parsing and handling
     * of null or non-numeric text.
     */
    private String num;
    private String score;
    private String pay_amount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getReceiver_name() {
        return receiver_name;
    }

    public void setReceiver_name(String receiver_name) {
        this.receiver_name = receiver_name;
    }

    public String getAddress_detail() {
        return address_detail;
    }

    public void setAddress_detail(String address_detail) {
        this.address_detail = address_detail;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getPaid_at_text() {
        return paid_at_text;
    }

    public void setPaid_at_text(String paid_at_text) {
        this.paid_at_text = paid_at_text;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }
}
