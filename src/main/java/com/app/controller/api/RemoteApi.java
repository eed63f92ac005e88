/*
 * Implements ApiController as a shared singleton that turns each app action into an HTTP request
 * through HTTPCaller and hands the parsed protocol object to the caller's DataCallback. Most
 * methods build their URL with RuntimeData.getURL and then either add query parameters for a GET
 * or fill a NameValuePair list for a form POST, usually leaving out empty fields. A few methods
 * wrap the caller's callback so they can act on a successful result first. Bootstrap data is
 * stored in QiRuntimeData, a refreshed user is cached and persisted, and a third-party login
 * stores the session id in RuntimeData. The logged-in user is kept in memory and also saved as
 * JSON in preferences, so getCurrentUser can rebuild it after a restart. Paged list calls work out
 * the next page number from the page object returned by the previous call.
 */
package com.app.controller.api;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.app.util.CommonUtils;
import com.app.controller.ApiController;
import com.app.controller.ControllerHub;
import com.app.controller.DataCallback;
import com.app.model.BaseConst;
import com.app.model.BootStrap;
import com.app.model.QiRuntimeData;
import com.app.model.RuntimeData;
import com.app.model.net.HTTPCaller;
import com.app.model.net.NameValuePair;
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
import com.app.util.DeviceInfo;
import com.app.util.Logger;
import com.app.util.PreferenceHelper;
import com.app.websocket.SocketP;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * remote interface implementation
 */
public class RemoteApi implements ApiController {
	/**
	 * Filled lazily by getInstance. It stays null until the first call, and every later call
	 * returns the object stored here.
	 */
	private static RemoteApi instance;
	/**
	 * In-memory copy of the logged-in user. Null means it has not been loaded yet; getCurrentUser
	 * fills it from preferences when needed, and saveUser replaces it.
	 */
	private UserSimpleP currentUser = null;
	/**
	 * Preference key that saveUser writes the user JSON under and getCurrentUser reads it back
	 * from. Both must use the same key, or the stored user cannot be found after a restart.
	 */
	private String userKey="localuser";
	
	/**
	 * Protected rather than private, so subclasses can still construct while other code is
	 * expected to go through getInstance.
	 */
	protected RemoteApi() {
	}
	
	public static RemoteApi getInstance() {
		// Creates the instance on the first call; after that the same object is returned every
		// time.
		if (null == instance) {
			instance = new RemoteApi();
		}
		return instance;
	}
	
	@Override
	public boolean isLoggedIn(){
		// Login state is worked out only from the session id held in RuntimeData; no server call
		// is made.
		String sid= RuntimeData.getInstance().getSid();
		// A null or empty sid means there is no session, so the method reports logged out.
		if(TextUtils.isEmpty(sid)){
			return false;
		}
		// The pattern matches a sid that begins with one or more digits followed by the letter d,
		// with anything after it. For example "42dxyz" matches and the method returns false, while
		// "abc42" or "42xd" do not match and it returns true.
		Pattern p = Pattern.compile("(^\\d+d).*");
		if(p.matcher(sid).matches()){
			return false;
		}else{
			return true;
		}
	}
	
	/**
	 * The body is empty, so the action is ignored and the callback is never invoked.
	 */
	@Override
	public void ignoreResult(String action, DataCallback<GeneralResultP> callback) {
	}
	
	/**
	 * post bind deviceToken request
	 * @param cid
	 * @param pf
	 * @param callback
	 */
	private void postBindPush(String cid, String pf, DataCallback<GeneralResultP> callback) {
		// Without a session id the method logs a warning and returns at once; the callback is not
		// called here or in the empty-cid case below.
		if(TextUtils.isEmpty(RuntimeData.getInstance().getSid())){
			Logger.warn("XX","bindPushCID:sid为空");
			return;
		}
		if(TextUtils.isEmpty(cid)){
			Logger.warn("XX","bindPushCID:cid为空");
			return;
		}
		// The device token and its source are posted unchanged as push_token and push_from.
		String url = RuntimeData.getInstance().getURL("/api/users/push_token");
		List<NameValuePair> values=new ArrayList<NameValuePair>();
		values.add(new NameValuePair("push_token", cid));
		values.add(new NameValuePair("push_from", pf));
		// This uses the tagged post with the RuntimeData session headers passed explicitly; plain
		// posts to the server get the same headers from HTTPCaller.
		HTTPCaller.Instance().post(GeneralResultP.class, "bindPushCID",url, RuntimeData.getInstance().getHeaders(), values, callback);
	}

	/**
	 * 绑定device token 到服务器
	 */
	@Override
	public void bindPush(String cid,String pf) {
		// This wrapper only writes debug logs. bindPush takes no callback from its caller, so
		// success or failure shows up in the logs only.
		DataCallback<GeneralResultP> bindPushCallback = new DataCallback<GeneralResultP>() {
			@Override
			public void dataCallback(GeneralResultP response) {
				handleBindPushResult(response);
			}
			
			public void handleBindPushResult(GeneralResultP response) {
				if(Logger.debugEnabled)Logger.debug("bindPush", "finish");
				// A null response or a non-zero error code ends without the success log line.
				if (response != null) {
					if (response.getError() == 0) {
						if(Logger.debugEnabled)Logger.debug("bindPush","success");
					}
				}
			}
			
		};
		
		postBindPush(cid, pf,bindPushCallback);
	}
	
	/**
	 * fetch bootstrap data
	 */
	@Override
	public void fetchBootStrap(final DataCallback<BootStrap> callback) {
		// The wrapper applies the bootstrap result to shared state before the caller's callback
		// sees it.
		DataCallback<BootStrap> cb = new DataCallback<BootStrap>() {
			@Override
			public void dataCallback(BootStrap response) {
				handleBootStrap(response);
			}
			
			public void handleBootStrap(BootStrap response) {
				// On a null response or any error the caller's callback is never invoked, so
				// callers cannot rely on it to report failures.
				if (response != null && response.isErrorNone()) {
					// The client URL is passed to the main controller only when the server sends a
					// non-empty value; otherwise the earlier one is kept.
					if(!TextUtils.isEmpty(response.getClient_url())){
						ControllerHub.getMainController().setClientUrl(response.getClient_url());
					}
					// The bootstrap is stored before the callback runs, so code called from the
					// callback already finds the new data in QiRuntimeData.
					QiRuntimeData.getInstance().setBootStrap(response);
					callback.dataCallback(response);
				}
			}
		};
		HTTPCaller.Instance().get(BootStrap.class, RuntimeData.getInstance().getURL("/api/bootstrap/index"),cb);
	}
	
	
	/**
	 * 服务协议
	 */
	@Override
	public void fetchServiceAgreement(
			DataCallback<BootStrap> callback) {
		// The agreement code is fixed in the query string, and the response is parsed as a
		// BootStrap object.
		HTTPCaller.Instance().get(BootStrap.class, RuntimeData.getInstance().getURL("/api/users/service_agreement?code=qizhuli"),callback);
	}

	/**
	 * post device 激活
	 */
	@Override
	public void activateDevice(final DataCallback<GeneralResultP> callback) {
		DataCallback<GeneralResultP> bindPushCallback = new DataCallback<GeneralResultP>() {
			@Override
			public void dataCallback(GeneralResultP response) {
				handleActivation(response);
			}
			
			public void handleActivation(GeneralResultP response) {
				if (response != null) {
					callback.dataCallback(response);
				} else {
					callback.dataCallback(null);
				}
			}
			
		};
		
		// The activation post passes null as its form values; the device identifiers are
		// registered as HTTPCaller common fields just before the post.
		String url = RuntimeData.getInstance().getURL("/api/devices/active");
		Context context=RuntimeData.getInstance().getContext();
		// IMEI and IMSI (slot 0) are added only when DeviceInfo returns a non-empty value; an
		// empty value leaves that field out.
		if(!TextUtils.isEmpty(DeviceInfo.getImei(context))){
			HTTPCaller.Instance().addCommonField("imei", DeviceInfo.getImei(context));
		}
		if(!TextUtils.isEmpty(DeviceInfo.getImsi(0, context))){
			HTTPCaller.Instance().addCommonField("imsi", DeviceInfo.getImsi(0, context));
		}
		HTTPCaller.Instance().post(GeneralResultP.class, url, null, callback); 
	}

	/**
	 * 上报 client 状态
	 */
	@Override
	public void updateClientStatus(String status, DataCallback<GeneralResultP> callback) {
		// The status string is appended to the query without encoding, so callers must pass a
		// value that is already URL-safe.
		String url = RuntimeData.getInstance().getURL("/api/users/client_status");
		url+="?client_status="+status;
		// This is a tagged GET that passes the RuntimeData headers explicitly, in the same form as
		// the tagged post in postBindPush.
		HTTPCaller.Instance().get(GeneralResultP.class, "clientStatus", url, RuntimeData.getInstance().getHeaders(),callback);
	}
	
	
	/**
	 * 获取银行卡列表
	 */
	@Override
	public void listBankCards(final BankCardsP page, DataCallback<BankCardsP> callback) {
		// Next-page rule shared by most list calls: request current_page + 1 while it is below
		// total_page, otherwise start again at page 1. With page 2 of 5 the query is
		// page=3&per_page=10; with page 5 of 5, or a null page, it is page=1.
		String url = RuntimeData.getInstance().getURL("/api/banks/index");
		url += String.format("?page=%d&per_page=%d",
				page != null && page.getCurrent_page() < page.getTotal_page() ? page.getCurrent_page() + 1 : 1, 10);
		HTTPCaller.Instance().get(BankCardsP.class, url, callback);
	}
	
	
	/**
	 * 添加银行卡
	 */
	@Override
	public void createBankCard(BankCardsCreateP bcc, DataCallback<BankCardsP> callback) {
		// A null request returns at once, and the callback is never invoked.
		if(null == bcc){
			return;
		}
		String url = RuntimeData.getInstance().getURL("/api/banks/create");
		// Only non-empty fields are posted, so a blank value leaves its key out of the form
		// instead of sending it empty.
		List<NameValuePair> values=new ArrayList<NameValuePair>();
		if(!TextUtils.isEmpty(bcc.getAccount())) values.add(new NameValuePair("account", bcc.getAccount()));
		if(!TextUtils.isEmpty(bcc.getCardholder())) values.add(new NameValuePair("cardholder", bcc.getCardholder()));
		if(!TextUtils.isEmpty(bcc.getMobile())) values.add(new NameValuePair("mobile", bcc.getMobile()));
		if(!TextUtils.isEmpty(bcc.getName())) values.add(new NameValuePair("name", bcc.getName()));
		if(!TextUtils.isEmpty(bcc.getRank())) values.add(new NameValuePair("rank", bcc.getRank()));
		if(!TextUtils.isEmpty(bcc.getWithdraw_password())) values.add(new NameValuePair("withdraw_password", bcc.getWithdraw_password()));
		HTTPCaller.Instance().post(BankCardsP.class, url, values, callback); 
	}

	
	/**
	 * 修改银行卡
	 */
	@Override
	public void updateBankCard(String id, DataCallback<GeneralResultP> callback) {
		// An empty id ends the call with no request and no callback.
		if(TextUtils.isEmpty(id)){
			return;
		}
		String url = RuntimeData.getInstance().getURL("/api/banks/update");
		List<NameValuePair> values=new ArrayList<NameValuePair>();
		values.add(new NameValuePair("status", id));
		HTTPCaller.Instance().post(GeneralResultP.class, url, values, callback);
	}

	
	/**
	 * 删除银行卡
	 */
	@Override
	public void deleteBankCard(int id, DataCallback<GeneralResultP> callback) {
		// The card id is posted as a decimal string; for example 7 becomes "7".
		String url = RuntimeData.getInstance().getURL("/api/banks/delete");
		List<NameValuePair> values=new ArrayList<NameValuePair>();
		values.add(new NameValuePair("id", String.valueOf(id)));
		HTTPCaller.Instance().post(GeneralResultP.class, url, values, callback);
	}

	
	@Override
	public void fetchBanners(DataCallback<BannerP> callback) {
		 // Fixed path with no query or form values.
		 String url =RuntimeData.getInstance().getURL("/api/banners/index");
		 HTTPCaller.Instance().get(BannerP.class, url, callback); 
	}

	/**
	 * 获取首页产品列表
	 */
	@Override
	public void listProducts(final ProductsDetailP page,
			DataCallback<ProductsDetailP> callback) {
		// Same next-page rule with 20 items per page; for example page 1 of 3 requests page 2.
		String url = RuntimeData.getInstance().getURL("/api/categories/index_product");
		url += String.format("?page=%d&per_page=%d",
				page != null && page.getCurrent_page() < page.getTotal_page() ? page.getCurrent_page() + 1 : 1, 20);
		HTTPCaller.Instance().get(ProductsDetailP.class, url, callback); 
	}

	/**
	 * 品牌馆列表
	 */
	@Override
	public void listBrands(String source,int limit,
			final BrandsP page, DataCallback<BrandsP> callback) {
		// limit is used directly as per_page. source is appended unencoded after the page
		// parameters, so a null source is sent as the text "null".
		String url = RuntimeData.getInstance().getURL("/api/brands/index");
		url += String.format("?page=%d&per_page=%d",
				page != null && page.getCurrent_page() < page.getTotal_page() ? page.getCurrent_page() + 1 : 1, limit);
		url += "&source=" + source;
		HTTPCaller.Instance().get(BrandsP.class, url, callback);
	}

	/**
	 * 密码登录
	 */
	@Override
	public void passwordLogin(String mobile,String password,
			DataCallback<UserSimpleP> callback) {
		
		// Mobile and password are posted as given; no checks are done on them here.
		String url = RuntimeData.getInstance().getURL("/api/users/password_login");
		List<NameValuePair> values=new ArrayList<NameValuePair>();
		values.add(new NameValuePair("mobile", mobile));
		values.add(new NameValuePair("password", password));
		HTTPCaller.Instance().post(UserSimpleP.class, url, values, callback);
	}

	/**
	 * 验证码登录接口
	 */
	@Override
	public void authCodeLogin(String mobile, String auth_code,
			String sms_token, String share_history_id, DataCallback<RegisterB> callback) {
		
		// All four fields are added without any emptiness checks, share_history_id included.
		String url = RuntimeData.getInstance().getURL("/api/users/auth_code_login");
		List<NameValuePair> values=new ArrayList<NameValuePair>();
		values.add(new NameValuePair("mobile", mobile));
		values.add(new NameValuePair("sms_token", sms_token));
		values.add(new NameValuePair("auth_code", auth_code));
		values.add(new NameValuePair("share_history_id", share_history_id));
		HTTPCaller.Instance().post(RegisterB.class, url, values, callback);
	}

	/**
	 * 注册接口
	 */
	@Override
	public void register(RegisterB rb,
			DataCallback<UserSimpleP> callback) {
		// rb must not be null. This request goes through postFile rather than post.
		String url = RuntimeData.getInstance().getURL("/api/users/register");
		List<NameValuePair> values=new ArrayList<NameValuePair>();
		values.add(new NameValuePair("sms_token", rb.getSms_token()));
		values.add(new NameValuePair("mobile", rb.getMobile()));
		values.add(new NameValuePair("password", rb.getPassword()));
		values.add(new NameValuePair("auth_code", rb.getAuth_code()));
		values.add(new NameValuePair("invite_code", rb.getInvite_code()));
		values.add(new NameValuePair("verify_password", rb.getVerify_password()));
		HTTPCaller.Instance().postFile(UserSimpleP.class, url, values, callback);
	}
	
	/**
	 * 发送验证码
	 */
	@Override
	public void sendAuthCode(String mobile,String sms_type,
			DataCallback<MobileVerifyCodeP> callback) {
		
		// The SMS type passes through unchanged as sms_type.
		String url = RuntimeData.getInstance().getURL("/api/users/send_auth");
		List<NameValuePair> values=new ArrayList<NameValuePair>();
		values.add(new NameValuePair("mobile", mobile));
		values.add(new NameValuePair("sms_type", sms_type));
		HTTPCaller.Instance().post(MobileVerifyCodeP.class, url, values, callback);
	}

	/**
	 * 计算订单列表中 各种状态订单数量
	 */
	@Override
	public void fetchOrderNav(DataCallback<OrderNavP> callback ) {
		String url = RuntimeData.getInstance().getURL("/api/order_products/get_nav");
		HTTPCaller.Instance().get(OrderNavP.class, url,callback);
		
	}

	/**
	 * 获取订单列表
	 */
	@Override
	public void listOrders(int status, final OrderIndexP page,
			DataCallback<OrderIndexP> callback) {
		// status goes first in the query, followed by the next page from the shared rule and a
		// fixed page size of 10. For example, status 2 with page 1 of 4 gives
		// status=2&page=2&per_page=10.
		String url = RuntimeData.getInstance().getURL("/api/order_products");
		int current = page != null && page.getCurrent_page() < page.getTotal_page() ? page.getCurrent_page() + 1 : 1;
		url += String.format("?status=%d&page=%d&per_page=%d", status, current, 10);
		HTTPCaller.Instance().get(OrderIndexP.class, url, callback);
	}

	/**
	 * 获取商户信息接口
	 */
	@Override
	public void fetchMerchantDetail(int id,
			DataCallback<MerchantDetailP> callback) {
		
		String url =RuntimeData.getInstance().getURL("/api/users/merchant_detail");
		List<NameValuePair> values=new ArrayList<NameValuePair>();
		// user_id is sent only for a positive id; for 0 or less the form is posted empty.
		if(id>0){
			values.add(new NameValuePair("user_id", String.valueOf(id)));
		}
		HTTPCaller.Instance().post(MerchantDetailP.class, url, values, callback);
	}
	
	

	/**
	 * 修改商户信息接口
	 */
	@Override
	public void updateMerchant(MerchantDetailP md,
			DataCallback<GeneralResultP> callback) {
		// md must not be null. Blank text fields are left out rather than posted empty.
		String url = RuntimeData.getInstance().getURL("/api/users/update_merchant");
		List<NameValuePair> values=new ArrayList<NameValuePair>();
		if(!TextUtils.isEmpty(md.getMerchant_name())) 	values.add(new NameValuePair("merchant_name", md.getMerchant_name()));
		if(!TextUtils.isEmpty(md.getLeader_name())) 	values.add(new NameValuePair("leader_name", md.getLeader_name()));
		if(!TextUtils.isEmpty(md.getBusiness_entity())) values.add(new NameValuePair("business_entity", md.getBusiness_entity()));
		if(!TextUtils.isEmpty(md.getCompany_name())) 	values.add(new NameValuePair("company_name",md.getCompany_name()));
		if(!TextUtils.isEmpty(md.getCompany_institution_code())) values.add(new NameValuePair("company_institution_code", md.getCompany_institution_code()));
		
		// Only the first attachment image is sent. It is added only when the list exists, is not
		// empty and the first entry's string form is not empty; it carries the extra true flag and
		// the request goes through postFile.
		if(md.getAttachment_images()!=null && md.getAttachment_images().size()>0 && !TextUtils.isEmpty(md.getAttachment_images().get(0).toString())){
			values.add(new NameValuePair("attachment_images", md.getAttachment_images().get(0).toString(),true));
		}
		HTTPCaller.Instance().postFile(GeneralResultP.class, url, values, callback);
	}

	/**
	 * 获取分类列表
	 */
	@Override
	public void fetchCategories(DataCallback<CategoryP> callback) {
		String url = RuntimeData.getInstance().getURL("/api/categories/index");
		HTTPCaller.Instance().get(CategoryP.class, url, callback);
	}

	/**
	 * 重置登录密码
	 */
	@Override
	public void resetPassword(RegisterB rb,
			DataCallback<UserSimpleP> callback) {
		// rb must not be null. Every field is posted without any emptiness check.
		String url = RuntimeData.getInstance().getURL("/api/users/reset_password");
		List<NameValuePair> values=new ArrayList<NameValuePair>();
		values.add(new NameValuePair("sms_token", rb.getSms_token()));
		values.add(new NameValuePair("mobile", rb.getMobile()));
		values.add(new NameValuePair("password", rb.getPassword()));
		values.add(new NameValuePair("auth_code", rb.getAuth_code()));
		values.add(new NameValuePair("verify_password", rb.getVerify_password()));
		HTTPCaller.Instance().post(UserSimpleP.class, url, values, callback);
	}

	/**
	 * 获取排序 filter 搜索页面排序和筛选工用接口，店铺、品牌筛选子分类
	 */
	@Override
	public void fetchSorts(DataCallback<SortP> callback) {
		String url = RuntimeData.getInstance().getURL("/api/products/sorts");
		HTTPCaller.Instance().get(SortP.class, url, callback);
	}

	/**
	 * 搜索产品
	 */
	@Override
	public void searchProducts(ProductSearchB sb,
			DataCallback<ProductsSearchP> callback) {
		// sb must not be null. Text filters are dropped when empty and numeric ones when zero, so
		// 0 can never be sent as a filter, page or page size. For example, brand_id 0 with page 2
		// posts page=2 but no brand_id.
		String url = RuntimeData.getInstance().getURL("/api/products/search");
		List<NameValuePair> values=new ArrayList<NameValuePair>();
		if(!TextUtils.isEmpty(sb.getKeyword())) 	values.add(new NameValuePair("keyword", sb.getKeyword()));
		if(!TextUtils.isEmpty(sb.getClick_from())) 	values.add(new NameValuePair("click_from", sb.getClick_from()));
		if(0!=sb.getFirst_cid()) 					values.add(new NameValuePair("first_cid", String.valueOf(sb.getFirst_cid())));
		if(0!=sb.getSecond_cid())					values.add(new NameValuePair("second_cid", String.valueOf(sb.getSecond_cid())));
		if(0!=sb.getBrand_id()) 					values.add(new NameValuePair("brand_id", String.valueOf(sb.getBrand_id())));
		if(0!=sb.getDiscount_level()) 				values.add(new NameValuePair("discount_level", String.valueOf(sb.getDiscount_level())));
		if(!TextUtils.isEmpty(sb.getSorting())) 	values.add(new NameValuePair("sorting", sb.getSorting()));
		if(0!=sb.getSort_type()) 					values.add(new NameValuePair("sort_type", String.valueOf(sb.getSort_type())));
		if(0!=sb.getPage()) 						values.add(new NameValuePair("page", String.valueOf(sb.getPage())));
		if(0!=sb.getPer_page()) 					values.add(new NameValuePair("per_page", String.valueOf(sb.getPer_page())));
		HTTPCaller.Instance().post(ProductsSearchP.class, url, values, callback);
	}

	/**
	 * 忘记登录密码
	 */
	@Override
	public void forgetPassword(RegisterB rb,
			DataCallback<GeneralResultP> callback) {
		// Same field set as resetPassword, but the response is parsed as GeneralResultP.
		String url = RuntimeData.getInstance().getURL("/api/users/forget_password");
		List<NameValuePair> values=new ArrayList<NameValuePair>();
		values.add(new NameValuePair("sms_token", rb.getSms_token()));
		values.add(new NameValuePair("mobile", rb.getMobile()));
		values.add(new NameValuePair("password", rb.getPassword()));
		values.add(new NameValuePair("auth_code", rb.getAuth_code()));
		values.add(new NameValuePair("verify_password", rb.getVerify_password()));
		HTTPCaller.Instance().post(GeneralResultP.class, url, values, callback);
	}

	/**
	 * 热搜索关键词列表
	 */
	@Override
	public void listSearchKeywords(final KeywordP page,
			DataCallback<KeywordP> callback) {
		// Hot keywords are paged with the shared next-page rule, 20 per page.
		String url = RuntimeData.getInstance().getURL("/api/search_keywords/index");
		url += String.format("?page=%d&per_page=%d",
				page != null && page.getCurrent_page() < page.getTotal_page() ? page.getCurrent_page() + 1 : 1, 20);
		HTTPCaller.Instance().get(KeywordP.class, url, callback); 
	}

	/**
	 * 物流信息接口
	 */
	@Override
	public void fetchShipInfo(int id,
			DataCallback<LogisticsInfoP> callback) {
		String url = RuntimeData.getInstance().getURL("/api/order_products/ship_info");
		List<NameValuePair> values=new ArrayList<NameValuePair>();
		// The order product id is posted as a decimal string under id.
		values.add(new NameValuePair("id", String.valueOf(id)));
		HTTPCaller.Instance().post(LogisticsInfoP.class, url, values, callback);
	}

	/**
	 * 删除订单接口
	 */
	@Override
	public void deleteOrderProduct(int id,
			DataCallback<GeneralResultP> callback) {
		String url = RuntimeData.getInstance().getURL("/api/order_products/order_product_delete");
		List<NameValuePair> values=new ArrayList<NameValuePair>();
		// Same id field as fetchShipInfo, sent to the delete endpoint.
		values.add(new NameValuePair("id", String.valueOf(id)));
		HTTPCaller.Instance().post(GeneralResultP.class, url, values, callback);
	}

	/**
	 * 确认收货接口
	 */
	@Override
	public void finishOrderProduct(int id,
			DataCallback<GeneralResultP> callback) {
		String url = RuntimeData.getInstance().getURL("/api/order_products/order_product_finish");
		List<NameValuePair> values=new ArrayList<NameValuePair>();
		// Same id field, sent to the endpoint that marks the order as received.
		values.add(new NameValuePair("id", String.valueOf(id)));
		HTTPCaller.Instance().post(GeneralResultP.class, url, values, callback);
	}

	/**
	 * 请求单个订单详情接口
	 */
	@Override
	public void fetchOrderDetail(int id,
			DataCallback<OrderSingleDetailsP> callback) {
		String url = RuntimeData.getInstance().getURL("/api/order_products/detail");
		List<NameValuePair> values=new ArrayList<NameValuePair>();
		values.add(new NameValuePair("id", String.valueOf(id)));
		HTTPCaller.Instance().post(OrderSingleDetailsP.class, url, values, callback);
	}

	/**
	 * 获取SocketInfo
	 */
	@Override
	public void fetchSocketInfo(DataCallback<SocketP> callback) {
		String url = RuntimeData.getInstance().getURL("");
		HTTPCaller.Instance().get(SocketP.class, url, callback);
	}
	
	@Override
	public UserSimpleP getCurrentUser(){
		// Loads lazily: preferences are read only while nothing is cached. A missing or empty
		// entry leaves the result null, which callers receive as "no user".
		if(null==currentUser){
			String json= PreferenceHelper.getInstance().getString(userKey);
			if(!TextUtils.isEmpty(json)){
				Gson gson=new Gson();
				// Gson rebuilds the user from the JSON that saveUser wrote. From then on the
				// cached object is returned without reading preferences again.
				currentUser=gson.fromJson(json, UserSimpleP.class);
			}
		}
		return currentUser;
	}
	
	public void saveUser(UserSimpleP user){
		if(null!=currentUser)currentUser=null;
		Gson gson=new Gson();
		// The user is written to preferences before it is cached, so a later getCurrentUser in a
		// fresh process rebuilds the same user.
		String json=gson.toJson(user);
		PreferenceHelper.getInstance().putString(userKey, json);
		currentUser=user;
        Logger.info(BaseConst.DEBUG_TAG, "user:"+gson.toJson(this.currentUser));
	}
	
	/**
	 * 更新用户基础信息
	 */
	@Override
	public void refreshUserInfo(final DataCallback<UserSimpleP> callback) {
		// The wrapper persists a successful response through saveUser before telling the caller.
		String url=RuntimeData.getInstance().getURL("/api/users/basic_info");
		DataCallback<UserSimpleP> c=new DataCallback<UserSimpleP>() {
			@Override
			public void dataCallback(UserSimpleP response) {
				handleUserInfo(response);
			}
			
			public void handleUserInfo(UserSimpleP response) {
				// Null or error responses are dropped without calling back, so the cached and
				// stored user stay as they were.
				if(null!=response && response.isErrorNone()){
				   //update user simple info
				   saveUser(response);
				   callback.dataCallback(response);
				}
			}
		};
		HTTPCaller.Instance().get(UserSimpleP.class, url, c);
	}
	
	/**
	 * 产品详情
	 */
	@Override
	public void fetchProductDetail(int id, DataCallback<ProductsDetailP> callback) {
		String url = RuntimeData.getInstance().getURL("/api/products/detail");
		// The id is appended as a plain integer query parameter.
		url += "?id=" + id;
		HTTPCaller.Instance().get(ProductsDetailP.class, url, callback);
	}
	
	/**
	 * 购物车节省金额
	 */
	@Override
	public void fetchCartSaveMoney(DataCallback<ProductsDetailP> callback) {
		String url = RuntimeData.getInstance().getURL("/api/shop_carts/cart_save_money");
		HTTPCaller.Instance().get(ProductsDetailP.class, url, callback);
	}

	/**
	 * 确认订单
	 */
	@Override
	public void confirmOrder(String order_token,
			DataCallback<OrdersCreateP> callback) {
		String url = RuntimeData.getInstance().getURL("/api/orders/confirm");
		List<NameValuePair> values=new ArrayList<NameValuePair>();
		// String.valueOf turns a null token into the text "null" instead of leaving the field out.
		values.add(new NameValuePair("order_token", String.valueOf(order_token)));
		HTTPCaller.Instance().post(OrdersCreateP.class, url, values, callback);
	}

	/**
	 * 购物车列表
	 */
	@Override
	public void listShopCarts(
			final ShopCartsP page, DataCallback<ShopCartsP> callback) {
		String url = RuntimeData.getInstance().getURL("/api/shop_carts/detail");
		// Cart paging differs from the shared rule. It starts at 1 and moves forward only when the
		// previous page has products and a non-zero current page, and it caps at total_page
		// instead of wrapping. Page 3 of 4 gives 4, and page 4 of 4 stays at 4.
		int current=1;
		if(null!=page && null!=page.getProducts()){
			if(0!=page.getCurrent_page()){
				current= page.getCurrent_page()+1;
				if(current>=page.getTotal_page()){
					current=page.getTotal_page();
				}
			}
		}
		url += "?page="+ current;
		HTTPCaller.Instance().get(ShopCartsP.class, url, callback);
	}

	/**
	 * 添加到购物车
	 */
	@Override
	public void addToCart(String sku_id, int num,
			DataCallback<GeneralResultP> callback) {
		String url = RuntimeData.getInstance().getURL("/api/shop_carts/add");
		List<NameValuePair> values=new ArrayList<NameValuePair>();
		values.add(new NameValuePair("sku_id", sku_id));
		// The quantity is posted as a decimal string next to the sku id.
		values.add(new NameValuePair("num", String.valueOf(num)));
		HTTPCaller.Instance().post(GeneralResultP.class, url, values, callback);
	}

	/**
	 * 从购物车删除
	 */
	@Override
	public void deleteCartItems(String ids,
			DataCallback<GeneralResultP> callback) {
		String url = RuntimeData.getInstance().getURL("/api/shop_carts/del");
		List<NameValuePair> values=new ArrayList<NameValuePair>();
		// The ids string is forwarded as one field; any joining format is up to the caller.
		values.add(new NameValuePair("ids", ids));
		HTTPCaller.Instance().post(GeneralResultP.class, url, values, callback);
	}

	/**
	 * 修改购物车中产品数量
	 */
	@Override
	public void changeCartNum(String cart_id, int num,
			DataCallback<GeneralResultP> callback) {
		String url = RuntimeData.getInstance().getURL("/api/shop_carts/change_num");
		List<NameValuePair> values=new ArrayList<NameValuePair>();
		values.add(new NameValuePair("cart_id", cart_id));
		values.add(new NameValuePair("num",  String.valueOf(num)));
		HTTPCaller.Instance().post(GeneralResultP.class, url, values, callback);
	}

	@Override
	public void updateCart(String cartId, String skuId, int num,
			DataCallback<ShopCartsP> callback) {
		String url = RuntimeData.getInstance().getURL("/api/shop_carts/update_cart");
		List<NameValuePair> values=new ArrayList<NameValuePair>();
		values.add(new NameValuePair("cart_id",cartId));
		values.add(new NameValuePair("sku_id",skuId));
		values.add(new NameValuePair("num",String.valueOf(num)));
		// Unlike changeCartNum, this call returns the refreshed cart as ShopCartsP.
		HTTPCaller.Instance().post(ShopCartsP.class, url, values, callback);
	}
	
	/**
	 * 修改快递方式
	 */
	@Override
	public void editCartExpress(String cart_id, String express_company_id,
			DataCallback<GeneralResultP> callback) {
		String url = RuntimeData.getInstance().getURL("/api/shop_carts/edit_express");
		List<NameValuePair> values=new ArrayList<NameValuePair>();
		values.add(new NameValuePair("cart_id", cart_id));
		values.add(new NameValuePair("express_company_id", express_company_id));
		HTTPCaller.Instance().post(GeneralResultP.class, url, values, callback);
	}

	/**
	 * 预先请求当前购物车各商品的可用快递，为编辑快递做准备
	 */
	@Override
	public void preConfirmCart(String shop_cart_ids,
			DataCallback<ConfirmOderP> callback) {
		String url = RuntimeData.getInstance().getURL("/api/orders/pre_confirm");
		// The cart ids are appended to the query unencoded.
		url += "?shop_cart_ids=" + shop_cart_ids;
		HTTPCaller.Instance().get(ConfirmOderP.class, url, callback);
	}

	/**
	 * 选择勾选购物车
	 */
	@Override
	public void selectCartItems(String ids,
			DataCallback<GeneralResultP> callback) {
		String url = RuntimeData.getInstance().getURL("/api/shop_carts/select");
		List<NameValuePair> values=new ArrayList<NameValuePair>();
		values.add(new NameValuePair("ids", ids));
		HTTPCaller.Instance().post(GeneralResultP.class, url, values, callback);
	}
	
	/**
	 * 购物车订单确认
	 */
	@Override
	public void confirmCart(String id, DataCallback<ConfirmOderP> callback) {
		String url = RuntimeData.getInstance().getURL("/api/shop_carts/confirm");
		List<NameValuePair> values=new ArrayList<NameValuePair>();
		// The address id is sent only when it is not empty; otherwise the form is posted empty.
		if(!TextUtils.isEmpty(id)) values.add(new NameValuePair("user_address_id", id));
		HTTPCaller.Instance().post(ConfirmOderP.class, url, values, callback);
	}
	
	/**
	 * 礼包确认
	 */
	@Override
	public void confirmPackage(DataCallback<ConfirmOderP> callback) {
		String url = RuntimeData.getInstance().getURL("/api/product_packages/confirm");
		List<NameValuePair> values=new ArrayList<NameValuePair>();
		// The form list stays empty, so the post carries no fields of its own.
		HTTPCaller.Instance().post(ConfirmOderP.class, url, values, callback);
	}

	/**
	 *  确认订单接口
	 * @param callback
	 */
	@Override
	public void preConfirmSku(String id, int num,
			DataCallback<ConfirmOderP> callback) {
		String url = RuntimeData.getInstance().getURL("/api/orders/pre_confirm");
		// sku_id is always in the query. num is added only when it is positive, so 0 or a negative
		// number leaves it out.
		url += "?sku_id=" + id;
		if (num > 0) {
			url += "&num=" + num;
		}
		HTTPCaller.Instance().get(ConfirmOderP.class, url, callback); 
	}

	/**
	 * 购买单品选择地址
	 */
	@Override
	public void confirmAddress(String token, int id,
			DataCallback<ConfirmOderP> callback) {
		String url = RuntimeData.getInstance().getURL("/api/orders/confirm_address");
		url += "?order_token=" + token;
		// The token is always appended; the address id is added only when it is positive.
		if (id > 0) {
			url += "&user_address_id=" + id;
		}
		HTTPCaller.Instance().get(ConfirmOderP.class, url, callback); 
	}

	/**
	 * 产品下订单
	 */
	@Override
	public void createOrderV2(String order_token,
			DataCallback<OrdersCreateP> callback) {
		String url = RuntimeData.getInstance().getURL("/api/orders/create_v2");
		List<NameValuePair> values=new ArrayList<NameValuePair>();
		// The token is added only when it is not empty; otherwise the form is posted empty.
		if(!TextUtils.isEmpty(order_token)) values.add(new NameValuePair("order_token", order_token));
		HTTPCaller.Instance().post(OrdersCreateP.class, url, values, callback);
	}
	
	/**
	 * 礼包下单
	 */
	@Override
	public void createPackageOrder(int user_address_id, String package_skus, int score,
			DataCallback<OrdersCreateP> callback) {
		String url = RuntimeData.getInstance().getURL("/api/orders/package_order_create");
		List<NameValuePair> values=new ArrayList<NameValuePair>();
		// Only package_skus goes into the form, and only when it is not empty.
		if(!TextUtils.isEmpty(package_skus)) values.add(new NameValuePair("package_skus", package_skus));
		HTTPCaller.Instance().post(OrdersCreateP.class, url, values, callback);
	}

	/**
	 * 地址管理 用户地址 列表
	 */
	@Override
	public void listAddresses(DataCallback<AddressesInfoP> callback) {
		String url = RuntimeData.getInstance().getURL("/api/user_addresses");
		HTTPCaller.Instance().get(AddressesInfoP.class, url, callback);
	}

	/**
	 * 添加地址 添加收货地址
	 */
	@Override
	public void createAddress(AddressesInfoB aib, DataCallback<AddressesDetailsP> callback) {
		String url = RuntimeData.getInstance().getURL("/api/user_addresses/create");
		List<NameValuePair> values=new ArrayList<NameValuePair>();
		// aib must not be null. Empty text fields are left out, while default_status is always
		// sent through string concatenation, 0 included.
		if(!TextUtils.isEmpty(aib.getReceiver_name())) values.add(new NameValuePair("receiver_name", aib.getReceiver_name()));
		if(!TextUtils.isEmpty(aib.getMobile())) values.add(new NameValuePair("mobile", aib.getMobile()));
		if(!TextUtils.isEmpty(aib.getProvince_name())) values.add(new NameValuePair("province_name", aib.getProvince_name()));
		if(!TextUtils.isEmpty(aib.getCity_name())) values.add(new NameValuePair("city_name", aib.getCity_name()));
		if(!TextUtils.isEmpty(aib.getArea_name())) values.add(new NameValuePair("area_name", aib.getArea_name()));
		if(!TextUtils.isEmpty(aib.getStreet_name())) values.add(new NameValuePair("street_name", aib.getStreet_name()));
		if(!TextUtils.isEmpty(aib.getAddress_detail())) values.add(new NameValuePair("address_detail", aib.getAddress_detail()));
		values.add(new NameValuePair("default_status", ""+aib.getDefault_status()));
		HTTPCaller.Instance().post(AddressesDetailsP.class, url, values, callback);
	}
	
	/**
	 * 礼包列表选择筛选条件
	 */
	@Override
	public void fetchPackageFilters(DataCallback<FiltersP> callback) {
		String url = RuntimeData.getInstance().getURL("/api/product_packages/filters");
		HTTPCaller.Instance().get(FiltersP.class, url, callback);
	}
	
	/**
	 * 获取礼包列表
	 */
	@Override
	public void searchPackageMeals(PackageMealSearchP ppc, DataCallback<PackageMealSearchP> callback) {
		String url = RuntimeData.getInstance().getURL("/api/product_packages/index");
		// ppc must not be null. All four integers are always written with %d, zeros included; for
		// example type 1, category 0, page 2, size 10 gives
		// type=1&product_package_category_id=0&page=2&per_page=10.
		url += String.format("?type=%d&product_package_category_id=%d&page=%d&per_page=%d", 
				ppc.getType(),ppc.getProduct_package_category_id(),ppc.getPage(),ppc.getPer_page());
		HTTPCaller.Instance().get(PackageMealSearchP.class, url, callback);
	}

	/**
	 * 修改地址
	 */
	@Override
	public void updateAddress(AddressesInfoB aib,
			DataCallback<GeneralResultP> callback) {

		String url = RuntimeData.getInstance().getURL("/api/user_addresses/update");
		List<NameValuePair> values=new ArrayList<NameValuePair>();
		// The address id is sent every time, unlike the optional text fields that follow, which
		// use the same rules as createAddress.
		values.add(new NameValuePair("id", String.valueOf(aib.getId())));
		if(!TextUtils.isEmpty(aib.getReceiver_name())) values.add(new NameValuePair("receiver_name", aib.getReceiver_name()));
		if(!TextUtils.isEmpty(aib.getMobile())) values.add(new NameValuePair("mobile", aib.getMobile()));
		if(!TextUtils.isEmpty(aib.getProvince_name())) values.add(new NameValuePair("province_name", aib.getProvince_name()));
		if(!TextUtils.isEmpty(aib.getCity_name())) values.add(new NameValuePair("city_name", aib.getCity_name()));
		if(!TextUtils.isEmpty(aib.getArea_name())) values.add(new NameValuePair("area_name", aib.getArea_name()));
		if(!TextUtils.isEmpty(aib.getStreet_name())) values.add(new NameValuePair("street_name", aib.getStreet_name()));
		if(!TextUtils.isEmpty(aib.getAddress_detail())) values.add(new NameValuePair("address_detail", aib.getAddress_detail()));
		values.add(new NameValuePair("default_status", ""+aib.getDefault_status()));
		HTTPCaller.Instance().post(GeneralResultP.class, url, values, callback);
	}

	/**
	 * 获取用户账号二维码
	 */
	@Override
	public void fetchQrCode(DataCallback<SimpleResultP> callback) {
		String url = RuntimeData.getInstance().getURL("/api/users/qrcode");
		HTTPCaller.Instance().get(SimpleResultP.class, url, callback);
	}

	/**
	 * 设置默认银行卡接口
	 */
	@Override
	public void setDefaultBank(int id, DataCallback<GeneralResultP> callback) {
		String url = RuntimeData.getInstance().getURL("/api/banks/set_default");
		List<NameValuePair> values=new ArrayList<NameValuePair>();
		// The card id is sent only when it is positive; otherwise the form is posted empty.
		if(id>0){
			values.add(new NameValuePair("id", String.valueOf(id)));
		}
		HTTPCaller.Instance().post(GeneralResultP.class, url, values, callback);
	}

	/**
	 * 重置提现密码 支付密码
	 */
	@Override
	public void resetWithdrawPassword(RegisterB rb,
			DataCallback<GeneralResultP> callback) {
		String url = RuntimeData.getInstance().getURL("/api/users/reset_withdraw_password");
		
		List<NameValuePair> values=new ArrayList<NameValuePair>();
		// The new password from getPassword is posted as withdraw_password, and getVerify_password
		// as verify_withdraw_password. No mobile field is sent here, unlike resetPassword.
		values.add(new NameValuePair("sms_token", rb.getSms_token()));
		values.add(new NameValuePair("withdraw_password", rb.getPassword()));
		values.add(new NameValuePair("auth_code", rb.getAuth_code()));
		values.add(new NameValuePair("verify_withdraw_password", rb.getVerify_password()));
		HTTPCaller.Instance().post(GeneralResultP.class, url, values, callback);
	}

	/**
	 * 登出
	 */
	@Override
	public void logout( DataCallback<GeneralResultP> callback) {
		// Only the server call is made here: currentUser, the stored user JSON and the RuntimeData
		// sid are not touched by this method.
		String url = RuntimeData.getInstance().getURL("/api/users/logout");
		HTTPCaller.Instance().get(GeneralResultP.class, url, callback);
	}

	/**
	 * 创建子账户接口
	 */
	@Override
	public void createMember(MerchantsB mb, DataCallback<GeneralResultP> callback) {
		String url = RuntimeData.getInstance().getURL("/api/users/create_member");
		List<NameValuePair> values=new ArrayList<NameValuePair>();
		// mb must not be null. The city_name field is filled from getCity_mame.
		if(!TextUtils.isEmpty(mb.getLogin_name())) values.add(new NameValuePair("login_name", mb.getLogin_name()));
		if(!TextUtils.isEmpty(mb.getPassword())) values.add(new NameValuePair("password", mb.getPassword()));
		if(!TextUtils.isEmpty(mb.getMobile())) values.add(new NameValuePair("mobile", mb.getMobile()));
		if(!TextUtils.isEmpty(String.valueOf(mb.getMember_level()))) values.add(new NameValuePair("member_level", String.valueOf(mb.getMember_level())));
		if(!TextUtils.isEmpty(mb.getMerchant_name())) values.add(new NameValuePair("merchant_name", mb.getMerchant_name()));
		if(!TextUtils.isEmpty(mb.getLeader_name())) values.add(new NameValuePair("leader_name", mb.getLeader_name()));
		if(!TextUtils.isEmpty(String.valueOf(mb.getBusiness_first_category_id()))) values.add(new NameValuePair("business_first_category_id", String.valueOf(mb.getBusiness_first_category_id())));
		if(!TextUtils.isEmpty(String.valueOf(mb.getBusiness_second_category_id()))) values.add(new NameValuePair("business_second_category_id", String.valueOf(mb.getBusiness_second_category_id())));
		if(!TextUtils.isEmpty(mb.getBusiness_time_start())) values.add(new NameValuePair("business_time_start", mb.getBusiness_time_start()));
		if(!TextUtils.isEmpty(mb.getBusiness_time_end())) values.add(new NameValuePair("business_time_end", mb.getBusiness_time_end()));
		if(!TextUtils.isEmpty(String.valueOf(mb.getAverage_consume()))) values.add(new NameValuePair("average_consume", String.valueOf(mb.getAverage_consume())));
		if(!TextUtils.isEmpty(mb.getProvince_name())) values.add(new NameValuePair("province_name", mb.getProvince_name()));
		if(!TextUtils.isEmpty(mb.getCity_mame())) values.add(new NameValuePair("city_name", mb.getCity_mame()));
		if(!TextUtils.isEmpty(mb.getAddress_detail())) values.add(new NameValuePair("address_detail", mb.getAddress_detail()));
		HTTPCaller.Instance().post(GeneralResultP.class, url, values, callback);
	}

	/**
	 * 请求商户的业务分类接口
	 */
	@Override
	public void fetchMerchantTypes(DataCallback<MerchantTypeP> callback) {
		String url = RuntimeData.getInstance().getURL("/api/merchant_categories/index");
		List<NameValuePair> values=new ArrayList<NameValuePair>();
		// Posts an empty form list and reads the merchant categories from the response.
		HTTPCaller.Instance().post(MerchantTypeP.class, url, values, callback);
	}

	/**
	 * 子账户列表
	 */
	@Override
	public void listMerchants(final MerchantP page,
			DataCallback<MerchantP> callback) {
		String url = RuntimeData.getInstance().getURL("/api/users/merchants");
		// Sub-accounts are paged with the shared next-page rule, 20 per page.
		url += String.format("?page=%d&per_page=%d",
				page != null && page.getCurrent_page() < page.getTotal_page() ? page.getCurrent_page() + 1 : 1, 20);
		HTTPCaller.Instance().get(MerchantP.class, url, callback);
	}

	/**
	 * 请求交易流水交易类型列表
	 */
	@Override
	public void fetchFeeTypes(DataCallback<FeeTypesP> callback) {
		String url = RuntimeData.getInstance().getURL("/api/balance_change_histories/fee_types");
		HTTPCaller.Instance().get(FeeTypesP.class, url, callback);
	}

	/**
	 * 交易流水列表接口
	 */
	@Override
	public void listBalanceHistories(BalanceSearchB st,final BalanceHistoriesP page, DataCallback<BalanceHistoriesP> callback) {
		String url = RuntimeData.getInstance().getURL("/api/balance_change_histories/index");
		url += String.format("?page=%d&per_page=%d",
				page != null && page.getCurrent_page() < page.getTotal_page() ? page.getCurrent_page() + 1 : 1, 20);
		// Filters are optional: order_id and mobile are added when not empty, and fee_type only
		// when positive. All of them are appended unencoded after the page parameters.
		if(st!=null){
			if(!TextUtils.isEmpty(st.getOrder_id())){
				url += ("&order_id="+st.getOrder_id());
			}
			if(st.getFee_type()>0){
				url += ("&fee_type="+st.getFee_type());
			}
			if(!TextUtils.isEmpty(st.getMobile())){
				url += ("&mobile="+st.getMobile());
			}
		}
		HTTPCaller.Instance().get(BalanceHistoriesP.class, url, callback);
	}

	/**
	 * 礼包详情接口
	 */
	@Override
	public void fetchPackageDetail(int id, DataCallback<ConfirmOderP> callback) {
		String url = RuntimeData.getInstance().getURL("/api/product_packages/detail");
		List<NameValuePair> values=new ArrayList<NameValuePair>();
		// The package id is posted under product_package_id.
		values.add(new NameValuePair("product_package_id", String.valueOf(id)));
		HTTPCaller.Instance().post(ConfirmOderP.class, url, values, callback);
	}

	@Override
	public void changePackageNum(int num, DataCallback<ConfirmOderP> callback) {
		String url = RuntimeData.getInstance().getURL("/api/product_packages/change_num");
		List<NameValuePair> values=new ArrayList<NameValuePair>();
		// The new count is posted as a decimal string; the response is the refreshed ConfirmOderP.
		values.add(new NameValuePair("num",String.valueOf(num)));
		HTTPCaller.Instance().post(ConfirmOderP.class, url, values, callback);
	}

	@Override
	public void editPackageExpress(int package_sku_id, int express_company_id, DataCallback<ConfirmOderP> callback) {
		String url = RuntimeData.getInstance().getURL("/api/product_packages/edit_express_company");
		List<NameValuePair> values=new ArrayList<NameValuePair>();
		// Both ids are posted as decimal strings, with no range checks.
		values.add(new NameValuePair("package_sku_id",String.valueOf(package_sku_id)));
		values.add(new NameValuePair("express_company_id",String.valueOf(express_company_id)));
		HTTPCaller.Instance().post(ConfirmOderP.class, url, values, callback);
	}

	@Override
	public void listWithdrawHistories(String start_at,String end_at,final WithdrawHistoriesP page, 
			DataCallback<WithdrawHistoriesP> callback) {
		String url = RuntimeData.getInstance().getURL("/api/withdraw_histories/index");
		url += String.format("?page=%d&per_page=%d",
				page != null && page.getCurrent_page() < page.getTotal_page() ? page.getCurrent_page() + 1 : 1, 20);
		// Start and end strings are appended unchanged, and only when they are not empty, so
		// either bound can be left open.
		if(!TextUtils.isEmpty(start_at)){
			url += ("&start_at="+start_at);
		}
		if(!TextUtils.isEmpty(end_at)){
			url += ("&end_at="+end_at);
		}
		HTTPCaller.Instance().get(WithdrawHistoriesP.class, url, callback);
	}

	@Override
	public void applyWithdraw(String bank_id, String amount, String password, DataCallback<GeneralResultP> callback) {
		String url = RuntimeData.getInstance().getURL("/api/withdraw_histories/apply_withdraw");
		List<NameValuePair> values=new ArrayList<NameValuePair>();
		// Each of the three fields is sent only when it is not empty.
		if(!TextUtils.isEmpty(bank_id)){
			values.add(new NameValuePair("bank_id", bank_id));
		}
		if(!TextUtils.isEmpty(amount)){
			values.add(new NameValuePair("amount", amount));
		}
		if(!TextUtils.isEmpty(password)){
			values.add(new NameValuePair("password", password));
		}
		HTTPCaller.Instance().post(GeneralResultP.class, url, values, callback);
	}
	
	/**
	 * 修改子账户认证状态
	 */
	@Override
	public void authMember(int id,int auth, DataCallback<AuthMemberStateP> callback) {
		String url = RuntimeData.getInstance().getURL("/api/users/auth_member");
		List<NameValuePair> values=new ArrayList<NameValuePair>();
		// The id and the auth value are posted, the auth value under status.
		values.add(new NameValuePair("id", String.valueOf(id)));
		values.add(new NameValuePair("status", String.valueOf(auth)));
		HTTPCaller.Instance().post(AuthMemberStateP.class, url, values, callback);
	}

	/**
	 * 设置默认收货地址
	 * @param id
	 * @param callback
	 */
	@Override
	public void setDefaultAddress(int id, DataCallback<AddressesDetailsP> callback) {
		String url = RuntimeData.getInstance().getURL("/api/user_addresses/set_default");
		List<NameValuePair> values=new ArrayList<NameValuePair>();
		if(id>0){
			values.add(new NameValuePair("id", String.valueOf(id)));
		}
		HTTPCaller.Instance().post(AddressesDetailsP.class, url, values, callback);
	}

	/**
	 * 取消订单接口
	 * @param id
	 * @param callback
	 */
	@Override
	public void cancelOrder(int id, DataCallback<GeneralResultP> callback) {
		String url = RuntimeData.getInstance().getURL("/api/orders/cancel");
		List<NameValuePair> values=new ArrayList<NameValuePair>();
		// The id is posted under the key order_id.
		values.add(new NameValuePair("order_id", String.valueOf(id)));
		HTTPCaller.Instance().post(GeneralResultP.class, url, values, callback);
	}
	
	@Override
	public void listMessages(final SysnotifyChatP page,int type, DataCallback<SysnotifyChatP> callback) {
		String url = RuntimeData.getInstance().getURL("/api/messages/index");
		// 10 per page, and type is added after the page parameters; for example page 1 of 2 with
		// type 3 gives page=2&per_page=10&type=3.
		url += String.format("?page=%d&per_page=%d&type=%d",
				page != null && page.getCurrent_page() < page.getTotal_page() ? page.getCurrent_page() + 1 : 1, 10, type);
		HTTPCaller.Instance().get(SysnotifyChatP.class, url, callback);
	}

	/**
	 * 选择礼包收货地址
	 */
	@Override
	public void setPackageAddress(int user_address_id, DataCallback<GeneralResultP> callback) {
		String url = RuntimeData.getInstance().getURL("/api/product_packages/set_user_address");
		List<NameValuePair> values=new ArrayList<NameValuePair>();
		// The address id is always posted, even when it is 0 or negative.
		values.add(new NameValuePair("user_address_id", String.valueOf(user_address_id)));
		HTTPCaller.Instance().post(GeneralResultP.class, url, values, callback);
	}

	@Override
	public void fetchUnreadCount(final int id, DataCallback<UnReadP> callback) {
		String url = RuntimeData.getInstance().getURL("/api/messages/unread_num");
		HTTPCaller.Instance().get(UnReadP.class, url, callback);
	}
	
	/**
	 * 上报弹窗状态
	 */
	@Override
	public void openDialog(int tag, DataCallback<GeneralResultP> callback){
		String url = RuntimeData.getInstance().getURL("/api/users/open_dialog");
		List<NameValuePair> values=new ArrayList<NameValuePair>();
		// The tag is posted as dialog_type in decimal form.
		values.add(new NameValuePair("dialog_type", String.valueOf(tag)));
		HTTPCaller.Instance().post(GeneralResultP.class, url, values, callback);
	}
	
	/**
	 * 获取用户账户余额
	 */
	@Override
	public void fetchBalance(final DataCallback<UserSimpleP> callback){
		String url = RuntimeData.getInstance().getURL("/api/balance_change_histories/get_balance");
		// The wrapper only filters: successful responses are passed on unchanged and anything else
		// is dropped. Unlike refreshUserInfo, nothing is cached.
		DataCallback<UserSimpleP> c=new DataCallback<UserSimpleP>() {
			@Override
			public void dataCallback(UserSimpleP response) {
				handleBalance(response);
			}
			
			public void handleBalance(UserSimpleP response) {
				if (response != null && response.isErrorNone()) {
					callback.dataCallback(response);
				}
			}
		};
		HTTPCaller.Instance().get(UserSimpleP.class, url, c);
	}
	
	
	/**
	 * 请求营销工具接口
	 */
	@Override
	public void fetchMarketingTools(DataCallback<MarketingToolP> callback)
	{
		String url = RuntimeData.getInstance().getURL("/api/marketing_program_histories/index");
		// Like activateDevice, this post passes null form values.
		HTTPCaller.Instance().post(MarketingToolP.class, url, null, callback);
	}
	
	/**
	 * 选择营销工具，提交开店申请接口
	 */
	@Override
	public void createMarketingProgram(String store_name,String merchant_category_id,String scale,String area,String face_image,
					DataCallback<SimpleResultP> callback)
	{
		String url = RuntimeData.getInstance().getURL("/api/marketing_program_histories/create");
		List<NameValuePair> values=new ArrayList<NameValuePair>();
		values.add(new NameValuePair("store_name",store_name));
		values.add(new NameValuePair("merchant_category_id",merchant_category_id));
		values.add(new NameValuePair("scale",scale));
		values.add(new NameValuePair("area",area));
		// The empty-string prefix turns a null image path into "null". The image carries the true
		// flag, and the request goes through postFile.
		values.add(new NameValuePair("face_image", "" + face_image,true));
		
		HTTPCaller.Instance().postFile(SimpleResultP.class, url, values, callback);
	}
	
	/**
	 * 列出开店申请列表接口
	 */
	@Override
	public void listMarketingPrograms(String store_name,String merchant_category_id,
			final MarketingToolP page,DataCallback<MarketingToolP> callback)
	{
		String url = RuntimeData.getInstance().getURL("/api/marketing_program_histories/list");
		// 10 per page; store name and category id are added only when not empty, without encoding.
		url += String.format("?page=%d&per_page=%d",
				page != null && page.getCurrent_page() < page.getTotal_page() ? page.getCurrent_page() + 1 : 1, 10);
		
		if(!TextUtils.isEmpty(store_name)){
			url+=("&store_name=" + store_name);
		}
		
		if(!TextUtils.isEmpty(merchant_category_id)){
			url+=("&merchant_category_id=" + merchant_category_id);
		}
		
		HTTPCaller.Instance().get(MarketingToolP.class, url, callback);
	}
	
	/**
	 * 查看单个开店申请详情
	 */
	@Override
	public void fetchMarketingDetail(String id,
			DataCallback<MarketingToolP> callback){
		String url = RuntimeData.getInstance().getURL("/api/marketing_program_histories/detail");
		List<NameValuePair> values=new ArrayList<NameValuePair>();
		// The id is posted unchanged under marketing_program_history_id.
		values.add(new NameValuePair("marketing_program_history_id", id));
		
		HTTPCaller.Instance().post(MarketingToolP.class, url, values, callback);
	}
	
	/**
	 * 列出营销工具收益接口
	 */
	@Override
	public void listBalanceByType(String type,final MarketingToolP page,DataCallback<MarketingToolP> callback)
	{
		String url = RuntimeData.getInstance().getURL("/api/balance_change_histories/get_balance_list_by_type");
		// 10 per page, with type added only when it is not empty.
		url += String.format("?page=%d&per_page=%d",
				page != null && page.getCurrent_page() < page.getTotal_page() ? page.getCurrent_page() + 1 : 1, 10);
		
		if(!TextUtils.isEmpty(type)){
			url += ("&type=" + type);
		}
		
		HTTPCaller.Instance().get(MarketingToolP.class, url, callback);
	}
	
	/**
	 * 请求提现接口  提现说明
	 */
	@Override
	public void fetchWithdrawInstructions(DataCallback<SimpleResultP> callback)
	{
		String url = RuntimeData.getInstance().getURL("/api/withdraw_histories/instructions");
		// Passes null form values, as fetchMarketingTools does.
		HTTPCaller.Instance().post(SimpleResultP.class, url, null, callback);
	}
	
	/**
	 * 获取首页所有产品信息
	 */
	@Override
	public void fetchHomeProducts(DataCallback<AllProductsB> callback){
		String url = RuntimeData.getInstance().getURL("/api/home/index_v2");
		HTTPCaller.Instance().get(AllProductsB.class, url, callback);
	}
	
	/**
	 * 获取楼层 分页产品信息
	 */
	@Override
	public void listFloorProducts(final int id,final SaleProductsB page,DataCallback<SaleProductsB> callback){
		// Uses the shared next-page rule but sends the result as form fields. Page 1 of 3 posts
		// page=2, while a null page or the last page posts page=1, always with per_page=10.
		int index=1;
		String url = RuntimeData.getInstance().getURL("/api/home/floor_products");
		if(null!=page){
			if(page.getCurrent_page()<page.getTotal_page()){
				index=page.getCurrent_page()+1;
			}
		}
		List<NameValuePair> values=new ArrayList<NameValuePair>();
		values.add(new NameValuePair("id", String.valueOf(id)));
		values.add(new NameValuePair("page", String.valueOf(index)));
		values.add(new NameValuePair("per_page", String.valueOf(10)));
		HTTPCaller.Instance().post(SaleProductsB.class, url, values, callback);
	}
	
	/**
	 * 开店验证码登录注册接口（新）
	 */
	@Override
	public void authCodeLoginV2(String mobile, String auth_code,
			String sms_token, String invite_code,
			DataCallback<GeneralResultP> callback) {
		String url = RuntimeData.getInstance().getURL("/api/users/auth_code_login_v2");
		List<NameValuePair> values=new ArrayList<NameValuePair>();
		// String.valueOf turns any null argument into the text "null", so all four fields are
		// always present.
		values.add(new NameValuePair("mobile", String.valueOf(mobile)));
		values.add(new NameValuePair("auth_code", String.valueOf(auth_code)));
		values.add(new NameValuePair("sms_token", String.valueOf(sms_token)));
		values.add(new NameValuePair("invite_code", String.valueOf(invite_code)));
		HTTPCaller.Instance().post(GeneralResultP.class, url, values, callback);
	}
	
	/**
	 * 极验证码验证码验证成功，返回的邀请码换取用户信息
	 * @param invite_code
	 * @param callback
	 */
	@Override
	public void fetchUserByInviteCode(String invite_code,DataCallback<UserSimpleP> callback)
	{
		String url = RuntimeData.getInstance().getURL("/api/users/get_user_info_by_invite_code");
		List<NameValuePair> values=new ArrayList<NameValuePair>();
		// As above, a null invite code is posted as "null".
		values.add(new NameValuePair("invite_code", String.valueOf(invite_code)));
		HTTPCaller.Instance().post(UserSimpleP.class, url, values, callback);	
	}
	
	/**
	 * 开店上线 － 第三方登录
	 */
	@Override
	public void thirdPartyLogin(ThirdLogin thirdaccessB,DataCallback<UserSimpleP> callback){
		String url = RuntimeData.getInstance().getURL("/api/users/third_login");
		List<NameValuePair> values=new ArrayList<NameValuePair>();
		// thirdaccessB must not be null. third_name is always sent, and the token, openid and app
		// id only when they are not empty.
		values.add(new NameValuePair("third_name", thirdaccessB.getThird_type_name()));
		if(!TextUtils.isEmpty(thirdaccessB.getAccess_token()))  values.add(new NameValuePair("access_token", thirdaccessB.getAccess_token()));
		if(!TextUtils.isEmpty(thirdaccessB.getOpenid()))  		values.add(new NameValuePair("openid", thirdaccessB.getOpenid()));
		if(!TextUtils.isEmpty(thirdaccessB.getAppid()))			values.add(new NameValuePair("app_id", thirdaccessB.getAppid()));
		// The access token is masked as *** in this log, while openid and app id are logged as
		// they are.
		Logger.error("XX", "access_token:"+(TextUtils.isEmpty(thirdaccessB.getAccess_token()) ? "" : "***")+",openid:"+thirdaccessB.getOpenid()+",app_id:"+thirdaccessB.getAppid());
		DataCallback<UserSimpleP> c=new DataCallback<UserSimpleP>() {
			@Override
			public void dataCallback(UserSimpleP response) {
				handleThirdLogin(response);
			}
			public void handleThirdLogin(UserSimpleP response) {
				// Unlike refreshUserInfo, this wrapper always calls back, even with null. On error
				// 0 the sid is stored in RuntimeData first, so isLoggedIn already sees the new
				// session when the callback runs.
				if(null==response){
					Logger.debug("XX", "三方登录返回内容为Null");
				}else if(response.getError()==0){
					RuntimeData.getInstance().setSid(response.getSid());
				}
				callback.dataCallback(response);
			}
		};
		
		// A tagged post that passes the RuntimeData headers explicitly, like postBindPush.
		HTTPCaller.Instance().post(UserSimpleP.class,"thirdAuth",url, RuntimeData.getInstance().getHeaders(), values, c);
	}
	
	/**
	 * 开店上线 － 获取商户基本信息
	 */
	@Override
	public void fetchMerchantStore(DataCallback<OpenStoreInfoB> callback){
		String url = RuntimeData.getInstance().getURL("/api/merchants/index");
		HTTPCaller.Instance().get(OpenStoreInfoB.class, url, callback);
	}
	
	/**
	 * 开店上线 - 开店
	 */
	@Override
	public void openStore(String store_name,float min_discount,float max_discount,DataCallback<GeneralResultP> callback){
		String url = RuntimeData.getInstance().getURL("/api/merchants/open_store");
		List<NameValuePair> values=new ArrayList<NameValuePair>();
		// The discounts are written with String.valueOf(float); for example 0.85f becomes "0.85".
		values.add(new NameValuePair("store_name", store_name));
		values.add(new NameValuePair("min_discount", String.valueOf(min_discount)));
		values.add(new NameValuePair("max_discount", String.valueOf(max_discount)));
		HTTPCaller.Instance().post(GeneralResultP.class, url, values, callback);
	}
	
	/**
	 * 开店上线 - 修改店铺
	 * @param callback
	 */
	@Override
	public void updateStore(String store_name,float min_discount,float max_discount,DataCallback<GeneralResultP> callback){
		String url =RuntimeData.getInstance().getURL("/api/merchants/update"); 
		List<NameValuePair> values=new ArrayList<NameValuePair>();
		// Same three fields as openStore, sent to the update endpoint.
		values.add(new NameValuePair("store_name", store_name));
		values.add(new NameValuePair("min_discount", String.valueOf(min_discount)));
		values.add(new NameValuePair("max_discount", String.valueOf(max_discount)));
		HTTPCaller.Instance().post(GeneralResultP.class, url, values, callback);
	}
	
	/**
	 * 开店上线 获取预存款限制
	 */
	@Override
	public void fetchPrepaidLimit(DataCallback<RechargeBalanceB> callback){
		String url =RuntimeData.getInstance().getURL("/api/orders/prepaid_balance_limit");
		HTTPCaller.Instance().get(RechargeBalanceB.class, url, callback);
	}
	
	/**
	 * 开店上线 购买预存款
	 */
	@Override
	public void buyPrepaidBalance(int  amount,String prepaid_balance_type,DataCallback<GeneralResultP> callback){
		String url = RuntimeData.getInstance().getURL("/api/orders/prepaid_balance_buy");
		List<NameValuePair> values=new ArrayList<NameValuePair>();
		// The amount is an int posted in decimal form; the balance type string is passed
		// unchanged.
		values.add(new NameValuePair("amount", String.valueOf(amount)));
		values.add(new NameValuePair("prepaid_balance_type", prepaid_balance_type));
		HTTPCaller.Instance().post(GeneralResultP.class, url, values, callback);
	}
	
	/**
	 * 开店上线 预存款收支明细
	 */
	@Override
	public void fetchRechargeDetails(DataCallback<RechargeDetailP> callback){
		String url = RuntimeData.getInstance().getURL("/api/prepaid_balance_histories/index");
		HTTPCaller.Instance().get(RechargeDetailP.class,url,callback);
	}
	
    /**
     * 开店上线 申请流量币
     */
	@Override
	public void createMerchantCoupon(int amount,DataCallback<MerchantCouponP> callback){
		String url =RuntimeData.getInstance().getURL("/api/merchant_coupons/create_merchant_coupon"); 
		List<NameValuePair> values=new ArrayList<NameValuePair>();
		// The coupon amount is posted as a decimal string.
		values.add(new NameValuePair("amount", String.valueOf(amount)));
		HTTPCaller.Instance().post(MerchantCouponP.class, url, values, callback);
	}
	
	/**
	 * 开店上线 检查账户流量币
	 */
	@Override
	public void checkMerchantCoupon(int need_coupon,DataCallback<GeneralResultP> callback){
		String url =RuntimeData.getInstance().getURL("/api/merchant_coupons/check_merchant_coupon"); 
		List<NameValuePair> values=new ArrayList<NameValuePair>();
		// The required coupon count is posted as need_coupon.
		values.add(new NameValuePair("need_coupon", String.valueOf(need_coupon)));
		HTTPCaller.Instance().post(GeneralResultP.class, url, values, callback);
	}
	
	
	/**
	 * 开店上线 产品详情
	 */
	@Override
	public void fetchProductDetailByClick(int id,String clickFrom, DataCallback<ProductsDetailP> callback) {
		String url = RuntimeData.getInstance().getURL("/api/products/detail");
		url += "?id=" + id;
		// clickFrom is appended unencoded, so a null value is sent as "null".
		url += "&click_from=" + clickFrom;
		HTTPCaller.Instance().get(ProductsDetailP.class, url, callback);
	}
	
	
	/**
	 * 开店上线 上架产品
	 */
	@Override
	public void addMerchantProduct(String product_id,DataCallback<GeneralResultP> callback) {
		String url = RuntimeData.getInstance().getURL("/api/merchant_products/add");
		// A GET that carries the product id in the query, unencoded.
		url += "?product_id=" + product_id;
		HTTPCaller.Instance().get(GeneralResultP.class, url, callback);
	}
	
	/**
	 * 开店上线 获取库存SKU列表
	 */
	@Override
	public void listMerchantSkus(String keyword,DataCallback<ProductsDetailP> callback) {
		String url = RuntimeData.getInstance().getURL("/api/merchant_product_skus/index");
		// The keyword argument is sent as the status query value.
		url += "?status=" + keyword;
		HTTPCaller.Instance().get(ProductsDetailP.class, url, callback);
	}
	
	/**
	 * 开店上线 编辑产品属性
	 */
	@Override
	public void editMerchantSku(String score,String status,String merchant_product_sku_ids,DataCallback<ProductsDetailP> callback) {
		String url = RuntimeData.getInstance().getURL("/api/merchant_product_skus/edit");
		List<NameValuePair> values=new ArrayList<NameValuePair>();
		// A field is added only when CommonUtils.isEmptyString reports it non-empty. The ids go
		// out under the singular key merchant_product_sku_id.
		if(!CommonUtils.isEmptyString(score))values.add(new NameValuePair("score", String.valueOf(score)));
		if(!CommonUtils.isEmptyString(status))values.add(new NameValuePair("status", String.valueOf(status)));
		if(!CommonUtils.isEmptyString(merchant_product_sku_ids))values.add(new NameValuePair("merchant_product_sku_id", String.valueOf(merchant_product_sku_ids)));
		HTTPCaller.Instance().post(ProductsDetailP.class, url, values, callback);
	}
	
	/**
	 * 开店上线 商家批量切换状态
	 */
	@Override
	public void changeSkuStatus(String status,String keyword,DataCallback<GeneralResultP> callback) {
		String url = RuntimeData.getInstance().getURL("/api/merchant_product_skus/change_status");
		// Status and the ids string are both appended unencoded.
		url += "?status=" + status;
		url += "&merchant_product_sku_ids=" + keyword;
		HTTPCaller.Instance().get(GeneralResultP.class, url, callback);
	}
	
	/**
	 * 开店上线 商家查看编辑
	 */
	@Override
	public void fetchMerchantSkuDetail(String keyword,DataCallback<ProductsDetailP> callback) {
		String url = RuntimeData.getInstance().getURL("/api/merchant_product_skus/detail");
		// The sku id is appended unencoded as merchant_product_sku_id.
		url += "?merchant_product_sku_id=" + keyword;
		HTTPCaller.Instance().get(ProductsDetailP.class, url, callback);
	}
	
	/**
	 * 开店上线 - 省列表
	 */
	@Override
	public void fetchProvinces(DataCallback<ProvinceListP> callback) {
		String url = RuntimeData.getInstance().getURL("/api/provinces/index");
		HTTPCaller.Instance().get(ProvinceListP.class, url, callback);
	}
	
	
	/**
	 * 开店上线 - 市列表
	 */
	@Override
	public void fetchCities(String keyword,DataCallback<CityListP> callback) {
		String url = RuntimeData.getInstance().getURL("/api/cities/index");
		// Region lookups are chained by parent id: a province id returns cities, and the city,
		// area and street calls below follow the same pattern.
		url += "?province_id=" + keyword;
		HTTPCaller.Instance().get(CityListP.class, url, callback);
	}
	
	
	/**
	 * 开店上线 - 区县列表
	 */
	@Override
	public void fetchDistricts(String keyword,DataCallback<DistrictListP> callback) {
		String url = RuntimeData.getInstance().getURL("/api/areas/index");
		// The city id from the city list selects its districts.
		url += "?city_id=" + keyword;
		HTTPCaller.Instance().get(DistrictListP.class, url, callback);
	}
	
	
	/**
	 * 开店上线 - 街道列表
	 */
	@Override
	public void fetchStreets(String keyword,DataCallback<StreetsListP> callback) {
		String url = RuntimeData.getInstance().getURL("/api/streets/index");
		// The district id from the area list selects its streets.
		url += "?area_id=" + keyword;
		HTTPCaller.Instance().get(StreetsListP.class, url, callback);
	}
	
	/**
	 * 开店上线 - 根据位置获取附近地址
	 */
	@Override
	public void searchGeocodedAddresses(final String loc,final String key, int per_page,final TencentAddressP page,
	       DataCallback<TencentAddressP> callback) {
		// Reverse geocoding goes to an external map service instead of getURL. Page size is fixed
		// at 10 and the radius at 2000, and the per_page argument fills page_index, so per_page 3
		// requests page_index=3 with 10 results.
		String url = "https://apis.map.qq.com/ws/geocoder/v1/?get_poi=1";
		url += String.format("&poi_options=address_format=long;radius=2000;page_index=%d;page_size=10;policy=1", per_page);
		// Location and key are added only when not empty, both unencoded.
		if(!TextUtils.isEmpty(loc)){
			url += "&location=" + loc;
		}
		if(!TextUtils.isEmpty(key)){
			url += "&key=" + key;
		}
		HTTPCaller.Instance().get(TencentAddressP.class, url, callback);
	}
	
	/**
	 * 开店上线 - 使用地点搜索搜索地点
	 */
	@Override
	public void searchPlaces(String loc,String keyword,String key,int index,TencentAddressP page,
			DataCallback<TencentAddressP> callback) {
		String url = "https://apis.map.qq.com/ws/place/v1/search?";
		// loc is placed into a nearby boundary with radius 1000 via %s, so a null loc becomes
		// "null". index is the page number, and results are ordered by distance.
		url += String.format("boundary=nearby(%s,1000)&page_size=10&page_index=%d&orderby=_distance", loc, index);
		if(!TextUtils.isEmpty(keyword)){
			// Only the keyword is URL-encoded with Uri.encode; loc and key are inserted as given.
			url += "&keyword=" + Uri.encode(keyword);
		}
		if(!TextUtils.isEmpty(key)){
			url += "&key=" + key;
		}
		HTTPCaller.Instance().get(TencentAddressP.class, url, callback);
	}
	
	/**
	 * 订单管理
	 */
	@Override
	public void listMerchantOrders(OrdersListP orderslist, DataCallback<OrdersListP> callback) {
		String url = RuntimeData.getInstance().getURL("/api/orders/get_merchant_customer_orders");
		// Order paging moves forward only when the previous result is non-empty, holds orders, and
		// has a non-zero current page below total_page. For example page 2 of 3 gives page=3, and
		// any other case gives page=1.
		int current=1;
		if(!CommonUtils.isEmpty(orderslist) && !CommonUtils.isEmpty(orderslist.getMerchant_customer_orders()) 
				&& orderslist.getCurrent_page()!=0 && orderslist.getCurrent_page() < orderslist.getTotal_page()){
			current= orderslist.getCurrent_page()+1;
		}
		 url += String.format("?page=%d&per_page=%d", 
				  current,10);
		// When a previous result object is present, its type is always appended and status, time
		// bounds and customer id only when not empty.
		if(!CommonUtils.isEmpty(orderslist)){
			url += "&type=" + orderslist.getType();
			if(!CommonUtils.isEmptyString(orderslist.getStatus())){
				url += "&status=" + orderslist.getStatus();
			}
			if(!CommonUtils.isEmptyString(orderslist.getStart_time())){
				url += "&start_time=" + orderslist.getStart_time();
			}
			if(!CommonUtils.isEmptyString(orderslist.getEnd_time())){
				url += "&end_time=" + orderslist.getEnd_time();
			}
			
			if(!CommonUtils.isEmptyString(orderslist.getCustomer_id())){
				url += "&customer_id=" + orderslist.getCustomer_id();
			}
		}
		HTTPCaller.Instance().get(OrdersListP.class, url, callback);
	}
	
	/**
	 * 客户 请求所有开通商户的客户信息
	 */
	@Override
	public void listCustomers(CustomersP customers, DataCallback<CustomersP> callback) {
		String url = RuntimeData.getInstance().getURL("/api/users/get_customers");
		// Same paging rule as listMerchantOrders, applied to the customers list, with 10 per page.
		int current=1;
		if(!CommonUtils.isEmpty(customers) && !CommonUtils.isEmpty(customers.getCustomers()) 
				&& customers.getCurrent_page()!=0 && customers.getCurrent_page() < customers.getTotal_page()){
			current= customers.getCurrent_page()+1;
		}
		 url += String.format("?page=%d&per_page=%d", 
				  current,10);
		// Mobile and near_expire_days are added only when the object is present and the value is
		// not empty.
		if(!CommonUtils.isEmpty(customers)){
			if(!CommonUtils.isEmptyString(customers.getMobile())){
				url += "&mobile=" + customers.getMobile();
			}
			
			if(!CommonUtils.isEmptyString(customers.getNear_expire_days())){
				url += "&near_expire_days=" + customers.getNear_expire_days();
			}
		}
		HTTPCaller.Instance().get(CustomersP.class, url, callback);
	}
	
	/**
	 * 请求当前商户客户信息接口 
	 */
	@Override
	public void fetchCustomerDetail(String id, DataCallback<CustomersP> callback) {
		String url = RuntimeData.getInstance().getURL("/api/users/get_customer_detail");
		
		// An empty id sends the request with no query string at all.
		if(!CommonUtils.isEmptyString(id)){
			url += "?customer_id=" + id;
		}
		HTTPCaller.Instance().get(CustomersP.class, url, callback);
	}
}
