/*
 * Carries one balance change record as plain fields, each behind a getter and setter with no
 * logic, so every value comes back exactly as last set.
 */
package com.app.model.protocol.bean;

public class BalanceHistoriesB {
    /**
     * The int fields id and source_uid read as 0 when never set, while every String field reads as
     * null.
     */
    private int id;
    private String balance_change_history_no;
    private int source_uid;
    /**
     * The amount is kept as text, so any arithmetic or ordering by value needs the caller to parse
     * it first; this class never does.
     */
    private String amount;
    private String remark;
    private String source_mobile;
    /**
     * Fields ending in _text are stored as given; nothing here formats or derives them from other
     * fields.
     */
    private String fee_type_text;
    private String created_at_text;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBalance_change_history_no() {
        return balance_change_history_no;
    }

    public void setBalance_change_history_no(String balance_change_history_no) {
        this.balance_change_history_no = balance_change_history_no;
    }

    public int getSource_uid() {
        return source_uid;
    }

    public void setSource_uid(int source_uid) {
        this.source_uid = source_uid;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSource_mobile() {
        return source_mobile;
    }

    public void setSource_mobile(String source_mobile) {
        this.source_mobile = source_mobile;
    }

    public String getFee_type_text() {
        return fee_type_text;
    }

    public void setFee_type_text(String fee_type_text) {
        this.fee_type_text = fee_type_text;
    }

    public String getCreated_at_text() {
        return created_at_text;
    }

    public void setCreated_at_text(String created_at_text) {
        this.created_at_text = created_at_text;
    }
}
