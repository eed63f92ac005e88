/*
 * Holds one shopping-cart line as the app receives and edits it: product and SKU identity,
 * quantity, price strings, stock, validity, the chosen and available shipping companies, and a
 * local checked flag. Apart from plain getters and setters, its only logic is value equality.
 * equals and hashCode use the same seventeen fields. They leave out shop_cart_id,
 * attribute_items_text, member_amount, express_companies and checked, so two items that differ
 * only in those count as equal. Every compared field has a setter, so changing one while the item
 * sits in a HashSet, or is a HashMap key, leaves it filed under its old hash.
 */
package com.app.model.protocol.bean;

import com.app.model.form.Form;

import java.util.List;
import java.util.Objects;

public class ShopCartsB extends Form {
    private String id;
    private int num;
    private String sku_id;//规格ID
    /**
     * Compared in equals through List.equals, so two items match only if both lists hold equal
     * ProductSkuB elements in the same order; that rests on ProductSkuB's own equals.
     */
    private List<ProductSkuB> product_sku;//规格数据
    /**
     * Not part of equals or hashCode, so items with different cart ids but the same compared
     * fields are equal.
     */
    private String shop_cart_id;
    private int product_id;
    private String product_name;
    private String product_image_url;
    private String attribute_items_text;//加入购物车的属性
    /**
     * Prices are kept as text and compared as strings, so "10" and "10.00" make two items unequal
     * even though the amounts match.
     */
    private String amount;
    private String gold_member_amount;
    private String standard_member_amount;
    /**
     * Unlike amount, gold_member_amount and standard_member_amount, this price field is left out
     * of equals and hashCode.
     */
    private String member_amount;
    private int start_order_num;
    private int multiple_num;
    //计算
    private String total_amount;
    private int stock;
    private boolean is_valid;
    private String express_company_id;
    private String current_express_company_name;
    /**
     * The list of shipping options is left out of equals and hashCode, so refreshing it does not
     * change an item's identity.
     */
    private List<ConfirmOderB.ExpressCompaniesBean> express_companies;
    /**
     * Starts unselected on every new instance. It is not used by hashCode or equals.
     */
    private boolean checked = false;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass is never equal to a
        // plain ShopCartsB and equals stays symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        ShopCartsB shopCartsB = (ShopCartsB) o;
        // Primitive fields are compared first with ==, then object fields with Objects.equals,
        // which treats two nulls as equal and a null against a value as unequal.
        return num == shopCartsB.num &&
                product_id == shopCartsB.product_id &&
                start_order_num == shopCartsB.start_order_num &&
                multiple_num == shopCartsB.multiple_num &&
                stock == shopCartsB.stock &&
                is_valid == shopCartsB.is_valid &&
                Objects.equals(id, shopCartsB.id) &&
                Objects.equals(sku_id, shopCartsB.sku_id) &&
                Objects.equals(product_sku, shopCartsB.product_sku) &&
                Objects.equals(product_name, shopCartsB.product_name) &&
                Objects.equals(product_image_url, shopCartsB.product_image_url) &&
                Objects.equals(amount, shopCartsB.amount) &&
                Objects.equals(gold_member_amount, shopCartsB.gold_member_amount) &&
                Objects.equals(standard_member_amount, shopCartsB.standard_member_amount) &&
                Objects.equals(total_amount, shopCartsB.total_amount) &&
                Objects.equals(express_company_id, shopCartsB.express_company_id) &&
                Objects.equals(current_express_company_name, shopCartsB.current_express_company_name);
    }

    /**
     * Hashes the same fields that equals compares, so equal items give equal hash codes.
     */
    @Override
    public int hashCode() {
        // Objects.hash boxes the ints and the boolean and hashes null fields as 0, so an item
        // whose object fields are all null still hashes without error.
        return Objects.hash(id, num, sku_id, product_sku, product_id, product_name, product_image_url, amount, gold_member_amount, standard_member_amount, start_order_num, multiple_num, total_amount, stock, is_valid, express_company_id, current_express_company_name);
    }

    public String getShop_cart_id() {
        return shop_cart_id;
    }

    public void setShop_cart_id(String shop_cart_id) {
        this.shop_cart_id = shop_cart_id;
    }

    public List<ProductSkuB> getProduct_sku() {
        return product_sku;
    }

    public void setProduct_sku(List<ProductSkuB> product_sku) {
        this.product_sku = product_sku;
    }

    public String getAttribute_items_text() {
        return attribute_items_text;
    }

    public void setAttribute_items_text(String attribute_items_text) {
        this.attribute_items_text = attribute_items_text;
    }

    public String getMember_amount() {
        return member_amount;
    }

    public void setMember_amount(String member_amount) {
        this.member_amount = member_amount;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Toggling checked changes neither equality nor hash, so an item can be selected while it is
     * stored in a hash-based collection.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getNum() {
        return num;
    }

    /**
     * num is part of hashCode: change it only while the item is not a set element or map key, or
     * remove the item and add it back.
     */
    public void setNum(int num) {
        this.num = num;
    }

    public String getSku_id() {
        return sku_id;
    }

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_image_url() {
        return product_image_url;
    }

    public void setProduct_image_url(String product_image_url) {
        this.product_image_url = product_image_url;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getGold_member_amount() {
        return gold_member_amount;
    }

    public void setGold_member_amount(String gold_member_amount) {
        this.gold_member_amount = gold_member_amount;
    }

    public String getStandard_member_amount() {
        return standard_member_amount;
    }

    public void setStandard_member_amount(String standard_member_amount) {
        this.standard_member_amount = standard_member_amount;
    }

    public int getStart_order_num() {
        return start_order_num;
    }

    public void setStart_order_num(int start_order_num) {
        this.start_order_num = start_order_num;
    }

    public int getMultiple_num() {
        return multiple_num;
    }

    public void setMultiple_num(int multiple_num) {
        this.multiple_num = multiple_num;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public boolean isIs_valid() {
        return is_valid;
    }

    public void setIs_valid(boolean is_valid) {
        this.is_valid = is_valid;
    }

    public String getExpress_company_id() {
        return express_company_id;
    }

    public void setExpress_company_id(String express_company_id) {
        this.express_company_id = express_company_id;
    }

    public String getCurrent_express_company_name() {
        return current_express_company_name;
    }

    public void setCurrent_express_company_name(String current_express_company_name) {
        this.current_express_company_name = current_express_company_name;
    }

    public List<ConfirmOderB.ExpressCompaniesBean> getExpress_companies() {
        return express_companies;
    }

    public void setExpress_companies(List<ConfirmOderB.ExpressCompaniesBean> express_companies) {
        this.express_companies = express_companies;
    }
}
