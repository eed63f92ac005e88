/*
 * Holds one product's prices as strings, along with stock and order-quantity ints, 0/1 attribute
 * flags, image URLs, image and SKU lists, and two selection fields, selectSku and selectNum.
 * Accessors store and return values unchanged, so no price is parsed and no quantity rule is
 * enforced here. Equality is by id: equals treats two ProductB objects with the same id as equal
 * whatever their other fields hold. This lets list lookups such as contains or indexOf find a
 * product by id alone.
 */
package com.app.model.protocol.bean;

import com.app.model.form.Form;

import java.util.List;

public class ProductB extends Form {
    private int id;
    private String name;
    /**
     * amount, member_amount, the two member-tier amounts and their range fields are all Strings;
     * nothing here parses or compares them, so any arithmetic needs a parse by the caller.
     */
    private String amount;
    private String discount_level;
    private String description;  //描述
    private String gold_member_amount;
    private String gold_member_range;
    private String member_amount;
    private String standard_member_amount;
    private String standard_member_range;
    /**
     * start_order_num, multiple_num and free_post_num are stored without any check against each
     * other or against stock; e.g. a start of 10 with a multiple of 3 is accepted as is.
     */
    private int start_order_num; //最低起订量
    private int multiple_num;  // 批发倍数
    private int free_post_num; // 包邮数量
    /**
     * stock and sale_num default to 0 and are not adjusted when selectNum changes.
     */
    private int stock;
    private int sale_num;
    /**
     * Both lists are stored and returned by reference, so adding to the list from
     * getProduct_images or getProduct_sku changes this product; each is null until set.
     */
    private List<ProductImagesB> product_images;
    private List<ProductSkuB> product_sku;
    /**
     * product_id is a String kept apart from the int id; equals looks only at id, so two items
     * with the same product_id but different ids fail the id test.
     */
    private String product_id;
    /**
     * This class does not limit the flag ints to 0 and 1; any int that is set is returned
     * unchanged.
     */
    private int is_check; //1 选择
    private String express_amount;
    private String sub_total_member_amount;  //购买金额
    private int is_essence;//1 精品属性
    private int is_bargain;//1 特价属性
    private int is_new;//1 新品属性
    private int is_free_post; //是否是包邮 1是 0否
    private String rebate_amount; //返利金额
    private int outsourcing;

    private String image_big_url  ;
    private String activity_image_url;


    private String image_url ;
    private String image_small_url ;
    /**
     * Starts as null, so code reading the selected SKU must handle the case where nothing is
     * chosen yet; setSelectSku accepts any ProductSkuB, including one not in product_sku.
     */
    private ProductSkuB selectSku=null;
    /**
     * Starts at 1, so a new product counts as one unit selected; the setter takes any int,
     * including 0 or negatives, and does not clamp to start_order_num or stock.
     */
    private int selectNum=1;



    public String getStandard_member_range() {
        return standard_member_range;
    }

    public void setStandard_member_range(String standard_member_range) {
        this.standard_member_range = standard_member_range;
    }

    public String getGold_member_range() {
        return gold_member_range;
    }

    public void setGold_member_range(String gold_member_range) {
        this.gold_member_range = gold_member_range;
    }

    public int getIs_check() {
        return is_check;
    }

    public void setIs_check(int is_check) {
        this.is_check = is_check;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getOrdinary_amount() {
        return ordinary_amount;
    }

    public void setOrdinary_amount(String ordinary_amount) {
        this.ordinary_amount = ordinary_amount;
    }

    /**
     * Declared after its accessors, which Java field order does not affect; like the other prices
     * it is a String.
     */
    private String ordinary_amount; //零售价格




    public String getRebate_amount() {
        return rebate_amount;
    }

    public void setRebate_amount(String rebate_amount) {
        this.rebate_amount = rebate_amount;
    }

    public int getIs_free_post() {
        return is_free_post;
    }

    public void setIs_free_post(int is_free_post) {
        this.is_free_post = is_free_post;
    }

    public int getOutsourcing() {
        return outsourcing;
    }

    public void setOutsourcing(int outsourcing) {
        this.outsourcing = outsourcing;
    }

    public String getImage_big_url() {
        return image_big_url;
    }

    public void setImage_big_url(String image_big_url) {
        this.image_big_url = image_big_url;
    }

    public String getActivity_image_url() {
        return activity_image_url;
    }

    public void setActivity_image_url(String activity_image_url) {
        this.activity_image_url = activity_image_url;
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

    public List<ProductSkuB> getProduct_sku() {
        return product_sku;
    }

    public void setProduct_sku(List<ProductSkuB> product_sku) {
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

    public ProductSkuB getSelectSku() {
        return selectSku;
    }

    public void setSelectSku(ProductSkuB selectSku) {
        this.selectSku = selectSku;
    }

    public int getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }



    /**
     * 同 id 的商品视为相等
     */
    @Override
    public boolean equals(Object o) {
        // A null argument is never equal, and it is checked first so the instanceof test below
        // only sees non-null values.
        if (o != null) {
            if (o instanceof ProductB) {
                ProductB productB = (ProductB) o;
                // The ids match: e.g. two ProductB objects with id 7 but different names or prices
                // compare equal.
                if (productB.getId() == id) {
                    return true;
                }
            }
            // Reached for an argument that is not a ProductB or a ProductB with a different id;
            // the result then comes from Form's equals.
            return super.equals(o);
        } else {
            return false;
        }
    }
}
