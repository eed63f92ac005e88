/*
 * A general-purpose Form whose many fields are each filled by setters as a caller needs, with no
 * rule tying them together. Unset ints and the long read 0, the boolean reads false and object
 * fields read null, while index is explicitly set to 0. The constructor taking status is the only
 * one that sets a field when the object is built.
 */
package com.app.form;

import com.app.model.form.Form;
import com.app.model.protocol.OrderNavP;
import com.app.model.protocol.bean.ConfirmOderB;
import com.app.model.protocol.bean.OpenStoreInfoB;

public class SimpleForm extends Form {
    public SimpleForm() {
    }

    private OpenStoreInfoB.DiscountB discountB;
    private int type;
    private ConfirmOderB oderB;
    private String mobile;
    private String sms_token;
    private String auth_code;
    /**
     * status is declared further down, which Java allows. Because status has no initializer, the
     * value assigned here is kept, and index's initializer runs before this body.
     */
    public SimpleForm(int status) {
        this.status = status;
    }
    private int index = 0;
    private String customer_id;
    private String click_from;
    /**
     * An int, separate from the String keyword field below. The two names differ only in the case
     * of one letter, and so do getKeyWord and getKeyword.
     */
    private int keyWord;
    /**
     * Exposed through setShowTip and isShowTip, the bean-style accessor pair for a boolean
     * property named showTip.
     */
    private boolean isShowTip;
    private int status;
    /**
     * Held as a long, unlike product_id, which is an int.
     */
    private long order_product_id;
    private int product_id;
    private OrderNavP orderNavP;
    private String navName;
    private int brandId;
    /**
     * String counterpart to the int keyWord. Setting one never changes the other.
     */
    private String keyword;

    public OpenStoreInfoB.DiscountB getDiscountB() {
        return discountB;
    }

    public void setDiscountB(OpenStoreInfoB.DiscountB discountB) {
        this.discountB = discountB;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ConfirmOderB getOderB() {
        return oderB;
    }

    public void setOderB(ConfirmOderB oderB) {
        this.oderB = oderB;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSms_token() {
        return sms_token;
    }

    public void setSms_token(String sms_token) {
        this.sms_token = sms_token;
    }

    public String getAuth_code() {
        return auth_code;
    }

    public void setAuth_code(String auth_code) {
        this.auth_code = auth_code;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getClick_from() {
        return click_from;
    }

    public void setClick_from(String click_from) {
        this.click_from = click_from;
    }

    public int getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(int keyWord) {
        this.keyWord = keyWord;
    }

    public void setShowTip(boolean showTip) {
        this.isShowTip = showTip;
    }

    public boolean isShowTip() {
        return isShowTip;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getOrder_product_id() {
        return order_product_id;
    }

    public void setOrder_product_id(long order_product_id) {
        this.order_product_id = order_product_id;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setOrderNavP(OrderNavP orderNavP) {
        this.orderNavP = orderNavP;
    }

    public OrderNavP getOrderNavP() {
        return orderNavP;
    }

    public void setNavName(String navName) {
        this.navName = navName;
    }

    public String getNavName() {
        return navName;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
