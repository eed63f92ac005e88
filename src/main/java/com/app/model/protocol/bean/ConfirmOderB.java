/*
 * Gathers product, SKU, pricing, receiver address, shipping and selection data in one mutable
 * object. Every value is a private field behind a matching getter and setter, with no validation
 * and no derived values, so any total, quantity check or consistency rule must be applied by the
 * caller. Nested lists of ConfirmGroupsB, ProductImagesB and ExpressCompaniesBean let a single
 * instance carry grouped items, images and shipping options. The object keeps the list references
 * it is given rather than building its own.
 */
package com.app.model.protocol.bean;

import com.app.model.form.Form;

import java.util.List;

/**
 * Extends Form, so an instance can go wherever a Form is expected; no Form member is overridden
 * here.
 */
public class ConfirmOderB extends Form {
    /**
     * Null until setGroups is called; this class never builds, copies or checks the list.
     */
    private List<ConfirmGroupsB> groups;

    private int id;
    private String name;
    /**
     * The money values, from amount through total_amount, are all Strings, so comparing or summing
     * them needs parsing by the caller, and none is recomputed when another changes.
     */
    private String amount;
    private String attribute_items_text;
    private String score;
    private String discount_level;
    private String gold_member_amount;
    private String standard_member_amount;
    private String product_name;
    /**
     * start_order_num, multiple_num and free_post_num are plain ints that default to 0; nothing
     * here enforces a minimum or a multiple, so any quantity rule has to be applied where they are
     * read.
     */
    private int start_order_num;
    private int multiple_num;
    private int free_post_num;
    private String description;
    private int stock;
    private int sale_num;
    /**
     * The flags is_essence, is_bargain and is_new, like is_free_post and has_street below, are
     * ints rather than booleans, so callers compare them to numbers.
     */
    private int is_essence;
    private int is_bargain;
    private int is_new;
    private String image_url;
    private String image_small_url;
    private String member_amount;
    /**
     * Unlike the int flags this one is a boolean, so it reads false when never set.
     */
    private boolean is_valid;

    private String sub_total_member_amount;
    private String sub_total_amount;
    private String product_sku;
    private String product_image_url;
    private String product_amount;
    /**
     * sku_num, the address fields and user_address_id are Strings even where they may hold digits,
     * unlike num and sku_id, which are ints.
     */
    private String sku_num ;
    private String address ;
    private String mobile ;
    private String receiver_name ;
    private String user_address_id ;
    private String total_amount ;

    /**
     * num defaults to 0, whereas selectNum below starts at 1; the two are separate fields and
     * neither updates the other.
     */
    private int num;
    private int product_package_id;
    private int is_free_post;
    private int has_street;
    private int express_company_id;
    private String express_company_name;
    private String express_amount;
    private String save_amount ;
    /**
     * An int code with no constants defined here; 0 is what an instance reports when it was never
     * set.
     */
    private int type;

    private int sku_id;
    private int product_id;

    /**
     * isSelected starts false and is changed only through setSelected.
     */
    private boolean isSelected;
    /**
     * Explicitly null, so code reading getSelectSku must handle the case where no SKU has been
     * chosen; it is never filled from sku_id or product_sku.
     */
    private ProductSkuB selectSku = null;
    private int selectNum = 1;

    private List<ProductImagesB> product_images;
    /**
     * A full AddressesInfoB held alongside the flat address, mobile, receiver_name and
     * user_address_id fields; nothing keeps the two in step, so a change to one must be mirrored
     * by the caller.
     */
    private AddressesInfoB user_address ;
    /**
     * The chosen company is held separately in express_company_id and express_company_name, and
     * setting this list does not change either.
     */
    private List<ExpressCompaniesBean> express_companies ;

    public AddressesInfoB getUser_address() {
        return user_address;
    }

    public void setUser_address(AddressesInfoB user_address) {
        this.user_address = user_address;
    }

    public int getHas_street() {
        return has_street;
    }

    public void setHas_street(int has_street) {
        this.has_street = has_street;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Follows the boolean bean pattern isSelected and setSelected, even though the field itself is
     * also named isSelected.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getAttribute_items_text() {
        return attribute_items_text;
    }

    public void setAttribute_items_text(String attribute_items_text) {
        this.attribute_items_text = attribute_items_text;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getUser_address_id() {
        return user_address_id;
    }

    public void setUser_address_id(String user_address_id) {
        this.user_address_id = user_address_id;
    }

    public String getReceiver_name() {
        return receiver_name;
    }

    public void setReceiver_name(String receiver_name) {
        this.receiver_name = receiver_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSku_num() {
        return sku_num;
    }

    public void setSku_num(String sku_num) {
        this.sku_num = sku_num;
    }

    public String getProduct_amount() {
        return product_amount;
    }

    public void setProduct_amount(String product_amount) {
        this.product_amount = product_amount;
    }

    public String getSave_amount() {
        return save_amount;
    }

    public void setSave_amount(String save_amount) {
        this.save_amount = save_amount;
    }

    public List<ConfirmGroupsB> getGroups() {
        return groups;
    }

    /**
     * Stores the caller's list reference directly, so later changes to that list show through
     * getGroups.
     */
    public void setGroups(List<ConfirmGroupsB> groups) {
        this.groups = groups;
    }

    public String getProduct_image_url() {
        return product_image_url;
    }

    public void setProduct_image_url(String product_image_url) {
        this.product_image_url = product_image_url;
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

    public String getExpress_company_name() {
        return express_company_name;
    }

    public void setExpress_company_name(String express_company_name) {
        this.express_company_name = express_company_name;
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

    /**
     * Returns null until setSelectSku has been called.
     */
    public ProductSkuB getSelectSku() {
        return selectSku;
    }

    public void setSelectSku(ProductSkuB selectSku) {
        this.selectSku = selectSku;
    }

    public int getSelectNum() {
        return selectNum;
    }

    /**
     * Accepts any int, including 0 or negatives; no check is made against stock or
     * start_order_num.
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

    /**
     * Because the field is a boolean named is_valid, its accessors are isIs_valid and setIs_valid,
     * and callers must use them as spelled.
     */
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

    public void setProduct_package_id(int product_package_id) {
        this.product_package_id = product_package_id;
    }

    public List<ExpressCompaniesBean> getExpress_companies() {
        return express_companies;
    }

    public void setExpress_companies(List<ExpressCompaniesBean> express_companies) {
        this.express_companies = express_companies;
    }

    /**
     * Static nested type, so it can be created without an enclosing ConfirmOderB; it implements
     * java.io.Serializable.
     */
    public static class ExpressCompaniesBean implements java.io.Serializable {
        private int id;
        private String name;
        private String code;
        /**
         * Typed as Object, so a caller must check or cast the value before using it as a string.
         */
        private Object icon_url;
        /**
         * Carries both id/name and express_company_id/express_company_name; each pair is set only
         * through its own setters and neither is copied to the other.
         */
        private int express_company_id;
        private String express_company_name;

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

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public Object getIcon_url() {
            return icon_url;
        }

        public void setIcon_url(Object icon_url) {
            this.icon_url = icon_url;
        }

        public int getExpress_company_id() {
            return express_company_id;
        }

        public void setExpress_company_id(int express_company_id) {
            this.express_company_id = express_company_id;
        }

        public String getExpress_company_name() {
            return express_company_name;
        }

        public void setExpress_company_name(String express_company_name) {
            this.express_company_name = express_company_name;
        }
    }
}
