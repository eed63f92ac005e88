/*
 * Flattens one ordered product and its order into a single record: ids, product text and images,
 * quantity and amounts, status, times, receiver details, one shipping trace line and a client
 * flag. Every field moves only through its getter and setter, and the primitive fields read 0 or
 * false until set. Being Serializable, the record can be written with Java serialization, and
 * ship_info qualifies because LogisticsInfoB is also Serializable.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;

/**
 * Ordered product with its order's state, amounts and delivery. isDefault marks the client-side
 * placeholder row of an empty list.
 */
public class OrderIndexB implements Serializable {
    /**
     * id, order_id and order_no are independent fields, and nothing here keeps them consistent
     * with each other.
     */
    private long id;
    private long order_id;
    private String order_no;
    private long product_id;
    private String product_name;
    private String product_icon;
    private String product_icon_small;
    private String attribute_name;
    /**
     * num and amount are ints while pay_amount and express_amount are Strings, so totals that mix
     * them need parsing; nothing here checks that pay_amount matches num times amount or any other
     * sum.
     */
    private int num;
    private int amount;
    private String pay_amount;
    private String express_amount;
    /**
     * status holds the int code and status_text holds its display text; they are set separately
     * and can drift apart if only one of them is updated.
     */
    private int status;
    private String status_text;
    /**
     * created_at and surplus_at are longs with no unit fixed in this class, while created_at_text
     * and paid_at_text are ready strings; there is no numeric paid time.
     */
    private long created_at;
    private String created_at_text;
    private String paid_at_text;
    private long surplus_at;
    /**
     * receiver_name, mobile and address_detail are plain strings with no checks on their format or
     * presence.
     */
    private String receiver_name;
    private String mobile;
    private String address_detail;
    /**
     * Holds a single LogisticsInfoB, which is one text and time line rather than a list; it is
     * null until set.
     */
    private LogisticsInfoB ship_info;
    /**
     * isDefault is never filled by anything shown here and defaults to false; its accessors are
     * isDefault and setDefault, so JavaBeans introspection sees the property as default.
     */
    private boolean isDefault;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getOrder_id() {
        return order_id;
    }

    public void setOrder_id(long order_id) {
        this.order_id = order_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public long getProduct_id() {
        return product_id;
    }

    public void setProduct_id(long product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_icon() {
        return product_icon;
    }

    public void setProduct_icon(String product_icon) {
        this.product_icon = product_icon;
    }

    public String getProduct_icon_small() {
        return product_icon_small;
    }

    public void setProduct_icon_small(String product_icon_small) {
        this.product_icon_small = product_icon_small;
    }

    public String getAttribute_name() {
        return attribute_name;
    }

    public void setAttribute_name(String attribute_name) {
        this.attribute_name = attribute_name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    public String getExpress_amount() {
        return express_amount;
    }

    public void setExpress_amount(String express_amount) {
        this.express_amount = express_amount;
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

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public String getCreated_at_text() {
        return created_at_text;
    }

    public void setCreated_at_text(String created_at_text) {
        this.created_at_text = created_at_text;
    }

    public String getPaid_at_text() {
        return paid_at_text;
    }

    public void setPaid_at_text(String paid_at_text) {
        this.paid_at_text = paid_at_text;
    }

    public long getSurplus_at() {
        return surplus_at;
    }

    public void setSurplus_at(long surplus_at) {
        this.surplus_at = surplus_at;
    }

    public String getReceiver_name() {
        return receiver_name;
    }

    public void setReceiver_name(String receiver_name) {
        this.receiver_name = receiver_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress_detail() {
        return address_detail;
    }

    public void setAddress_detail(String address_detail) {
        this.address_detail = address_detail;
    }

    public LogisticsInfoB getShip_info() {
        return ship_info;
    }

    public void setShip_info(LogisticsInfoB ship_info) {
        this.ship_info = ship_info;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
