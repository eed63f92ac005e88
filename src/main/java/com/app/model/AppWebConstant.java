package com.app.model;

public class AppWebConstant {
    //首页
    public static final String APP_HOME = "app://home";

    //h5页面
    public static final String APP_H5_PAGE = "";

    //搜索栏列表
    public static final String APP_PRODUCTS_SEARCH = "app://products/search?type";
    //购物车页面
    public static final String APP_SHOP_CART = "app://shop_cart";

    //首页 个人 -- 点击 我邀请的朋友
    public static final String APP_USERINFO_INVITE = "m/member_groups/invite_friends";

    //个人界面  我的订单 1
    public static final String APP_ORDER_PRODUCTS = "app://order_products/index";

    //订单详情页面
    public static final String APP_ORDER_DETAILS = "app://orders/detail";

    //订单手动充值
    public static final String APP_ORDERS_MANUAL_RECHARGE = "app://orders/manual_recharge";

    //商品分享
    public static final String APP_USERS_SHARE_DATA = "app://users/share?data=";

    //首页推荐商品列表
    public static final String APP_HOME_FLOOR_PRODUCTS = "app://home/floor_products";

    //商品详情
    public static final String APP_PRODUCTS_DETAILS = "app://products/detail?id=";

    //首页-套餐
    public static final String APP_PRODUCT_PACKAGES_DETAILS = "app://product_packages/detail";

    //分类搜索页面，参数first_cid，second_cid
    public static final String APP_CATEGORY_SECOND_CID = "app://category/search?first_cid=1&second_cid=1";

    //首页-身份相关
    public static final String APP_SPACE = "app://space";

    //套餐类型列表参数(1天搭，2周搭，3月砸)
    public static final String APP_PRODUCT_PACKAGES_INDEX = "app://product_packages/index?type";


    //个人-我的消息
    public static final String APP_MESSAGES = "app://messages";

    //用户已绑定商户，跳转至商户中心
    public static final String APP_USER_MERCHANT_AUTH = "app://users/merchant_auth";

    //用户登录页面(1.登录页面；2.注册页面；3.跳转任意H5页面)，参数H5地址
    public static final String APP_USER_LOGIN = "app://users/login";


    //老同事加入集团
    public static final String URL_PAY_MEMBERS = "m/member_groups/index";
    /**
     * Event names for goods-manage edit actions. Each value is the constant's suffix in camel
     * case, for example 'GoodsManageEditUpon', so the three are distinct strings.
     */
    public static final String EVENT_GOODS_MANAGE_EDIT_UPON = "GoodsManageEditUpon";
    public static final String EVENT_GOODS_MANAGE_EDIT_UNDER = "GoodsManageEditUnder";
    public static final String EVENT_GOODS_MANAGE_EDIT_DELETE = "GoodsManageEditDelete";


    /**
     * A second trio for show, gone and refresh, following the same naming pattern as the edit
     * events.
     */
    public static final String EVENT_GOODS_MANAGE_SHOW = "GoodsManageShow";
    public static final String EVENT_GOODS_MANAGE_GONE = "GoodsManageGone";
    public static final String EVENT_GOODS_MANAGE_REFRESH = "GoodsManageRefresh";

    //猜你喜欢选择detail
    public static final String EVENT_PRODUCTS_DETAIL_SELECTED = "productsDetailSelected";


}
