/*
 * Holds one history entry with an int order_id, a float amount and creation text.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;

/**
 * Prepaid balance history record.
 */
public class RechargeDetailB implements Serializable {
    private int order_id;
    /**
     * amount is a float, so decimal values such as 0.1 are stored only approximately, and sums of
     * many entries can drift.
     */
    private float amount;
    private String created_at_text;

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public String getCreated_at_text() {
        return created_at_text;
    }

    public void setCreated_at_text(String created_at_text) {
        this.created_at_text = created_at_text;
    }
}
