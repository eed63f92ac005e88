package com.app.controller.api;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.app.activity.WebActivityOriginal;
import com.app.baseproduct.R;
import com.app.controller.DataCallback;
import com.app.form.ProductsSearchForm;
import com.app.form.SimpleForm;
import com.app.model.AppWebConstant;
import com.app.model.QiRuntimeData;
import com.app.model.RuntimeData;
import com.app.model.ShareB;
import com.app.model.WeexCallbackDataB;
import com.app.model.form.Form;
import com.app.model.form.PayForm;
import com.app.model.form.WebForm;
import com.app.model.net.HTTPCaller;
import com.app.model.net.NameValuePair;
import com.app.model.protocol.ClientThemesP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.PaymentsP;
import com.app.model.protocol.ProtocolUrlListP;
import com.app.model.protocol.UpdateP;
import com.app.model.protocol.UserSimpleP;
import com.app.model.protocol.bean.AddressesInfoB;
import com.app.model.protocol.bean.FriendsInviteB;
import com.app.model.protocol.bean.ThirdLogin;
import com.app.session.WeexCallback;
import com.app.util.DeviceInfo;
import com.app.util.Logger;
import com.app.ui.ToastManager;
import com.app.wxpay.WxPayHelper;
import com.app.alipay.AlipayHelper;
import com.app.controller.ControllerHub;
import com.app.kaolaji.activity.MainActivity;
import com.app.kaolaji.activity.MyOrderActivity;
import com.app.kaolaji.activity.OrderDetailsActivity;
import com.app.kaolaji.activity.PackageMealActivity;
import com.app.kaolaji.activity.SaleProductsActivity;
import com.app.kaolaji.dialog.SharePosterDialog;
import com.app.kaolaji.login.LoginSelectionActivity;
import com.app.msg.PushMessageHandler;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class UrlHandler extends BaseUrlHandler {

    /**
     * Monitor object for registerComponent; only the check of the registration flag runs while
     * holding it.
     */
    private String lock = "";
    /**
     * Set by the first registerComponent call; after that, every later call returns early.
     */
    private boolean registered = false;
    /**
     * Wall-clock milliseconds of the last member-groups refresh started by openPath; the initial 0
     * means the first call always refreshes.
     */
    private long lastRefreshTime = 0;

    @Override
    public void init() {
        // The API version is set before push registration, so it is already in the config when
        // push handling starts.
        getAppController().getAppConfig().api_version = "1.5";
        PushMessageHandler.getInstance().register();

    }

    @Override
    public void reportChannel() {
        // Sends the push client id and its source, both read from RuntimeData, to the data manager
        // for binding.
        ControllerHub.getDataManager().bindPush(RuntimeData.getInstance().getCid(), RuntimeData.getInstance().getCidFrom());
    }

    @Override
    public boolean openWeixin(String url) {
        boolean handled = false;
        if (url != null) {
            if (url.equals("weixin://")) {
                handled = true;
                Intent intent = new Intent();
                // Builds an explicit launcher intent for the named package and activity; NEW_TASK
                // is needed because the start comes from the application context, not an activity.
                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cmp);
                try {
                    RuntimeData.getInstance().getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // If that app is not installed, a short toast appears, and the link still
                    // counts as handled, so the base class never sees it.
                    Toast.makeText(RuntimeData.getInstance().getContext(), "未检测到微信", Toast.LENGTH_SHORT).show();
                }
            }
        }
        if (handled) {
            return handled;
        }
        return super.openWeixin(url);
    }

    @Override
    public void checkUpdate(boolean notice, DataCallback<UpdateP> callback) {
        Context context = RuntimeData.getInstance().getContext();
        // Builds the upgrade-check query from device and config values; the pairs are appended in
        // list order, so the server receives them in this order.
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new NameValuePair("versionCode", DeviceInfo.getVersionCode(context) + ""));
        pairs.add(new NameValuePair("versionName", DeviceInfo.getVersionName(context)));
        pairs.add(new NameValuePair("fr", RuntimeData.getInstance().getAppConfig().channel));
        pairs.add(new NameValuePair("platform", "android"));
        pairs.add(new NameValuePair("platform_version", Build.VERSION.RELEASE));
        pairs.add(new NameValuePair("code", RuntimeData.getInstance().getAppConfig().xCode));
        // Screen size is sent as width then height, e.g. 1080 and 1920 give "1080x1920".
        pairs.add(new NameValuePair("resolution", DeviceInfo.getScreenWidth(context) + "x" + DeviceInfo.getScreenHeight(context)));
        pairs.add(new NameValuePair("ua", Build.MODEL));
        // isWifi is always sent as "true"; the real network state is not checked.
        pairs.add(new NameValuePair("isWifi", "true"));
        // getURL resolves the relative API path; buildUpon keeps any query already in that URL and
        // appends these parameters after it.
        Uri.Builder api = Uri.parse(RuntimeData.getInstance().getURL("/api/soft_versions/upgrade")).buildUpon();
        for (NameValuePair pair : pairs) {
            api.appendQueryParameter(pair.getName(), pair.getValue());
        }
        // The UpdateP result goes straight to the caller's callback; the notice flag does not
        // change the request.
        HTTPCaller.Instance().get(UpdateP.class, api.toString(), callback);
    }

    @Override
    public void fetchGeneralResult(DataCallback<GeneralResultP> callback) {
        getAppController().fetchGeneralResult(callback);
    }

    @Override
    public void fetchPayments(String url, DataCallback<PaymentsP> callback) {
        // The URL is requested as given, with no extra parameters.
        HTTPCaller.Instance().get(PaymentsP.class, url, callback);
    }

    @Override
    public void thirdPartyLogin(ThirdLogin o, final String callback, final WeexCallback weexCallback) {
        // The data manager reports the login result through this anonymous callback, which
        // forwards it to onLoginResult.
        ControllerHub.getDataManager().thirdPartyLogin(o, new DataCallback<UserSimpleP>() {
            @Override
            public void dataCallback(UserSimpleP userSimpleP) {
                onLoginResult(userSimpleP);
            }

            // A null result is ignored. For error 0, -111, -112 and -113, the Weex callback gets a
            // struct with sid and error, if a Weex callback was given. Any other code shows a
            // request-failed toast on the current activity instead, with no callback.
            public void onLoginResult(UserSimpleP p) {
                if (p != null) {
                    WeexCallbackDataB struct = new WeexCallbackDataB();
                    if (p.getError() == 0) {
                        Logger.info("lumen", "第三方登录成功 sid:" + p.getSid() + " callback:" + weexCallback);
                        //登录成功
                        if (weexCallback != null) {
                            struct.put("sid", p.getSid());
                            struct.put("error", p.getError());
                            Logger.info("lumen", "设置sid");
                            Logger.info("lumen", "回掉。。。。");
                            weexCallback.weexCallback(callback, struct);
                        }
                    } else if (p.getError() == -111) {
                        if (weexCallback != null) {
                            struct.put("error", p.getError());
                            struct.put("sid", p.getSid());
                            weexCallback.weexCallback(callback, struct);
                        }
                    } else if (p.getError() == -112) {
                        if (weexCallback != null) {
                            struct.put("sid", p.getSid());
                            struct.put("error", p.getError());
                            weexCallback.weexCallback(callback, struct);

                        }
                    } else if (p.getError() == -113) {
                        if (weexCallback != null) {
                            struct.put("sid", p.getSid());
                            struct.put("error", p.getError());
                            weexCallback.weexCallback(callback, struct);
                        }
                    } else {
                        // The toast uses the current activity rather than the application context,
                        // so it assumes an activity is in the foreground.
                        Context context = RuntimeData.getInstance().getCurrentActivity();
                        ToastManager.getInstance().show(context, context.getResources().getString(R.string.error_request_fail), R.layout.toast_msg, R.id.txt_toast_message);
                    }
                }
            }
        });
    }

    @Override
    public void openWebPage(String url, boolean isBackPage) {
        WebForm form = new WebForm();
        form.setUrl(url);
        // The web activity is started with the raw URL; the third argument is passed as true here.
        launchActivity(WebActivityOriginal.class, url, true);
    }

    @Override
    public boolean payAlipay(PayForm form) {
        // Each pay method returns the helper's boolean result as is; this class adds no handling
        // before or after.
        return AlipayHelper.getInstance().pay(form);
    }

    @Override
    public boolean payWeixin(PayForm form) {
        return WxPayHelper.getInstance().pay(form);
    }


    @Override
    public void registerComponent() {
        // Only the check-and-return runs under the lock; once registered is true, any later call
        // returns here.
        synchronized (lock) {
            if (registered) {
                return;
            }
            registered = false;
        }
        try {
            // Marks registration as done; nothing else is registered in this block.
            registered = true;
        } catch (Exception ex) {
            Logger.debug("XX", "registerComponent:" + ex.toString());
        }
    }

    @Override
    public void onMessage(String text) {

    }

    @Override
    public void onForm(Form form) {

    }

    @Override
    public void onShare(ShareB shareb) {

    }

    @Override
    public void openPath(String path) {
        // The path is opened first, with no callback name or Weex callback.
        getAppController().getFunctionRouter().openLinkWithCallback(path, null, null);
        long now = System.currentTimeMillis();
        // refresh the member groups page at most once every 800 ms
        if (now - lastRefreshTime > 800) {
            lastRefreshTime = now;
            getAppController().getFunctionRouter().openUrl("m/member_groups/index");
        }
    }

    @Override
    public void openLinkWithCallback(String url, String callback, WeexCallback weexCallback) {
        // The base class handles the link first; handleAppLink then runs on the same link, and its
        // boolean result is not used.
        super.openLinkWithCallback(url, callback, weexCallback);
        handleAppLink(url);
    }

    @Override
    public void loadThemes(DataCallback<ClientThemesP> callback) {

    }

    @Override
    public boolean handleAppLink(String link) {
        // Parses once so that the query parameters of whichever branch matches can be read; branch
        // choice uses plain startsWith on the raw string.
        Uri uri = Uri.parse(link);
        if (link.startsWith("app://home/floor_products")) {

            // parseInt throws NumberFormatException when id is missing or not numeric; this branch
            // does not catch it, so it reaches the caller.
            int brandId = Integer.parseInt(uri.getQueryParameter("id"));
            String title = uri.getQueryParameter("title");
            SimpleForm form = new SimpleForm();
            form.setProduct_id(brandId);
            form.setNavName(title);
            showFormItem(form);
        } else if (link.startsWith("app://home") || link.startsWith("app://shop_cart") || link.startsWith("app://space")) {

            SimpleForm form = new SimpleForm();
            form.isOpenNewTask = true;
            // Maps the link to a main-screen tab: home is 0, shop_cart is 2, space is 3. Index 1
            // is never chosen here.
            int index = 0;
            if (link.startsWith("app://home")) {
                index = 0;
            } else if (link.startsWith("app://shop_cart")) {
                index = 2;
            } else {
                index = 3;
            }
            form.setIndex(index);
            openSimpleForm(form);
        } else if (link.startsWith("app://products/detail?id=")) {
            //跳转到商品详细页
            if (!TextUtils.isEmpty(uri.getQueryParameter("id"))) {
                // Matches only when id is the first query parameter; an empty id opens nothing.
                onIntSelected(Integer.parseInt(uri.getQueryParameter("id")));
            }
        } else if (link.startsWith("app://products/search?type")) {

            //跳转到搜索页面
            String type = uri.getQueryParameter("type");
            String keyword = uri.getQueryParameter("keyword");
            String brandId = uri.getQueryParameter("brand_id");
            String firstCid = uri.getQueryParameter("first_cid");
            String secondCid = uri.getQueryParameter("second_cid");
            String title = uri.getQueryParameter("title");
            SimpleForm form = new SimpleForm();

            // Only the "brand" and "category" types open a screen; any other type value opens
            // nothing.
            if (type.equals("brand")) {
                //品牌
                if (!TextUtils.isEmpty(brandId)) {
                    // Brand and keyword are set only when present, so an empty value leaves the
                    // form's default.
                    form.setBrandId(Integer.parseInt(brandId));
                }
                if (!TextUtils.isEmpty(keyword)) {
                    form.setKeyword(keyword);
                }
                showSimpleList(form);
            } else if (type.equals("category")) {
                //分类
                ProductsSearchForm productsSearchForm = new ProductsSearchForm();
                // Each category field is set only when non-empty; e.g. first_cid=3 with no
                // second_cid sets only the first.
                if (!TextUtils.isEmpty(firstCid)) {
                    productsSearchForm.setFirst_cid(Integer.parseInt(firstCid));
                }
                if (!TextUtils.isEmpty(secondCid)) {
                    productsSearchForm.setSecond_cid(Integer.parseInt(secondCid));
                }
                if (!TextUtils.isEmpty(title)) {
                    productsSearchForm.setName(title);
                }
                showProductsSearch(productsSearchForm);

            }
        } else if (link.startsWith("app://users/login")) {

            // Opens the login screen and clears the cached login status.
            openLoginPage();
            QiRuntimeData.getInstance().setLoginStatus(false);
        } else if (link.startsWith("app://users/merchant_auth")) {

            openMerchantAuth();
        } else if (link.startsWith("app://order_products/index")) {
            //跳转到显示个人订单中心
            try {
                // A missing or non-numeric status is caught below and the link is ignored; the
                // status number goes to the SimpleForm constructor.
                int status = Integer.parseInt(uri.getQueryParameter("status"));
                SimpleForm simpleForm = new SimpleForm(status);
                showSimpleForm(simpleForm);
            } catch (NumberFormatException e) {
            }
        } else if (link.startsWith("app://orders/detail")) {

            try {
                // Same handling as status above: a bad id opens nothing instead of throwing.
                int id = Integer.parseInt(uri.getQueryParameter("id"));
                SimpleForm form = new SimpleForm();
                form.setOrder_product_id(id);
                showOrderDetail(form);
            } catch (NumberFormatException e) {
            }
        } else if (link.startsWith("app://users/share?data=")) {
            // strings[1] is the text between the first "data=" and any later "data="; the prefix
            // check ensures at least one exists.
            String[] strings = link.split("data=");
            String dataStr = null;
            try {
                // The payload is URL-decoded and then read as JSON into a FriendsInviteB; the
                // poster dialog opens only when Gson returns a non-null object.
                dataStr = URLDecoder.decode(strings[1], "utf-8");
                FriendsInviteB friendsInviteB = new Gson().fromJson(dataStr, FriendsInviteB.class);
                if (null != friendsInviteB) {
                    onInviteShared(friendsInviteB);
                }
            } catch (UnsupportedEncodingException e) {
                // Only the checked encoding exception is caught here; a decode or parse failure of
                // another kind propagates.
                e.printStackTrace();
            }
        } else if (link.startsWith("app://messages")) {
            openMessages();
        } else if (link.startsWith(AppWebConstant.APP_PRODUCT_PACKAGES_INDEX)) {
            //跳转到套餐列表，按type筛选
            SimpleForm form = new SimpleForm();
            String type = uri.getQueryParameter("type");
            if (!TextUtils.isEmpty(type)) {
                // The type filter is set only when present; with no type the package list opens
                // unfiltered.
                form.setType(Integer.parseInt(type));
            }
            ControllerHub.getMainController().openActivity(PackageMealActivity.class, form);
        }
        // Returns true for every link, whether or not any prefix matched.
        return true;
    }

    public void openSimpleForm(SimpleForm form) {
        // Opens MainActivity with the form, so the tab index and new-task flag set in
        // handleAppLink reach it.
        ControllerHub.getMainController().openActivity(MainActivity.class, form);
    }

    public void showProductsSearch(ProductsSearchForm form) {
        // Category searches go to the product search screen; brand and keyword searches use
        // showSimpleList instead.
        ControllerHub.getMainController().openProductSearch(form);
    }

    public void onOrderChanged() {

    }

    public void onSwitchTab() {

    }

    public void openMessages() {
        ControllerHub.getMainController().openMessages();
    }

    public void onIntInfo(int type, String text) {

    }

    public void showSimpleList(SimpleForm form) {
        // Handles brand and keyword searches from handleAppLink through the controller's
        // openSearch.
        ControllerHub.getMainController().openSearch(form);
    }

    public void showBrandSearch(ProductsSearchForm form) {

    }

    public void showOrderDetail(SimpleForm form) {
        // The form carries the order product id set from the link's id parameter.
        ControllerHub.getMainController().openActivity(OrderDetailsActivity.class, form);
    }

    public void showSimpleForm(SimpleForm simpleForm) {
        // Opens the order list with the form built from the link's status value.
        ControllerHub.getMainController().openActivity(MyOrderActivity.class, simpleForm);
    }

    public void showIntPage(int status) {

    }

    public void showIntItem(int status) {

    }

    public void showFormItem(SimpleForm simpleForm) {
        // The form carries the floor id in its product id field and the title as navigation name.
        ControllerHub.getMainController().openActivity(SaleProductsActivity.class, simpleForm);
    }

    public void openPaymentPage(String url) {
        // The argument is appended as the order_id value of the payments page, without encoding.
        ControllerHub.getMainController().openUrl("/m/payments/index?order_id=" + url);
    }

    public void openPage(String pagePath) {
        // Delegates to the base class loadUrl with the path as given.
        loadUrl(pagePath);
    }

    public void openLoginPage() {
        // Opens the login selection screen with no form.
        ControllerHub.getMainController().openActivity(LoginSelectionActivity.class, null);
    }

    @Override
    public void onRestoreState() {

    }

    @Override
    public void onSaveState() {

    }

    @Override
    public void onDestroy() {

    }

    public void clearCache() {

    }

    @Override
    public void onLogin() {

    }

    @Override
    public void onLoginSuccess() {

    }

    @Override
    public void onRestart() {

    }

    public void onNetworkChanged() {

    }

    public void onUserLoaded(UserSimpleP user) {

    }

    public void onAddressesLoaded(AddressesInfoB addresses) {

    }

    public void onAddressChanged() {

    }

    @Override
    public void onStringsResult(String action, String data, String method, DataCallback<GeneralResultP> callback) {

    }

    public void onTokenExpired() {

    }

    public void onBackPressed() {

    }

    public void onPause() {

    }

    public void onResume() {

    }

    @Override
    public void onEvent(Object event) {

    }

    public void openMerchantAuth() {
        ControllerHub.getMainController().openAuth();
    }

    public void onIntSelected(int value) {
        ControllerHub.getMainController().openProductDetail(value);
    }

    @Override
    public void onWeexBound(String key, WeexCallback callback) {

    }

    public void onIntFocus(int index) {

    }

    public void onLogout() {

    }

    public void onIntChanged(int value) {

    }

    public void onIntRefresh(int value) {

    }

    @Override
    public void onStringRefresh(String s) {

    }

    @Override
    public void onStringFocus(String key) {

    }

    @Override
    public void onVisibilityChanged(boolean visibile) {

    }

    public void onInviteShared(FriendsInviteB friendsInviteB) {
        // The dialog needs an activity, so the share is dropped when none is current.
        if (RuntimeData.getInstance().getCurrentActivity() != null) {
            new SharePosterDialog(RuntimeData.getInstance().getCurrentActivity(), friendsInviteB).show();
        }
    }

    @Override
    public void loadProtocolUrls(DataCallback<ProtocolUrlListP> callback) {
    }

    public void onCartChanged() {
    }

    @Override
    public boolean payBalance(PayForm form) {
        // Balance payment is not handled here and always reports false.
        return false;
    }
}
