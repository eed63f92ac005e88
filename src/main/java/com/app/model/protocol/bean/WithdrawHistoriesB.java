/*
 * Holds one withdraw entry as three strings: amount, status_text and created_at_text.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;

/**
 * Withdraw record.
 */
public class WithdrawHistoriesB implements Serializable {
    /**
     * amount is text, not a number, so totals need parsing; the status comes only as display text,
     * with no code to branch on.
     */
    private String amount;
    private String status_text;
    private String created_at_text;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public String getCreated_at_text() {
        return created_at_text;
    }

    public void setCreated_at_text(String created_at_text) {
        this.created_at_text = created_at_text;
    }
}
