/*
 * Holds one user's profile and account snapshot: identity, avatar links, membership tier, wallet
 * balances, withdrawal settings, store details and per-tier member counts. Nearly every member is
 * a plain field whose getter and setter pass the value through unchanged. The three surplus counts
 * are stored as strings, and their getters return an empty string whenever CommonUtils.isEmpty
 * flags them. The three plain counts are stored as int, and their getters return decimal text.
 * Money is mostly held as strings, apart from prepaid_balance, which is a float.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.AddressesInfoB;
import com.app.model.protocol.bean.BankCardsB;
import com.app.util.CommonUtils;

public class UserSimpleP extends BaseProtocol {

    /**
     * id and uid are separate ints; both default to 0, and nothing here relates one to the other.
     */
    private int id;

    private int uid;

    private String nickname;

    private String mobile;

    /**
     * Kept as a string exactly as received. Nothing here parses it, so any arithmetic has to
     * convert it first and cope with text that is not a number.
     */
    private String balance;

    private String avatar_url;

    private String avatar_small_url;

    private String merchant_auth_text;


    /**
     * Numeric code with no text mapping in this class; reads 0 when unset.
     */
    private int sex;

    /**
     * Age is held as text, not as a number.
     */
    private String age;

    private String invite_code;

    /**
     * The int code and its display text arrive separately and are never derived from each other
     * here.
     */
    private int user_status;//用户状态

    private String user_status_text;//用户状态文字

    private String register_auth_text;//用户实名认证状态

    /**
     * As with status, the level number and the level text are set independently.
     */
    private int member_level;//用户会员等级

    private String member_level_text;//用户会员等级文字

    private String member_expire_text;//会员到期时间

    /**
     * Integer flag paired with merchant_auth_text declared above; this class does not keep the two
     * in step.
     */
    private int merchant_auth;

    /**
     * Defaults to 0 when unset.
     */
    private int shop_cart_num;

    private String login_name;

    /**
     * A string like the other money fields, left unparsed.
     */
    private String withdrew_amount;//已提现金额

    /**
     * Null until set, so callers need a null check before reading card details.
     */
    private BankCardsB default_bank;//默认银行卡

    /**
     * Held as an int rather than a boolean, so its meaning depends on the codes callers compare it
     * against; reads 0 when unset.
     */
    private int is_withdraw_password;//是否设置过提现密码

    /**
     * Both booleans default to false. Their getters keep the is_ prefix after the bean-style is,
     * which gives names like isIs_expired.
     */
    private boolean is_expired;

    private boolean is_no_open_dialog_product_price_hint;//是否弹出会员涨价提醒

    /**
     * 可用余额
     */
    private String balance_withdraw;//可用余额


    /**
     * 佣金余额
     */
    private String commission_balance;


    /**
     * 总额
     */
    private String total_balance;


    /**
     * False unless set.
     */
    private boolean can_view_allowance;


    /**
     * The same AddressesInfoB type used for the cart address; null until set.
     */
    private AddressesInfoB user_address;

    /**
     * An int code whose values are decided by the callers that read it.
     */
    private int choose_type;//判断要继续哪个操作

    /**
     * The per-tier member counts are stored as int, and their setters take int, but their getters
     * return String.
     */
    private int standard_member_num;

    private int gold_member_num;

    private int diamond_member_num;

    /**
     * The remaining count for each tier is stored as text. Its getter swaps in an empty string
     * when CommonUtils.isEmpty says the value is empty.
     */
    private String surplus_standard_member_num;

    private String surplus_gold_member_num;

    private String surplus_diamond_member_num;


    /**
     * Status code with no accompanying text field; reads 0 when unset.
     */
    private int store_status;

    private String store_name;

    /**
     * Unlike the other balances, this one is a float. It keeps about seven significant digits, and
     * fractions like 0.1 are approximate.
     */
    private float prepaid_balance;//预付款余额

    /**
     * Both discount bounds are strings taken as given, and nothing here compares them or parses
     * them as numbers.
     */
    private String min_discount;//最小折扣
    private String max_discount;//最大折扣
    /**
     * A separate string that this class does not build from min_discount and max_discount.
     */
    private String store_discount_interval;

    public String getMin_discount() {
        return min_discount;
    }

    public void setMin_discount(String min_discount) {
        this.min_discount = min_discount;
    }

    public String getMax_discount() {
        return max_discount;
    }

    public void setMax_discount(String max_discount) {
        this.max_discount = max_discount;
    }

    public String getStore_discount_interval() {
        return store_discount_interval;
    }

    public void setStore_discount_interval(String store_discount_interval) {
        this.store_discount_interval = store_discount_interval;
    }

    public float getPrepaid_balance() {
        return prepaid_balance;
    }

    public void setPrepaid_balance(float prepaid_balance) {
        this.prepaid_balance = prepaid_balance;
    }

    public int getStore_status() {
        return store_status;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public void setStore_status(int store_status) {
        this.store_status = store_status;
    }

    public String getBalance_withdraw() {
        return balance_withdraw;
    }

    public void setBalance_withdraw(String balance_withdraw) {
        this.balance_withdraw = balance_withdraw;
    }

    public String getCommission_balance() {
        return commission_balance;
    }

    public void setCommission_balance(String commission_balance) {
        this.commission_balance = commission_balance;
    }

    public String getTotal_balance() {
        return total_balance;
    }

    public void setTotal_balance(String total_balance) {
        this.total_balance = total_balance;
    }

    public boolean isCan_view_allowance() {
        return can_view_allowance;
    }

    public void setCan_view_allowance(boolean can_view_allowance) {
        this.can_view_allowance = can_view_allowance;
    }

    public AddressesInfoB getUser_address() {
        return user_address;
    }

    public void setUser_address(AddressesInfoB user_address) {
        this.user_address = user_address;
    }

    public int getChoose_type() {
        return choose_type;
    }

    public void setChoose_type(int choose_type) {
        this.choose_type = choose_type;
    }

    /**
     * Returns the literal empty string instead of the stored value whenever CommonUtils.isEmpty
     * reports it empty, so a view binding this gets "" in that case. Any other value is returned
     * unchanged.
     */
    public String getSurplus_standard_member_num() {
        return CommonUtils.isEmpty(surplus_standard_member_num)?"":surplus_standard_member_num;
    }

    public void setSurplus_standard_member_num(String surplus_standard_member_num) {
        this.surplus_standard_member_num = surplus_standard_member_num;
    }

    /**
     * Same rule as the standard tier: returns the stored text, or "" when CommonUtils.isEmpty
     * flags it.
     */
    public String getSurplus_gold_member_num() {
        return CommonUtils.isEmpty(surplus_gold_member_num)?"":surplus_gold_member_num;
    }

    public void setSurplus_gold_member_num(String surplus_gold_member_num) {
        this.surplus_gold_member_num = surplus_gold_member_num;
    }

    /**
     * Same rule again for the diamond tier: returns the stored text, or "" when flagged empty.
     */
    public String getSurplus_diamond_member_num() {
        return CommonUtils.isEmpty(surplus_diamond_member_num)?"":surplus_diamond_member_num;
    }

    public void setSurplus_diamond_member_num(String surplus_diamond_member_num) {
        this.surplus_diamond_member_num = surplus_diamond_member_num;
    }

    /**
     * Converts the stored int to decimal text, so 25 reads as "25" and an unset count reads as
     * "0". It never returns null or an empty string.
     */
    public String getStandard_member_num() {
        return String.valueOf(standard_member_num);
    }

    /**
     * Takes an int even though the matching getter returns a String.
     */
    public void setStandard_member_num(int standard_member_num) {
        this.standard_member_num = standard_member_num;
    }

    /**
     * Same conversion: 3 becomes "3", and an unset count gives "0".
     */
    public String getGold_member_num() {
        return String.valueOf(gold_member_num);
    }

    public void setGold_member_num(int gold_member_num) {
        this.gold_member_num = gold_member_num;
    }

    /**
     * Same conversion: a stored 7 comes back as "7", and the default 0 as "0".
     */
    public String getDiamond_member_num() {
        return String.valueOf(diamond_member_num);
    }

    public void setDiamond_member_num(int diamond_member_num) {
        this.diamond_member_num = diamond_member_num;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getAvatar_small_url() {
        return avatar_small_url;
    }

    public void setAvatar_small_url(String avatar_small_url) {
        this.avatar_small_url = avatar_small_url;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public int getUser_status() {
        return user_status;
    }

    public void setUser_status(int user_status) {
        this.user_status = user_status;
    }

    public String getUser_status_text() {
        return user_status_text;
    }

    public void setUser_status_text(String user_status_text) {
        this.user_status_text = user_status_text;
    }

    public String getRegister_auth_text() {
        return register_auth_text;
    }

    public void setRegister_auth_text(String register_auth_text) {
        this.register_auth_text = register_auth_text;
    }

    public int getMember_level() {
        return member_level;
    }

    public void setMember_level(int member_level) {
        this.member_level = member_level;
    }

    public String getMember_level_text() {
        return member_level_text;
    }

    public void setMember_level_text(String member_level_text) {
        this.member_level_text = member_level_text;
    }

    public String getMember_expire_text() {
        return member_expire_text;
    }

    public void setMember_expire_text(String member_expire_text) {
        this.member_expire_text = member_expire_text;
    }

    public int getShop_cart_num() {
        return shop_cart_num;
    }

    public void setShop_cart_num(int shop_cart_num) {
        this.shop_cart_num = shop_cart_num;
    }

    public String getLogin_name() {
        return login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public String getMerchant_auth_text() {
        return merchant_auth_text;
    }

    public void setMerchant_auth_text(String merchant_auth_text) {
        this.merchant_auth_text = merchant_auth_text;
    }

    public int getMerchant_auth() {
        return merchant_auth;
    }

    public void setMerchant_auth(int merchant_auth) {
        this.merchant_auth = merchant_auth;
    }

    public String getWithdrew_amount() {
        return withdrew_amount;
    }

    public void setWithdrew_amount(String withdrew_amount) {
        this.withdrew_amount = withdrew_amount;
    }

    public BankCardsB getDefault_bank() {
        return default_bank;
    }

    public void setDefault_bank(BankCardsB default_bank) {
        this.default_bank = default_bank;
    }

    /**
     * Returns the raw int flag without turning it into a boolean.
     */
    public int getIs_withdraw_password() {
        return is_withdraw_password;
    }

    public void setIs_withdraw_password(int is_withdraw_password) {
        this.is_withdraw_password = is_withdraw_password;
    }

    public boolean isIs_expired() {
        return is_expired;
    }

    public void setIs_expired(boolean is_expired) {
        this.is_expired = is_expired;
    }

    public boolean isIs_no_open_dialog_product_price_hint() {
        return is_no_open_dialog_product_price_hint;
    }

    public void setIs_no_open_dialog_product_price_hint(boolean is_no_open_dialog_product_price_hint) {
        this.is_no_open_dialog_product_price_hint = is_no_open_dialog_product_price_hint;
    }
}
