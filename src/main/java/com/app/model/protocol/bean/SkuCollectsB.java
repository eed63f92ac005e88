/*
 * Carries a SKU id, a member price as text and a count, with no logic beyond its two constructors
 * and accessors.
 */
package com.app.model.protocol.bean;

import com.app.model.form.Form;

public class SkuCollectsB extends Form {
    private String sku_id;
    private String member_amount;
    private int num;

    /**
     * Fills all three fields at once; the no-argument constructor leaves them null and zero.
     */
    public SkuCollectsB(String sku_id, String member_amount, int num) {
        this.sku_id = sku_id;
        this.member_amount = member_amount;
        this.num = num;
    }

    public SkuCollectsB() {
    }

    public String getSku_id() {
        return sku_id;
    }

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }

    public String getMember_amount() {
        return member_amount;
    }

    public void setMember_amount(String member_amount) {
        this.member_amount = member_amount;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
