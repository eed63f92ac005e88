/*
 * Adds only order_id to the base reply; it stays 0 when it is not set.
 */
package com.app.model.protocol;

/**
 * Generic acknowledgement; order_id is filled only by the prepaid balance purchase.
 */
public class GeneralResultP extends BaseProtocol {
    private int order_id;

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }
}
