/*
 * Stores one coupon with its store name, an int amount and expiry text.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;

/**
 * Merchant coupon.
 */
public class MerchantCouponB implements Serializable {
    private String store_name;
    /**
     * amount is an int, unlike the String amounts of other records, so it holds whole numbers only
     * and reads 0 when unset.
     */
    private int amount;
    private String expire_at_text;

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getExpire_at_text() {
        return expire_at_text;
    }

    public void setExpire_at_text(String expire_at_text) {
        this.expire_at_text = expire_at_text;
    }
}
