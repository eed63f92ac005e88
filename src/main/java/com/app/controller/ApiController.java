/*
 * Declares the client's server calls. Nearly every method takes its inputs plus a DataCallback
 * typed to the protocol object it produces, so results arrive later through that callback rather
 * than as return values. Only isLoggedIn and getCurrentUser answer synchronously, and bindPush
 * gives its caller no result at all. List calls take a page argument of the very type they
 * deliver, so the same class describes both the request's paging and the reply.
 */
package com.app.controller;

import com.app.model.BootStrap;
import com.app.model.protocol.AddressesDetailsP;
import com.app.model.protocol.AddressesInfoP;
import com.app.model.protocol.AuthMemberStateP;
import com.app.model.protocol.BalanceHistoriesP;
import com.app.model.protocol.BankCardsCreateP;
import com.app.model.protocol.BankCardsP;
import com.app.model.protocol.BannerP;
import com.app.model.protocol.BrandsP;
import com.app.model.protocol.CategoryP;
import com.app.model.protocol.CityListP;
import com.app.model.protocol.ConfirmOderP;
import com.app.model.protocol.CustomersP;
import com.app.model.protocol.DistrictListP;
import com.app.model.protocol.FeeTypesP;
import com.app.model.protocol.FiltersP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.KeywordP;
import com.app.model.protocol.LogisticsInfoP;
import com.app.model.protocol.MarketingToolP;
import com.app.model.protocol.MerchantCouponP;
import com.app.model.protocol.MerchantDetailP;
import com.app.model.protocol.MerchantP;
import com.app.model.protocol.MerchantTypeP;
import com.app.model.protocol.MobileVerifyCodeP;
import com.app.model.protocol.OrderIndexP;
import com.app.model.protocol.OrderNavP;
import com.app.model.protocol.OrderSingleDetailsP;
import com.app.model.protocol.OrdersCreateP;
import com.app.model.protocol.OrdersListP;
import com.app.model.protocol.PackageMealSearchP;
import com.app.model.protocol.ProductsDetailP;
import com.app.model.protocol.ProductsSearchP;
import com.app.model.protocol.ProvinceListP;
import com.app.model.protocol.RechargeDetailP;
import com.app.model.protocol.ShopCartsP;
import com.app.model.protocol.SimpleResultP;
import com.app.model.protocol.SortP;
import com.app.model.protocol.StreetsListP;
import com.app.model.protocol.SysnotifyChatP;
import com.app.model.protocol.TencentAddressP;
import com.app.model.protocol.UnReadP;
import com.app.model.protocol.UserSimpleP;
import com.app.model.protocol.WithdrawHistoriesP;
import com.app.model.protocol.bean.AddressesInfoB;
import com.app.model.protocol.bean.AllProductsB;
import com.app.model.protocol.bean.BalanceSearchB;
import com.app.model.protocol.bean.MerchantsB;
import com.app.model.protocol.bean.OpenStoreInfoB;
import com.app.model.protocol.bean.ProductSearchB;
import com.app.model.protocol.bean.RechargeBalanceB;
import com.app.model.protocol.bean.RegisterB;
import com.app.model.protocol.bean.SaleProductsB;
import com.app.model.protocol.bean.ThirdLogin;
import com.app.websocket.SocketP;

/**
 * The server API; RemoteApi implements it.
 */
public interface ApiController {
    /**
     * Answers synchronously, unlike the callback-based calls below.
     */
    boolean isLoggedIn();

    /**
     * The action is a free-form string; whatever the server says arrives as a GeneralResultP.
     */
    void ignoreResult(String action, DataCallback<GeneralResultP> callback);

    /**
     * Has no callback, so a caller cannot learn whether binding cid and pf worked.
     */
    void bindPush(String cid, String pf);

    void fetchBootStrap(DataCallback<BootStrap> callback);

    /**
     * Delivers the same BootStrap type as fetchBootStrap, so the agreement is read from that
     * object.
     */
    void fetchServiceAgreement(DataCallback<BootStrap> callback);

    void activateDevice(DataCallback<GeneralResultP> callback);

    void updateClientStatus(String status, DataCallback<GeneralResultP> callback);

    /**
     * The page argument and the delivered list share the BankCardsP type.
     */
    void listBankCards(BankCardsP page, DataCallback<BankCardsP> callback);

    /**
     * Answers with a BankCardsP rather than a GeneralResultP, unlike the other card calls.
     */
    void createBankCard(BankCardsCreateP bcc, DataCallback<BankCardsP> callback);

    /**
     * Takes the card id as a String, while deleteBankCard and setDefaultBank take an int.
     */
    void updateBankCard(String id, DataCallback<GeneralResultP> callback);

    void deleteBankCard(int id, DataCallback<GeneralResultP> callback);

    void fetchBanners(DataCallback<BannerP> callback);

    void listProducts(ProductsDetailP page, DataCallback<ProductsDetailP> callback);

    /**
     * source and limit go alongside the page object.
     */
    void listBrands(String source, int limit, BrandsP page, DataCallback<BrandsP> callback);

    void passwordLogin(String mobile, String password, DataCallback<UserSimpleP> callback);

    /**
     * Unlike passwordLogin, the result is a RegisterB, the same type that register, resetPassword
     * and forgetPassword take as input.
     */
    void authCodeLogin(String mobile, String auth_code, String sms_token, String share_history_id, DataCallback<RegisterB> callback);

    void register(RegisterB rb, DataCallback<UserSimpleP> callback);

    void sendAuthCode(String mobile, String sms_type, DataCallback<MobileVerifyCodeP> callback);

    void fetchOrderNav(DataCallback<OrderNavP> callback);

    /**
     * status is an int filter applied together with the page object.
     */
    void listOrders(int status, OrderIndexP page, DataCallback<OrderIndexP> callback);

    void fetchMerchantDetail(int id, DataCallback<MerchantDetailP> callback);

    void updateMerchant(MerchantDetailP md, DataCallback<GeneralResultP> callback);

    void fetchCategories(DataCallback<CategoryP> callback);

    /**
     * resetPassword delivers a UserSimpleP, while forgetPassword and resetWithdrawPassword, which
     * take the same RegisterB, only deliver a GeneralResultP.
     */
    void resetPassword(RegisterB rb, DataCallback<UserSimpleP> callback);

    void fetchSorts(DataCallback<SortP> callback);

    void searchProducts(ProductSearchB sb, DataCallback<ProductsSearchP> callback);

    void forgetPassword(RegisterB rb, DataCallback<GeneralResultP> callback);

    /**
     * Paged like the other list calls, with KeywordP as both page and result.
     */
    void listSearchKeywords(KeywordP page, DataCallback<KeywordP> callback);

    void fetchShipInfo(int id, DataCallback<LogisticsInfoP> callback);

    void deleteOrderProduct(int id, DataCallback<GeneralResultP> callback);

    void finishOrderProduct(int id, DataCallback<GeneralResultP> callback);

    void fetchOrderDetail(int id, DataCallback<OrderSingleDetailsP> callback);

    void fetchSocketInfo(DataCallback<SocketP> callback);

    /**
     * Returns the user directly; refreshUserInfo and fetchBalance deliver a UserSimpleP through a
     * callback instead.
     */
    UserSimpleP getCurrentUser();

    void refreshUserInfo(DataCallback<UserSimpleP> callback);

    void fetchProductDetail(int id, DataCallback<ProductsDetailP> callback);

    /**
     * Delivers a ProductsDetailP, the same type as the product detail and list calls.
     */
    void fetchCartSaveMoney(DataCallback<ProductsDetailP> callback);

    /**
     * Takes the same order_token argument and delivers the same OrdersCreateP as createOrderV2.
     */
    void confirmOrder(String order_token, DataCallback<OrdersCreateP> callback);

    void listShopCarts(ShopCartsP page, DataCallback<ShopCartsP> callback);

    /**
     * The sku is named by a String and the quantity by an int.
     */
    void addToCart(String sku_id, int num, DataCallback<GeneralResultP> callback);

    /**
     * ids is a single String; selectCartItems takes its ids the same way.
     */
    void deleteCartItems(String ids, DataCallback<GeneralResultP> callback);

    void changeCartNum(String cart_id, int num, DataCallback<GeneralResultP> callback);

    /**
     * Unlike changeCartNum, which only reports a GeneralResultP, this delivers the updated
     * ShopCartsP.
     */
    void updateCart(String cartId, String skuId, int num, DataCallback<ShopCartsP> callback);

    void editCartExpress(String cart_id, String express_company_id, DataCallback<GeneralResultP> callback);

    /**
     * The confirm calls for carts, packages, single skus and addresses all deliver a ConfirmOderP.
     */
    void preConfirmCart(String shop_cart_ids, DataCallback<ConfirmOderP> callback);

    void selectCartItems(String ids, DataCallback<GeneralResultP> callback);

    void confirmCart(String id, DataCallback<ConfirmOderP> callback);

    void confirmPackage(DataCallback<ConfirmOderP> callback);

    void preConfirmSku(String id, int num, DataCallback<ConfirmOderP> callback);

    /**
     * Takes a token String together with an int address id.
     */
    void confirmAddress(String token, int id, DataCallback<ConfirmOderP> callback);

    void createOrderV2(String order_token, DataCallback<OrdersCreateP> callback);

    /**
     * package_skus is passed as one String, with the address id and score as ints.
     */
    void createPackageOrder(int user_address_id, String package_skus, int score, DataCallback<OrdersCreateP> callback);

    void listAddresses(DataCallback<AddressesInfoP> callback);

    /**
     * createAddress delivers an AddressesDetailsP, while updateAddress only reports a
     * GeneralResultP.
     */
    void createAddress(AddressesInfoB aib, DataCallback<AddressesDetailsP> callback);

    void fetchPackageFilters(DataCallback<FiltersP> callback);

    /**
     * The search object is passed in and the same type comes back.
     */
    void searchPackageMeals(PackageMealSearchP ppc, DataCallback<PackageMealSearchP> callback);

    void updateAddress(AddressesInfoB aib, DataCallback<GeneralResultP> callback);

    void fetchQrCode(DataCallback<SimpleResultP> callback);

    void setDefaultBank(int id, DataCallback<GeneralResultP> callback);

    void resetWithdrawPassword(RegisterB rb, DataCallback<GeneralResultP> callback);

    void logout(DataCallback<GeneralResultP> callback);

    void createMember(MerchantsB mb, DataCallback<GeneralResultP> callback);

    void fetchMerchantTypes(DataCallback<MerchantTypeP> callback);

    void listMerchants(MerchantP page, DataCallback<MerchantP> callback);

    void fetchFeeTypes(DataCallback<FeeTypesP> callback);

    /**
     * st carries the filter and page the paging, both ahead of the callback.
     */
    void listBalanceHistories(BalanceSearchB st, BalanceHistoriesP page, DataCallback<BalanceHistoriesP> callback);

    /**
     * The package calls here all deliver a ConfirmOderP, as the confirm calls do.
     */
    void fetchPackageDetail(int id, DataCallback<ConfirmOderP> callback);

    void changePackageNum(int num, DataCallback<ConfirmOderP> callback);

    void editPackageExpress(int package_sku_id, int express_company_id, DataCallback<ConfirmOderP> callback);

    /**
     * The date bounds are passed as Strings.
     */
    void listWithdrawHistories(String start_at, String end_at, WithdrawHistoriesP page, DataCallback<WithdrawHistoriesP> callback);

    /**
     * bank_id, amount and password are all passed as Strings.
     */
    void applyWithdraw(String bank_id, String amount, String password, DataCallback<GeneralResultP> callback);

    void authMember(int id, int auth, DataCallback<AuthMemberStateP> callback);

    void setDefaultAddress(int id, DataCallback<AddressesDetailsP> callback);

    void cancelOrder(int id, DataCallback<GeneralResultP> callback);

    /**
     * Here the page precedes the int type, the reverse of the other list calls, where the filter
     * comes first.
     */
    void listMessages(SysnotifyChatP page, int type, DataCallback<SysnotifyChatP> callback);

    void setPackageAddress(int user_address_id, DataCallback<GeneralResultP> callback);

    void fetchUnreadCount(int id, DataCallback<UnReadP> callback);

    void openDialog(int tag, DataCallback<GeneralResultP> callback);

    void fetchBalance(DataCallback<UserSimpleP> callback);

    void fetchMarketingTools(DataCallback<MarketingToolP> callback);

    /**
     * The marketing calls share MarketingToolP, and listBalanceByType pages with it too.
     */
    void createMarketingProgram(String store_name, String merchant_category_id, String scale, String area, String face_image, DataCallback<SimpleResultP> callback);

    void listMarketingPrograms(String store_name, String merchant_category_id, MarketingToolP page, DataCallback<MarketingToolP> callback);

    void fetchMarketingDetail(String id, DataCallback<MarketingToolP> callback);

    void listBalanceByType(String type, MarketingToolP page, DataCallback<MarketingToolP> callback);

    void fetchWithdrawInstructions(DataCallback<SimpleResultP> callback);

    void fetchHomeProducts(DataCallback<AllProductsB> callback);

    void listFloorProducts(int id, SaleProductsB page, DataCallback<SaleProductsB> callback);

    /**
     * Differs from authCodeLogin in taking invite_code where that takes share_history_id, and in
     * delivering only a GeneralResultP.
     */
    void authCodeLoginV2(String mobile, String auth_code, String sms_token, String invite_code, DataCallback<GeneralResultP> callback);

    void fetchUserByInviteCode(String invite_code, DataCallback<UserSimpleP> callback);

    void thirdPartyLogin(ThirdLogin thirdaccessB, DataCallback<UserSimpleP> callback);

    void fetchMerchantStore(DataCallback<OpenStoreInfoB> callback);

    /**
     * Takes exactly the same parameters as updateStore; the discounts are floats.
     */
    void openStore(String store_name, float min_discount, float max_discount, DataCallback<GeneralResultP> callback);

    void updateStore(String store_name, float min_discount, float max_discount, DataCallback<GeneralResultP> callback);

    void fetchPrepaidLimit(DataCallback<RechargeBalanceB> callback);

    /**
     * amount is an int, with the balance type given as a String.
     */
    void buyPrepaidBalance(int amount, String prepaid_balance_type, DataCallback<GeneralResultP> callback);

    void fetchRechargeDetails(DataCallback<RechargeDetailP> callback);

    void createMerchantCoupon(int amount, DataCallback<MerchantCouponP> callback);

    void checkMerchantCoupon(int need_coupon, DataCallback<GeneralResultP> callback);

    /**
     * Same result type as fetchProductDetail, with an extra clickFrom String.
     */
    void fetchProductDetailByClick(int id, String clickFrom, DataCallback<ProductsDetailP> callback);

    void addMerchantProduct(String product_id, DataCallback<GeneralResultP> callback);

    /**
     * The merchant sku calls take a single keyword String and, except changeSkuStatus, deliver a
     * ProductsDetailP.
     */
    void listMerchantSkus(String keyword, DataCallback<ProductsDetailP> callback);

    void editMerchantSku(String score, String status, String merchant_product_sku_ids, DataCallback<ProductsDetailP> callback);

    void changeSkuStatus(String status, String keyword, DataCallback<GeneralResultP> callback);

    void fetchMerchantSkuDetail(String keyword, DataCallback<ProductsDetailP> callback);

    /**
     * The region lookups below take a keyword String and each deliver their own list type.
     */
    void fetchProvinces(DataCallback<ProvinceListP> callback);

    void fetchCities(String keyword, DataCallback<CityListP> callback);

    void fetchDistricts(String keyword, DataCallback<DistrictListP> callback);

    void fetchStreets(String keyword, DataCallback<StreetsListP> callback);

    /**
     * Both address searches take the location, the key and a TencentAddressP page; this one also
     * takes per_page, searchPlaces a keyword and an index.
     */
    void searchGeocodedAddresses(String loc, String key, int per_page, TencentAddressP page, DataCallback<TencentAddressP> callback);

    void searchPlaces(String loc, String keyword, String key, int index, TencentAddressP page, DataCallback<TencentAddressP> callback);

    /**
     * A single object of the result type serves as the request; listCustomers works the same way.
     */
    void listMerchantOrders(OrdersListP orderslist, DataCallback<OrdersListP> callback);

    void listCustomers(CustomersP customers, DataCallback<CustomersP> callback);

    /**
     * The id is a String and the reply reuses the CustomersP type.
     */
    void fetchCustomerDetail(String id, DataCallback<CustomersP> callback);
}
