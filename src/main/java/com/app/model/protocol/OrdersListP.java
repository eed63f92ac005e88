/*
 * Paged reply that also carries the filters of its request: type, status, a start and end time and
 * a customer id, all as strings. The paging counters come from BaseListProtocol, so isLastPaged
 * tells when no further page remains.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.CustomerOrdersB;

import java.util.List;

/**
 * Merchant customer orders: the filters sent with the request and the page of orders returned.
 */
public class OrdersListP extends BaseListProtocol {
    private List<CustomerOrdersB> merchant_customer_orders;
    private String type;
    private String status;
    /**
     * Times are strings and are not parsed here, so their format is whatever the caller sets.
     */
    private String start_time;
    private String end_time;
    /**
     * Kept as a String, unlike the int ids elsewhere in these models, so it is carried exactly as
     * set.
     */
    private String customer_id;

    public List<CustomerOrdersB> getMerchant_customer_orders() {
        return merchant_customer_orders;
    }

    public void setMerchant_customer_orders(List<CustomerOrdersB> merchant_customer_orders) {
        this.merchant_customer_orders = merchant_customer_orders;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }
}
