/*
 * Acts as the app's main controller. Screen openers build a form and start an activity through the
 * app controller. Session calls keep the sid in RuntimeData and tell the session listener. Generic
 * server requests go out through HTTPCaller, each tagged with a method name or url; the tags are
 * kept so the requests can be cancelled together. Payments, sharing, update checks and third-party
 * login are passed to the function router. Answers for script-driven pages return through
 * WeexCallback under the key the caller gave.
 */
package com.app.controller.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Patterns;

import com.alibaba.fastjson.JSONObject;
import com.app.controller.ApiController;
import com.app.controller.AppController;
import com.app.controller.ControllerHub;
import com.app.controller.ControllerLocator;
import com.app.controller.DataCallback;
import com.app.controller.MainController;
import com.app.controller.SessionListener;
import com.app.form.ConfirmOrderForm;
import com.app.form.PackageDetailsForm;
import com.app.form.ProductsSearchForm;
import com.app.form.SimpleForm;
import com.app.form.UserForm;
import com.app.kaolaji.activity.AddAddressActivity;
import com.app.kaolaji.activity.BrandsListActivity;
import com.app.kaolaji.activity.ConfirmOrderActivity;
import com.app.kaolaji.activity.LogisticsInfoActivity;
import com.app.kaolaji.activity.MainActivity;
import com.app.kaolaji.activity.MarketingToolActivity;
import com.app.kaolaji.activity.MerchantActivity;
import com.app.kaolaji.activity.MessageActivity;
import com.app.kaolaji.activity.MyAddressActivity;
import com.app.kaolaji.activity.OrderDetailsActivity;
import com.app.kaolaji.activity.PackageDetailsActivity;
import com.app.kaolaji.activity.ProductsDetailActivity;
import com.app.kaolaji.activity.SearchProductsActivity;
import com.app.kaolaji.activity.SettingActivity;
import com.app.kaolaji.activity.ShoppingCartActivity;
import com.app.kaolaji.activity.WithdrawApplyActivity;
import com.app.kaolaji.activity.WithdrawRecordActivity;
import com.app.kaolaji.category.activity.AllCategoryActivity;
import com.app.kaolaji.category.activity.CategoryGoodsActivity;
import com.app.kaolaji.login.AuthenticationMsgActivity;
import com.app.kaolaji.login.ForgetPasswordActivity;
import com.app.model.RuntimeData;
import com.app.model.ShareB;
import com.app.model.form.Form;
import com.app.model.form.PayForm;
import com.app.model.net.HTTPCaller;
import com.app.model.net.NameValuePair;
import com.app.model.protocol.ClientThemesP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.MobileVerifyCodeP;
import com.app.model.protocol.PaymentsP;
import com.app.model.protocol.ProtocolUrlListP;
import com.app.model.protocol.UpdateP;
import com.app.model.protocol.UserSimpleP;
import com.app.model.protocol.bean.AddressesInfoB;
import com.app.model.protocol.bean.ThirdLogin;
import com.app.session.WeexCallback;
import com.app.widget.ModeListener;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Main controller (AppController.getSessionController(), ControllerHub.getMainController()): the
 * session, the navigation between the app's screens, and the hooks it forwards to the link router.
 */
public class MainControllerImpl implements MainController {
    /**
     * Set by setStatusListener and may be null; setToken checks it before calling updateSid.
     */
    private SessionListener session;
    /**
     * Tags of every request sent through request(), which cancelPendingRequests cancels and then
     * empties; as a set, a tag used twice is kept once.
     */
    private final Set<String> requestTags = new HashSet<>();
    private String clientUrl;

    /**
     * These three helpers look the controllers up on every call and cache nothing.
     */
    private AppController app() {
        return ControllerLocator.getAppController();
    }

    private BaseUrlHandler router() {
        return app().getFunctionRouter();
    }

    private ApiController api() {
        return ControllerHub.getDataManager();
    }

    //======= navigation =========

    public void openActivity(Class<? extends Activity> clazz, Form form) {
        app().startActivityWithForm(clazz, form);
    }

    /** app:// links, weixin:// links and web pages (server paths or full URLs). */
    public void openUrl(String url) {
        router().openUrl(url);
    }

    /**
     * The context is ignored; the link goes to the same router as openUrl(String).
     */
    @Override
    public void openUrl(Context ctx, String url) {
        openUrl(url);
    }

    /** Puts the form in the intent as "param" and broadcasts it. */
    public void sendBroadcast(Intent intent, Form form) {
        app().putFormExtra(intent, form);
        app().getContext().sendBroadcast(intent);
    }

    public void openProductDetail(int id) {
        openProductDetailWithSource(id, null);
    }

    public void openProductDetailWithSource(int id, String clickFrom) {
        SimpleForm form = new SimpleForm();
        form.setProduct_id(id);
        form.setClick_from(clickFrom);
        openActivity(ProductsDetailActivity.class, form);
    }

    /** A first-level category alone lists its sub-categories; with a second level, that one's goods. */
    public void openProductSearch(ProductsSearchForm form) {
        // A second-level id of 0 means none was chosen: first 3 with second 0 opens
        // AllCategoryActivity, while second 12 opens CategoryGoodsActivity.
        openActivity(form.getSecond_cid() == 0 ? AllCategoryActivity.class : CategoryGoodsActivity.class, form);
    }

    /** Product search, optionally within a brand or for a keyword (form may be null). */
    public void openSearch(SimpleForm form) {
        openActivity(SearchProductsActivity.class, form);
    }

    public void openBrands() {
        openActivity(BrandsListActivity.class, null);
    }

    public void openMessages() {
        openActivity(MessageActivity.class, null);
    }

    public void openShopCart() {
        openActivity(ShoppingCartActivity.class, null);
    }

    public void openConfirmOrder(int type) {
        openActivity(ConfirmOrderActivity.class, new ConfirmOrderForm(type));
    }

    public void openAddressList(int type) {
        UserForm form = new UserForm();
        form.type = type;
        openActivity(MyAddressActivity.class, form);
    }

    /** Edits the address, or adds one when it is null. */
    public void goToAddressEdit(AddressesInfoB address) {
        UserForm form = new UserForm();
        form.setAddressesInfo(address);
        openActivity(AddAddressActivity.class, form);
    }

    /** 0 recovers the login password, 1 changes it, 2 changes the withdrawal password. */
    public void openForgetPassword(int type) {
        UserForm form = new UserForm();
        form.clikFrom = type;
        openActivity(ForgetPasswordActivity.class, form);
    }

    public void openLogistics(int orderProductId) {
        SimpleForm form = new SimpleForm();
        form.setOrder_product_id(orderProductId);
        openActivity(LogisticsInfoActivity.class, form);
    }

    public void openOrderDetails(int orderProductId) {
        SimpleForm form = new SimpleForm();
        form.setOrder_product_id(orderProductId);
        openActivity(OrderDetailsActivity.class, form);
    }

    /** The payment page of an order. */
    public void goToPay(String orderId) {
        ((UrlHandler) router()).openPaymentPage(orderId);
    }

    public void showPackageMealDetail(int packageId) {
        PackageDetailsForm form = new PackageDetailsForm();
        form.setProduct_package_id(packageId);
        openActivity(PackageDetailsActivity.class, form);
    }

    public void openAuth() {
        openActivity(AuthenticationMsgActivity.class, null);
    }

    public void openBackstageManage() {
        openActivity(MerchantActivity.class, null);
    }

    public void openMarketingTool() {
        openActivity(MarketingToolActivity.class, null);
    }

    public void goToWithdrawal() {
        openActivity(WithdrawApplyActivity.class, null);
    }

    public void openWithdrawRecord() {
        openActivity(WithdrawRecordActivity.class, null);
    }

    /** Brings the main screen up on the given tab (0 home, 1 category, 2 cart, 3 user center). */
    @Override
    public void setTabIndex(int index) {
        SimpleForm form = new SimpleForm();
        form.setIndex(index);
        openActivity(MainActivity.class, form);
    }

    @Override
    public void openSettings() {
        openActivity(SettingActivity.class, null);
    }

    @Override
    public void showPrivacy() {
        openUrl("m/agreement/privacy_policies");
    }

    //======= session =========

    @Override
    public void refresh() {
        api().refreshUserInfo(new DataCallback<UserSimpleP>() {
        });
    }

    @Override
    public SessionListener getSession() {
        return session;
    }

    @Override
    public void setStatusListener(SessionListener listener) {
        session = listener;
    }

    /**
     * Stores the session id (kept across restarts), loads the signed-in user into the cache the screens read,
     * tells the session listener and binds the push client id to it.
     */
    @Override
    public void setToken(String token) {
        // The sid is stored before the refresh, the listener call and the cid report, so each of
        // them runs after RuntimeData holds the new value.
        RuntimeData.getInstance().setSid(token);
        refresh();
        if (session != null) {
            session.updateSid(token, null);
        }
        reportCid();
    }

    @Override
    public void removeToken(String token) {
        // Only the current session is cleared; a stale token leaves it alone. Clearing goes
        // through setToken(""), so the refresh, the listener and the cid report also run, with an
        // empty sid.
        if (TextUtils.equals(token, RuntimeData.getInstance().getSid())) {
            setToken("");
        }
    }

    /** The server signed this session out (push "users/logout"): drop it and open the login page. */
    public void notifyOffline(String sid) {
        // An empty sid counts as a match for any session, so it always signs the user out.
        if (TextUtils.isEmpty(sid) || sid.equals(RuntimeData.getInstance().getSid())) {
            app().clearSession();
            openUrl("app://users/login");
        }
    }

    /** A forwarded push: a link to open. */
    public void handleForward(Object obj) {
        if (obj instanceof String) {
            openUrl((String) obj);
        }
    }

    /** Sends the push client id to the server. */
    public void reportCid() {
        router().reportChannel();
    }

    /** The client address the bootstrap gave. */
    public void setClientUrl(String url) {
        clientUrl = url;
    }

    @Override
    public void loginWithPassword(final String phone, final String password) {
        api().passwordLogin(phone, password, new DataCallback<UserSimpleP>() {
            @Override
            public void dataCallback(UserSimpleP p) {
                // Only a successful answer sets the token; a null or failed answer leaves the
                // session unchanged and reports nothing here.
                if (p != null && p.isErrorNone()) {
                    setToken(p.getSid());
                }
            }
        });
    }

    /** Asks for a login SMS code; the callback gets "sms_token" with the token and the error code. */
    @Override
    public void loginWithCode(final String phone, final WeexCallback callback) {
        // The code type sent is "register" even for login. The callback is skipped when the answer
        // or the callback is null.
        api().sendAuthCode(phone, "register", new DataCallback<MobileVerifyCodeP>() {
            @Override
            public void dataCallback(MobileVerifyCodeP p) {
                if (p != null && callback != null) {
                    JSONObject result = new JSONObject();
                    result.put("sms_token", p.getSms_token());
                    result.put("error", p.getError());
                    callback.weexCallback("sms_token", result);
                }
            }
        });
    }

    @Override
    public void logout() {
        // The request's answer is ignored, and the session is cleared right after sending without
        // waiting for the server.
        api().logout(new DataCallback<GeneralResultP>() {
        });
        app().clearSession();
    }

    @Override
    public void thirdPartyLogin(ThirdLogin thirdLogin, String source_url, WeexCallback wc) {
        router().thirdPartyLogin(thirdLogin, source_url, wc);
    }

    @Override
    public boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    @Override
    public boolean isValidPhone(String phone) {
        // Accepts exactly eleven digits that begin with 1; a leading "+", spaces or a country
        // prefix fail the match.
        return phone != null && phone.matches("1\\d{10}");
    }

    //======= user info and state (the empty ones: declared by MainController, nothing calls them) =========

    @Override
    public void setAvatar(String url) {
    }

    @Override
    public void setGender(String gender) {
    }

    @Override
    public void setBirthday(String birthday) {
    }

    @Override
    public void setNickname(String nickname) {
    }

    @Override
    public void setPhone(String phone) {
    }

    @Override
    public void setAddress(String address) {
    }

    @Override
    public void setCity(String city) {
    }

    @Override
    public void clearAll() {
    }

    @Override
    public void setPayload(Object obj) {
    }

    @Override
    public void resetState() {
    }

    @Override
    public void setFlag(String type, boolean val) {
    }

    @Override
    public void storeValue(String key, String val) {
        // setPreferenceValue and the sync_save branch of sendRequestWithRetry also end up here.
        ControllerHub.getKeyValueStore().put(key, val);
    }

    @Override
    public void setPreferenceValue(String key, String val) {
        storeValue(key, val);
    }

    @Override
    public boolean compareValues(String a, String b) {
        return TextUtils.equals(a, b);
    }

    @Override
    public void saveForm(Form form) {
    }

    @Override
    public void submitForm(Form form) {
        router().onForm(form);
    }

    @Override
    public void setAutoRefresh(boolean autoRefresh) {
    }

    @Override
    public void reloadData() {
        refresh();
    }

    @Override
    public void verifyState(boolean isCollected, DataCallback<Boolean> callback) {
        // The callback gets true only when the item is collected and a user is logged in.
        callback.dataCallback(isCollected && app().isLoggedIn());
    }

    @Override
    public void clearCache() {
        Glide.get(app().getContext()).clearMemory();
    }

    @Override
    public void fetchLocation(DataCallback<double[]> callback) {
        app().loadCoordinates(callback);
    }

    //======= UI =========

    @Override
    public void collapse() {
        router().onVisibilityChanged(false);
    }

    @Override
    public void setVisible(boolean visible) {
        router().onVisibilityChanged(visible);
    }

    @Override
    public void shareContent(ShareB shareBean) {
        router().onShare(shareBean);
    }

    /** Lets the user pick single or multiple mode on the current screen. */
    @Override
    public void showPopup(int mode, final ModeListener listener) {
        // With no current activity the popup is not shown, and the listener is never called.
        Activity activity = app().getCurrentActivity();
        if (activity == null) {
            return;
        }
        // Index 1 is checked for multi mode and 0 for any other mode, and which == 1 maps back to
        // MODE_MULTI, so the two lists must stay in this order.
        new AlertDialog.Builder(activity).setSingleChoiceItems(new String[]{"single", "multi"},
                mode == ModeListener.MODE_MULTI ? 1 : 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        listener.onModeChanged(which == 1 ? ModeListener.MODE_MULTI : ModeListener.MODE_SINGLE);
                    }
                }).show();
    }

    //======= requests =========

    private List<NameValuePair> pairs(String param) {
        List<NameValuePair> list = new ArrayList<>();
        if (!TextUtils.isEmpty(param)) {
            // Splits on each '&' and then on the first '='. "a=1&b=2" gives (a,1),(b,2); "flag"
            // gives (flag,""); "x=1=2" gives (x,"1=2"); a null or empty param gives an empty list.
            // Nothing is URL-decoded.
            for (String kv : param.split("&")) {
                int eq = kv.indexOf('=');
                list.add(eq < 0 ? new NameValuePair(kv, "") : new NameValuePair(kv.substring(0, eq), kv.substring(eq + 1)));
            }
        }
        return list;
    }

    /** POST (or GET) of "a=1&b=2" params to a server path; the JSON answer, or null, goes to cb. */
    private void request(String tag, String url, List<NameValuePair> params, boolean post, boolean withToken,
                         DataCallback<JSONObject> cb) {
        // The tag is recorded before sending, so cancelPendingRequests can reach the request while
        // it is still in flight.
        requestTags.add(tag);
        String full = RuntimeData.getInstance().getURL(url);
        // Only the POST branch sends params; the GET branch passes the path alone. When withToken
        // is false, no headers are passed.
        if (post) {
            HTTPCaller.Instance().post(JSONObject.class, tag, full, withToken ? RuntimeData.getInstance().getHeaders() : null, params, cb);
        } else {
            HTTPCaller.Instance().get(JSONObject.class, tag, full, withToken ? RuntimeData.getInstance().getHeaders() : null, cb);
        }
    }

    /**
     * Wraps a WeexCallback so a JSON answer, or null, reaches it under key. A null callback drops
     * the answer.
     */
    private DataCallback<JSONObject> toWeex(final String key, final WeexCallback cb) {
        return new DataCallback<JSONObject>() {
            @Override
            public void dataCallback(JSONObject obj) {
                if (cb != null) {
                    cb.weexCallback(key, obj);
                }
            }
        };
    }

    @Override
    public void postParams(String url, HashMap<String, Object> param) {
        List<NameValuePair> list = new ArrayList<>();
        for (Map.Entry<String, Object> e : param.entrySet()) {
            // Each value goes through String.valueOf, so a null value is sent as the text "null".
            // The url serves as both the tag and the path, and the answer is not used.
            list.add(new NameValuePair(e.getKey(), String.valueOf(e.getValue())));
        }
        request(url, url, list, true, true, new DataCallback<JSONObject>() {
        });
    }

    /** mode true posts, false gets; the answer goes to the callback under methodName. */
    @Override
    public void sendRequest(String methodName, String param, String url, WeexCallback webViewCallback, boolean mode) {
        request(methodName, url, pairs(param), mode, true, toWeex(methodName, webViewCallback));
    }

    @Override
    public void sendRequest(String methodName, String param, String url, boolean needToken) {
        request(methodName, url, pairs(param), true, needToken, new DataCallback<JSONObject>() {
        });
    }

    /** Tries up to three times while the request fails; sync_save also stores the answer under methodName. */
    @Override
    public void sendRequestWithRetry(final String methodName, final String param, final String url,
                                     final WeexCallback cb, final boolean sync_save, final boolean with_state) {
        // A one-element array holds the count so the anonymous callback can change it. The
        // callback passes itself back in on a retry, so every attempt shares the same counter.
        final int[] tries = {0};
        request(methodName, url, pairs(param), true, with_state, new DataCallback<JSONObject>() {
            @Override
            public void dataCallback(JSONObject obj) {
                // Only a null answer triggers a retry. Three failures in a row go: tries becomes
                // 1, retry; 2, retry; 3, stop. The third null is then passed on to cb, and nothing
                // is stored.
                if (obj == null && ++tries[0] < 3) {
                    request(methodName, url, pairs(param), true, with_state, this);
                    return;
                }
                if (sync_save && obj != null) {
                    storeValue(methodName, obj.toJSONString());
                }
                toWeex(methodName, cb).dataCallback(obj);
            }
        });
    }

    @Override
    public void fetchWithCallback(String requestUrl, WeexCallback callback) {
        // A GET with the token headers; the url is both the tag and the key the answer comes back
        // under.
        request(requestUrl, requestUrl, null, false, true, toWeex(requestUrl, callback));
    }

    @Override
    public void cancelPendingRequests() {
        for (String tag : requestTags) {
            HTTPCaller.Instance().autoCancel(tag);
        }
        // Emptied after cancelling, so a later call does not cancel the same tags again.
        requestTags.clear();
    }

    @Override
    public void release() {
        // Tracked requests are cancelled before the router is destroyed.
        cancelPendingRequests();
        router().onDestroy();
    }

    @Override
    public void submitRequest(String type, String methods, String params, DataCallback<GeneralResultP> cb) {
        app().submitRequest(type, methods, params, cb);
    }

    //======= forwarded to the link router =========

    @Override
    public void checkUpdate(boolean disableRemind, DataCallback<UpdateP> cb) {
        router().checkUpdate(disableRemind, cb);
    }

    @Override
    public void fetchUrlList(DataCallback<ProtocolUrlListP> callback) {
        router().loadProtocolUrls(callback);
    }

    @Override
    public void fetchThemes(DataCallback<ClientThemesP> callback) {
        router().loadThemes(callback);
    }

    @Override
    public void fetchPayments(String scenario, DataCallback<PaymentsP> callback) {
        router().fetchPayments(scenario, callback);
    }

    @Override
    public void fetchGeneralResult(DataCallback<GeneralResultP> callback) {
        app().fetchGeneralResult(callback);
    }

    @Override
    public boolean canPay(PayForm payForm) {
        // Needs a form and a logged-in user. The three pay methods below short-circuit on this
        // check, so the router is never called and false is returned when it fails.
        return payForm != null && app().isLoggedIn();
    }

    @Override
    public boolean payWithAlipay(PayForm payForm) {
        return canPay(payForm) && router().payAlipay(payForm);
    }

    @Override
    public boolean payWithWeixin(PayForm payForm) {
        return canPay(payForm) && router().payWeixin(payForm);
    }

    @Override
    public boolean payWithWallet(PayForm payForm) {
        return canPay(payForm) && router().payBalance(payForm);
    }
}
