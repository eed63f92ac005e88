/*
 * Carries shop-opening settings on a BaseProtocol response: a score rate string, an array of tip
 * lines and a nested discount range, all held through plain accessors.
 */
package com.app.model.protocol.bean;

import com.app.model.form.Form;
import com.app.model.protocol.BaseProtocol;

public class OpenStoreInfoB extends BaseProtocol {


    /**
     * score_rate : 积分兑换人民币汇率
     * tip : 开店说明
     */

    private String score_rate;
    /**
     * getTip returns the stored array itself, so changing its elements changes this object; the
     * field is null until set.
     */
    private String[] tip;
    private DiscountB discount;


    public String getScore_rate() {
        return score_rate;
    }

    public void setScore_rate(String score_rate) {
        this.score_rate = score_rate;
    }

    public String[] getTip() {
        return tip;
    }

    public void setTip(String[] tip) {
        this.tip = tip;
    }

    public DiscountB getDiscount() {
        return discount;
    }

    public void setDiscount(DiscountB discount) {
        this.discount = discount;
    }

    /**
     * An inner non-static class, so each DiscountB needs an enclosing OpenStoreInfoB instance;
     * nothing checks that min_discount is at most max_discount.
     */
    public class DiscountB extends Form {
        float min_discount;
        float max_discount;

        public float getMin_discount() {
            return min_discount;
        }

        public void setMin_discount(float min_discount) {
            this.min_discount = min_discount;
        }

        public float getMax_discount() {
            return max_discount;
        }

        public void setMax_discount(float max_discount) {
            this.max_discount = max_discount;
        }
    }
}
