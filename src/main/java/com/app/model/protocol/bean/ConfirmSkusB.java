/*
 * Describes one SKU line as a mutable bean: product and SKU identity, member and subtotal prices,
 * order quantity rules, stock and sale counts, shipping details, and the SKU and quantity the user
 * picked. Each field has a plain getter and setter with no validation or derived values, so totals
 * and checks are left to whoever reads it. Most field names match those in ConfirmOderB, but
 * nothing here links or converts between the two types.
 */
package com.app.model.protocol.bean;

import com.app.model.form.Form;

import java.util.List;

/**
 * Extending Form lets an instance be passed where a Form is expected; nothing from Form is
 * overridden.
 */
public class ConfirmSkusB extends Form {
    private int id;
    private String name;
    /**
     * Prices from amount through standard_member_amount are Strings; no parsing, rounding or
     * comparison happens here.
     */
    private String amount;
    private String discount_level;
    private String gold_member_amount;
    private String standard_member_amount;
    private String attribute_items_text;
    /**
     * The quantity rules start_order_num, multiple_num and free_post_num default to 0 and are
     * never enforced by this class.
     */
    private int start_order_num;
    private int multiple_num;
    private int free_post_num;
    private String description;
    /**
     * stock defaults to 0, so an instance never given a stock reads as zero stock; setSelectNum
     * does not check against it.
     */
    private int stock;
    private String member_amount;
    private int sale_num;
    /**
     * is_essence, is_bargain, is_new and is_free_post are int flags, compared as numbers by
     * callers rather than as booleans.
     */
    private int is_essence;
    private int is_bargain;
    private int is_new;
    private String image_url;
    private String image_small_url;
    /**
     * Holds whichever list reference is set, null until then, and the getter hands back that same
     * list.
     */
    private List<ProductImagesB> product_images;
    private String product_name;
    private String product_sku;
    private String product_image_url;
    private String sub_total_member_amount;
    private String sub_total_amount;
    /**
     * num is separate from selectNum and defaults to 0 rather than 1.
     */
    private int num;
    private String express_amount;
    private int product_package_id;
    private int is_free_post;
    private String express_company_name;
    private int sku_id;
    private int product_id;
    /**
     * The only boolean flag; its accessors are spelled isIs_valid and setIs_valid.
     */
    private boolean is_valid;
    private int express_company_id;

    /**
     * selectSku starts null and selectNum at 1, so a fresh instance reports one unit with no SKU
     * chosen; neither value is tied to sku_id or num.
     */
    private ProductSkuB selectSku = null;
    private int selectNum = 1;

    public String getAttribute_items_text() {
        return attribute_items_text;
    }

    public void setAttribute_items_text(String attribute_items_text) {
        this.attribute_items_text = attribute_items_text;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDiscount_level() {
        return discount_level;
    }

    public void setDiscount_level(String discount_level) {
        this.discount_level = discount_level;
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

    public int getFree_post_num() {
        return free_post_num;
    }

    public void setFree_post_num(int free_post_num) {
        this.free_post_num = free_post_num;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }


    public List<ProductImagesB> getProduct_images() {
        return product_images;
    }

    public void setProduct_images(List<ProductImagesB> product_images) {
        this.product_images = product_images;
    }

    public String getProduct_sku() {
        return product_sku;
    }

    public void setProduct_sku(String product_sku) {
        this.product_sku = product_sku;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getSale_num() {
        return sale_num;
    }

    public void setSale_num(int sale_num) {
        this.sale_num = sale_num;
    }

    public int getIs_essence() {
        return is_essence;
    }

    public void setIs_essence(int is_essence) {
        this.is_essence = is_essence;
    }

    public int getIs_bargain() {
        return is_bargain;
    }

    public void setIs_bargain(int is_bargain) {
        this.is_bargain = is_bargain;
    }

    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getImage_small_url() {
        return image_small_url;
    }

    public void setImage_small_url(String image_small_url) {
        this.image_small_url = image_small_url;
    }

    public String getSub_total_member_amount() {
        return sub_total_member_amount;
    }

    public void setSub_total_member_amount(String sub_total_member_amount) {
        this.sub_total_member_amount = sub_total_member_amount;
    }

    public String getExpress_amount() {
        return express_amount;
    }

    public void setExpress_amount(String express_amount) {
        this.express_amount = express_amount;
    }

    public String getMember_amount() {
        return member_amount;
    }

    public void setMember_amount(String member_amount) {
        this.member_amount = member_amount;
    }

    public String getExpress_company_name() {
        return express_company_name;
    }

    public void setExpress_company_name(String express_company_name) {
        this.express_company_name = express_company_name;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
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

    public ProductSkuB getSelectSku() {
        return selectSku;
    }

    /**
     * Stores the reference as given, and passing null returns the line to the no-SKU-chosen state.
     */
    public void setSelectSku(ProductSkuB selectSku) {
        this.selectSku = selectSku;
    }

    public int getSelectNum() {
        return selectNum;
    }

    /**
     * Takes any int with no lower bound, multiple or stock check.
     */
    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    public int getSku_id() {
        return sku_id;
    }

    public void setSku_id(int sku_id) {
        this.sku_id = sku_id;
    }

    public int getProduct_id() {
        return product_id;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public int getIs_free_post() {
        return is_free_post;
    }

    public void setIs_free_post(int is_free_post) {
        this.is_free_post = is_free_post;
    }

    public boolean isIs_valid() {
        return is_valid;
    }

    public void setIs_valid(boolean is_valid) {
        this.is_valid = is_valid;
    }

    public int getExpress_company_id() {
        return express_company_id;
    }

    public void setExpress_company_id(int express_company_id) {
        this.express_company_id = express_company_id;
    }

    public String getSub_total_amount() {
        return sub_total_amount;
    }

    public void setSub_total_amount(String sub_total_amount) {
        this.sub_total_amount = sub_total_amount;
    }

    public int getProduct_package_id() {
        return product_package_id;
    }

    /**
     * Stores the id as given; 0 is what an instance reports when no package id was set.
     */
    public void setProduct_package_id(int product_package_id) {
        this.product_package_id = product_package_id;
    }
}
