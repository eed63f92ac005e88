/*
 * Not Serializable, unlike the other beans here. It carries an order id and a mobile number as
 * strings and fee_type as an int.
 */
package com.app.model.protocol.bean;

/**
 * Filters of the balance history list.
 */
public class BalanceSearchB {
    private String order_id;
    /**
     * Defaults to 0 until set; the meaning of each value is not defined in this class.
     */
    private int fee_type;
    private String mobile;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public int getFee_type() {
        return fee_type;
    }

    public void setFee_type(int fee_type) {
        this.fee_type = fee_type;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
