/*
 * Adds an order token string and an integer order id to the base reply.
 */
package com.app.model.protocol;

/**
 * Reply to placing or confirming an order.
 */
public class OrdersCreateP extends BaseProtocol {
    private String order_token;
    /**
     * Defaults to 0 until set, so 0 reads as no order id.
     */
    private int order_id;

    public String getOrder_token() {
        return order_token;
    }

    public void setOrder_token(String order_token) {
        this.order_token = order_token;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }
}
