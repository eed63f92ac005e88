/*
 * Collects server request paths as string constants, grouped by section comments into users,
 * banks, stores, messages, categories and products, cart, orders, addresses, wallet, packages,
 * prepaid balance and marketing. Most are relative paths of the form /api/<resource>/<action> and
 * carry no host. A few have another shape. API_AGREEMENT, API_AGREEMENT_PRIVACY_POLICIES and
 * API_MEMBER_GROUPS start with 'm/' and no leading slash. API_PAY starts with '/m/' and ends in
 * 'order_id=', so an id appended to it completes the query. API_USERS_SERVICE_GAGREEMENT carries a
 * fixed query string. BROADCAST_ACTION_NOTIFICATION is a broadcast action name rather than a path.
 */
package com.app.model;

/**
 * Every member is a public static final String set from a literal, so each is a compile-time
 * constant that Java copies into the classes that read it. After a value changes here, those
 * classes must be recompiled too, or they keep the old text. The class has no methods and no
 * instance state.
 */
public class APIDefineConst {
    /**
     * The API_SOFT_VERSIONS below is '/upgrade', while BaseConst has a constant of the same name
     * set to '/latest'. Which one a caller gets depends on the class it names.
     */
    public static final String API_BOOTSTRAP_INDEX = "/api/bootstrap/index";

    //---------version---------------
    public static final String API_SOFT_VERSIONS = "/api/soft_versions/upgrade";

    //---------------------用户管理--------------------------------------
    public static final String API_APP_ACTIVES = "/api/devices/active";

    /**
     * One of five distinct login paths here, alongside API_USER_THIRD_LOGIN,
     * API_USER_AUTH_CODE_LOGIN, API_USER_AUTH_CODE_LOGIN_V2 and API_USER_PASSWORD_LOGIN. All sit
     * under /api/users/, and nothing in this class chooses between them, so the constant a caller
     * picks decides the route.
     */
    public static final String API_USER_LOGIN = "/api/users/login";

    /**
     * Despite the API_APP_ prefix and the merchant wording, the path is under /api/users/, as is
     * API_APP_MERCHANT_DETAIL. Only the string value decides the route, not the constant's name.
     */
    public static final String API_APP_UPDATE_MERCHANT = "/api/users/update_merchant";
    //获取用户信息
    public static final String API_USET_INFO = "/api/users/basic_info";
    //获取省市区
    public static final String API_AREAS_INDEX = "/api/areas/index";
    //获取商户信息
    public static final String API_APP_MERCHANT_DETAIL = "/api/users/merchant_detail";
    //手机验证码
    public static final String API_APP_GET_MOBILE_VERIFY_CODE = "/api/users/send_auth";
    //登出接口
    public static final String API_LOG_OUT = "/api/users/logout";
    //第三方登录接口
    public static final String API_USER_THIRD_LOGIN = "/api/users/third_login";

    //注册接口
    public static final String API_USER_REGISTER = "/api/users/register";
    //验证码登录
    public static final String API_USER_AUTH_CODE_LOGIN = "/api/users/auth_code_login";
    //新的验证码登录
    public static final String API_USER_AUTH_CODE_LOGIN_V2 = "/api/users/auth_code_login_v2";
    //密码登录接口
    public static final String API_USER_PASSWORD_LOGIN = "/api/users/password_login";

    //忘记密码
    public static final String API_FORGET_PASSWORD = "/api/users/forget_password";

    //用户客户端状态
    public static final String API_USER_CLIENT_STATUS = "/api/users/client_status";

    //根据用户二维码查用户信息
    public static final String API_USER_GET_USER_INFO_BY_INVITE_CODE = "/api/users/get_user_info_by_invite_code";

    //银行添加
    public static final String API_BANKS_CREATE = "/api/banks/create";

    //银行编辑
    public static final String API_BANKS_UPDATE = "/api/banks/update";

    //银行删除
    public static final String API_BANKS_DELETE = "/api/banks/delete";

    //重置密码
    public static final String API_RESET_PASSWORD = "/api/users/reset_password";
    //清除二级密码
    public static final String API_RESET_WITHDRAW_PWD = "/api/users/reset_withdraw_password";

    //开店
    public static final String API_MERCHANTS_OPEN_STORE = "/api/merchants/open_store";

    //修改门店信息
    public static final String API_MERCHANTS_UPDATE = "/api/merchants/update";

    //门店列表
    public static final String API_MERCHANTS_INDEX = "/api/merchants/index";

    //银行列表
    public static final String API_BANKS_INDEX = "/api/banks/index";

    //------------------消息中心-------------------------
    //消息列表
    public static final String API_MESSAGES_INDEX = "/api/messages/index";

    //消息未读数量
    public static final String API_MESSAGES_UNREAD_NUM = "/api/messages/unread_num";

    //------------------------商户分类---------------------------------------
    public static final String API_MERCHANT_CATEGORIES = "/api/merchant_categories/index";

    //拉取分类列表
    public static final String API_CATEGORIES_INDEX = "/api/categories/index";

    //商品列表
    public static final String API_MERCHANT_PRODUCT_SKUS_INDEX = "/api/merchant_product_skus/index";

    //上下架
    public static final String API_MERCHANT_PRODUCT_SKUS_CHANGE_STATUS = "/api/merchant_product_skus/change_status";

    //商圈
    public static final String API_CITIES_INDEX = "/api/cities/index";
    //商圈街道
    public static final String API_STREETS_INDEX = "/api/streets/index";

    //分类查找商品 (热卖等)
    public static final String API_CATEGORIES_INDEX_PRODUCT = "/api/categories/index_product";

    //添加图库
    public static final String API_MERCHANT_PRODUCTS_ADD = "/api/merchant_products/add";
    //轮播图
    public static final String API_BANNERS_INDEX = "/api/banners/index";
    //首页
    public static final String API_HOME_INDEX_V2 = "/api/home/index_v2";
    // 获取榜上楼下楼下面商品
    public static final String API_HOME_FLOOR_PRODUCTS = "/api/home/floor_products";
    //品牌
    public static final String API_BRANDS_INDEX = "/api/brands/index";

    //热词搜索列表
    public static final String API_SEARCH_KEYWORDS_INDEX = "/api/search_keywords/index";


    //----------------------商品管理-------------------------------
    public static final String API_MERCHANT_PRODUCT_SKUS_DETAIL = "/api/merchant_product_skus/detail";

    /**
     * Belongs with API_MERCHANT_PRODUCT_SKUS_DETAIL, _INDEX and _CHANGE_STATUS. All four share the
     * /api/merchant_product_skus/ segment and differ only in the final action.
     */
    public static final String API_MERCHANT_PRODUCT_SKUS_EDIT = "/api/merchant_product_skus/edit";


    //-----------商圈-----省
    public static final String API_PROVINCES_INDEX = "/api/provinces/index";

    //-------------搜索-------------------
    public static final String API_PRODUCTS_SEARCH = "/api/products/search";

    /**
     * Shares /api/products/ with API_PRODUCTS_SEARCH, API_PRODUCTS_DETAIL and
     * API_PRODUCTS_AMOUNT_DETAIL. API_CATEGORIES_INDEX_PRODUCT reaches products through
     * /api/categories/ instead.
     */
    public static final String API_PRODUCTS_SORTS = "/api/products/sorts";
    //----------------------购物车-----------------------
    //加入购物车
    public static final String API_SHOP_CARTS_ADD = "/api/shop_carts/add";
    //购物车选中/取消
    public static final String API_SHOP_CARTS_SELECT = "/api/shop_carts/select";
    //购物车改变数量
    public static final String API_SHOP_CARTS_CHANGE_NUM = "/api/shop_carts/change_num";
    //购物车删除
    public static final String API_SHOP_CARTS_DEL = "/api/shop_carts/del";
    //购物车明细
    public static final String API_SHOP_CARTS_DETAIL = "/api/shop_carts/detail";
    //购物车确认信息
    public static final String API_SHOP_CARTS_CONFIRM = "/api/shop_carts/confirm";
    //购物车编辑物流
    public static final String API_SHOP_CARTS_EDIT_EXPRESS = "/api/shop_carts/edit_express";

    //购物车确认时候的选中和取消选中
    public static final String API_SHOP_CARTS_UPDATE_CART = "/api/shop_carts/update_cart";

    //创建购物订单
    public static final String API_ORDERS_CART_ORDER_CREATE = "/api/orders/create_v2";

    //商品产品详细
    public static final String API_PRODUCTS_DETAIL = "/api/products/detail";
    //新版商品秒杀等状况详细
    public static final String API_PRODUCTS_AMOUNT_DETAIL = "/api/products/amount_detail";

    //订单确认
    public static final String API_ORDERS_CREATE = "/api/orders/confirm";

    //------------地址管理---
    //创建地址
    public static final String API_CREATE_ADDRESSES = "/api/user_addresses/create";
    //修改地址
    public static final String API_UPDATE_ADDRESSES = "/api/user_addresses/update";
    //地址列表
    public static final String API_USER_ADDRESSES = "/api/user_addresses";
    //设置默认地址
    public static final String API_ADDRESSES_SET_DEFAULT = "/api/user_addresses/set_default";
    //订单确认地址更新
    public static final String API_OaRDERS_CONFIRM_ADDRESS = "/api/orders/confirm_address";

    //切换默认银行卡
    public static final String API_SET_DEFAULT = "/api/banks/set_default";

    //提交订单
    public static final String API_ORDERS_PACKAGE_ORDER_CREATE = "/api/orders/package_order_create";

    //订单信息（个人和商户都有）
    public static final String API_ORDERS_GET_MERCHANT_CUSTOMER_ORDERS = "/api/orders/get_merchant_customer_orders";
    //----------我的积分-------------------
    public static final String API_USERS_MY_WALLET = "/api/balance_change_histories/get_balance";
    //按类型获取余额列表
    public static final String API_MY_WALLET_LIST = "/api/balance_change_histories/get_balance_list_by_type";
    //积分明细
    public static final String API_USERS_BALANCE_HISTORIES = "/api/balance_change_histories/index";
    //类型
    public static final String API_USERS_FEE_TYPES = "/api/balance_change_histories/fee_types";
    //提现申请
    public static final String API_USERS_APPLY_WITHDRAW = "/api/withdraw_histories/apply_withdraw";

    //提现明细
    public static final String API_USERS_WITHDRAW_HISTORIES = "/api/withdraw_histories/index";

    //获取推广二维码
    public static final String API_USERS_QRCODE = "/api/users/qrcode";

    //扫码获取客户信息
    public static final String API_USERS_GET_CUSTOMERS = "/api/users/get_customers";
    //新增用户费率、套餐、搭餐列表
    public static final String API_USERS_AUTH_MEMBER = "/api/users/auth_member";

    //创建卡劵
    public static final String API_MERCHANT_CREATE_COUPON = "/api/merchant_coupons/create_merchant_coupon";

    //套餐列表
    public static final String API_PRODUCT_PACKAGE_INDEX = "/api/product_packages/index";

    //套餐确认
    public static final String API_PRODUCT_PACKAGES_CONFIRM = "/api/product_packages/confirm";

    //订单商品列表
    public static final String API_ORDER_PRODUCTS_INDEX = "/api/order_products";

    //订单商品详情
    public static final String API_ORDER_PRODUCTS_DEATAIS = "/api/order_products/detail";

    //我的搭配订单详情
    public static final String API_PRODUCTS_PACKAGES_DETAIL = "/api/product_packages/detail";

    //获得我的搭配订单各个条目的数量
    public static final String API_ORDER_PRODUCTS_NAV = "/api/order_products/get_nav";

    //获得物流信息
    public static final String API_ORDER_PRODUCTS_SHIPINFO = "/api/order_products/ship_info ";

    //搭配确认收货
    public static final String API_ORDER_PRODUCTS_FINISH = "/api/order_products/order_product_finish";

    //取消订单
    public static final String API_ORDER_PRODUCTS_CANCLE = "/api/orders/cancel";

    //搭配删除
    public static final String API_ORDER_PRODUCTS_DELETE = "/api/order_products/order_product_delete";

    //套餐筛选条件
    public static final String API_PRODUCT_PACKAGES_FILTERS = "/api/product_packages/filters";

    //套餐改变数量
    public static final String API_PRODUCTS_PACKAGES_CHANGE_NUM = "/api/product_packages/change_num";

    //修改搭餐的单号
    public static final String API_PRODUCTS_PACKAGES_Edit_EXPRESS = "/api/product_packages/edit_express_company";
    // 更换搭餐信息地址
    public static final String API_PRODUCTS_PACKAGES_SET_ADDRESS = "/api/product_packages/set_user_address";

    //余额支付
    public static final String API_ORDERS_PREPAID_BALANCE_BUY = "/api/orders/prepaid_balance_buy";

    // 预存款 ************************************************************************

    //预存款 - 我的预存款余额
    public static final String API_PREPAID_BALANCE_HISTORIES_INDEX = "/api/prepaid_balance_histories/index";

    //预存款 - 预存款发起充值、在线、刷卡
    public static final String API_ORDERS_PREPAID_BALANCE_LIMIT = "/api/orders/prepaid_balance_limit";

    //限时优惠/ 特价 购物车列表
    public static final String API_SHOP_CARTS_CART_SAVE_MONEY = "/api/shop_carts/cart_save_money";


    //积分明细 ************************************************************************
    //申请提现说明
    public static final String API_WITHDRAW_INSTRUCTIONS = "/api/withdraw_histories/instructions";
    //获取广播名称
    public static final String BROADCAST_ACTION_NOTIFICATION = "action.notification";

    //隐私政策地址
    public static final String API_AGREEMENT_PRIVACY_POLICIES = "m/agreement/privacy_policies";
    //注册协议地址
    public static final String API_AGREEMENT = "m/agreement/register";

    //支付
    public static final String API_PAY = "/m/payments/index?order_id=";

    // 服务协议
    public static final String API_USERS_SERVICE_GAGREEMENT = "/api/users/service_agreement?code=qizhuli";


    /**
     * The name says shop carts, but the value points at /api/orders/pre_confirm. That is the
     * orders resource also behind API_ORDERS_CREATE (/api/orders/confirm) and
     * API_ORDERS_CART_ORDER_CREATE (/api/orders/create_v2).
     */
    public static final String API_SHOP_CARTS_GET_DETAIL_BY_IDS = "/api/orders/pre_confirm";


    public static final String API_SOFTS_SOCKET_SERVER = "";


    //点击事件弹对话框类型API_OPEN_DIALOG
    public static final String API_OPEN_DIALOG = "/api/users/open_dialog";


    //---------------------获取客户详情资料--------------------------------------
    public static final String API_USERS_GET_CUSTOMER_DETAIL = "/api/users/get_customer_detail";


    //---------------------绑定二维码--------------------------------------
    public static final String API_USERS_CREATE_MEMBER = "/api/users/create_member";

    /**
     * Sits under /api/users/, not under the /api/merchants/ resource used by API_MERCHANTS_INDEX,
     * API_MERCHANTS_UPDATE and API_MERCHANTS_OPEN_STORE, so these constants name different routes.
     */
    public static final String API_USERS_MERCHANTS = "/api/users/merchants";
    //---------------------生成广告活动反馈--------------------------------------
    public static final String API_MARKETING_CREATE = "/api/marketing_program_histories/create";
    //---------------------广告活动下拉选择框--------------------------------------
    public static final String API_MARKETING_SPINER = "/api/marketing_program_histories/index";
    //---------------------广告活动下拉列表--------------------------------------
    public static final String API_MARKETING_LIST = "/api/marketing_program_histories/list";
    // ---------------------广告活动详情---------------------------------------
    public static final String API_MARKETING_DETAIL = "/api/marketing_program_histories/detail";


    // ---------------------查看优惠卷对应商家-----------------------------------
    public static final String API_MERCHANT_COUPONS_CHECK_MERCHANT_COUPON = "/api/merchant_coupons/check_merchant_coupon";

    /**
     * Has the same value as AppWebConstant.URL_PAY_MEMBERS. Like the agreement paths, it begins
     * with 'm/', with no leading slash and no /api/ segment, so it cannot be joined to a base the
     * same way as the /api/ paths.
     */
    public static final String API_MEMBER_GROUPS = "m/member_groups/index";
}
