/*
 * Bundles a list of ConfirmSkusB entries with two amount strings for the group; the class only
 * stores what the setters give it, so the amounts are not computed from the skus here and can
 * disagree with them.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Group of skus in an order confirmation.
 */
public class ConfirmGroupsB implements Serializable {
    private List<ConfirmSkusB> skus;
    private String product_amount;
    private String express_amount;

    public List<ConfirmSkusB> getSkus() {
        return skus;
    }

    public void setSkus(List<ConfirmSkusB> skus) {
        this.skus = skus;
    }

    public String getProduct_amount() {
        return product_amount;
    }

    public void setProduct_amount(String product_amount) {
        this.product_amount = product_amount;
    }

    public String getExpress_amount() {
        return express_amount;
    }

    public void setExpress_amount(String express_amount) {
        this.express_amount = express_amount;
    }
}
