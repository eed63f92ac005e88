/*
 * Declares the main session controller that ControllerHub.getMainController returns. It covers
 * session state and its listener, profile field setters, lightweight key-value storage, network
 * requests reporting through WeexCallback or DataCallback, payments, theme and location fetches,
 * and login and logout.
 */
package com.app.controller;

import android.content.Context;

import com.app.model.ShareB;
import com.app.model.form.Form;
import com.app.model.form.PayForm;
import com.app.model.protocol.ClientThemesP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.PaymentsP;
import com.app.model.protocol.ProtocolUrlListP;
import com.app.model.protocol.UpdateP;
import com.app.model.protocol.bean.ThirdLogin;
import com.app.session.WeexCallback;
import com.app.widget.ModeListener;

import java.util.HashMap;

/**
 * 主要控制器，主事件入口
 */
public interface MainController {
    void refresh();

    void openUrl(Context ctx, String url);

    SessionListener getSession();

    boolean isValidEmail(String email);

    boolean isValidPhone(String phone);

    void setToken(String token);

    //======= SET INFO =========
    void setAvatar(String url);

    void setGender(String gender);

    void setBirthday(String birthday);

    void setNickname(String nickname);

    void setPhone(String phone);

    void setAddress(String address);

    void setCity(String city);

    void clearAll();

    void setStatusListener(SessionListener listener);

    void setPayload(Object obj);

    void resetState();

    void setFlag(String type, boolean val);

    void shareContent(ShareB shareBean);

    void setTabIndex(int index);

    //本地存储轻量级key value键值数据
    void storeValue(String key, String val);

    void setPreferenceValue(String key, String val);

    void checkUpdate(boolean disableRemind, DataCallback<UpdateP> cb);

    void collapse();

    boolean compareValues(String a, String b);

    void showPopup(int mode, ModeListener listener);

    //发送POST请求
    void postParams(String url, HashMap<String, Object> param);

    /**
     * The two sendRequest overloads share methodName, param and url; this one reports through a
     * WeexCallback plus a mode flag, while the next takes a needToken flag and no callback.
     */
    void sendRequest(String methodName, String param, String url, WeexCallback webViewCallback, boolean mode);

    void sendRequest(String methodName, String param, String url, boolean needToken);

    void sendRequestWithRetry(final String methodName, final String param, final String url,
                              final WeexCallback cb, final boolean sync_save,
                              final boolean with_state);

    /**
     * submitRequest, fetchUrlList and fetchGeneralResult have the same signatures as on
     * AppController, so callers of either interface pass the same arguments and callback types.
     */
    void submitRequest(String type, String methods, String params, DataCallback<GeneralResultP> cb);

    void fetchUrlList(DataCallback<ProtocolUrlListP> callback);

    void cancelPendingRequests();

    void fetchWithCallback(final String requestUrl, final WeexCallback callback);

    void openSettings();

    void setVisible(boolean visible);

    /**
     * The three pay methods and canPay each take a PayForm and return a boolean.
     */
    boolean payWithAlipay(PayForm payForm);

    boolean payWithWeixin(PayForm payForm);

    void fetchPayments(final String scenario, final DataCallback<PaymentsP> callback);

    boolean canPay(PayForm payForm);

    void fetchThemes(final DataCallback<ClientThemesP> callback);

    boolean payWithWallet(PayForm payForm);

    /**
     * 删除指定token
     *
     * @param token
     */
    void removeToken(String token);

    void saveForm(Form form);

    void release();

    void setAutoRefresh(boolean autoRefresh);

    void reloadData();

    void verifyState(boolean isCollected, DataCallback<Boolean> callback);

    void clearCache();

    /**
     * Uses the same DataCallback<double[]> result type as AppController.loadCoordinates.
     */
    void fetchLocation(DataCallback<double[]> callback);

    void loginWithPassword(final String phone, final String password);

    /**
     * Takes a WeexCallback, whereas loginWithPassword takes none.
     */
    void loginWithCode(final String phone, final WeexCallback callback);

    void logout();

    /**
     * 三方登陆，sdk登陆
     */
    void thirdPartyLogin(ThirdLogin thirdLogin, String source_url, WeexCallback wc);

    /**
     * 获取通用表单数据
     */
    void fetchGeneralResult(DataCallback<GeneralResultP> callback);

    void submitForm(final Form form);

    void showPrivacy();
}
