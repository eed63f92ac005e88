package com.app.controller.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.app.controller.AppController;
import com.app.controller.ControllerLocator;
import com.app.controller.DataCallback;
import com.app.model.RuntimeData;
import com.app.model.ShareB;
import com.app.model.form.Form;
import com.app.model.form.PayForm;
import com.app.model.form.WebForm;
import com.app.model.protocol.ClientThemesP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.PaymentsP;
import com.app.model.protocol.ProtocolUrlListP;
import com.app.model.protocol.UpdateP;
import com.app.model.protocol.bean.ThirdLogin;
import com.app.session.WeexCallback;

/**
 * The app's link router and hooks (AppController.getFunctionRouter()). openUrl sends app:// links
 * to handleAppLink, weixin:// links to WeChat and everything else (absolute or server-relative)
 * to openWebPage.
 */
public abstract class BaseUrlHandler {

    public abstract void init();

    public abstract void reportChannel();

    public abstract void registerComponent();

    public abstract boolean handleAppLink(String link);

    public abstract void openPath(String path);

    public abstract void openWebPage(String url, boolean isBackPage);

    public abstract void checkUpdate(boolean notice, DataCallback<UpdateP> callback);

    public abstract void fetchGeneralResult(DataCallback<GeneralResultP> callback);

    public abstract void fetchPayments(String url, DataCallback<PaymentsP> callback);

    public abstract void thirdPartyLogin(ThirdLogin o, String callback, WeexCallback weexCallback);

    public abstract boolean payAlipay(PayForm form);

    public abstract boolean payWeixin(PayForm form);

    public abstract boolean payBalance(PayForm form);

    public abstract void loadThemes(DataCallback<ClientThemesP> callback);

    public abstract void loadProtocolUrls(DataCallback<ProtocolUrlListP> callback);

    public abstract void onStringsResult(String action, String data, String method, DataCallback<GeneralResultP> callback);

    public abstract void onMessage(String text);

    public abstract void onForm(Form form);

    public abstract void onShare(ShareB shareb);

    public abstract void onEvent(Object event);

    public abstract void onWeexBound(String key, WeexCallback callback);

    public abstract void onStringRefresh(String s);

    public abstract void onStringFocus(String key);

    public abstract void onVisibilityChanged(boolean visible);

    public abstract void onRestoreState();

    public abstract void onSaveState();

    public abstract void onDestroy();

    public abstract void onLogin();

    public abstract void onLoginSuccess();

    public abstract void onRestart();

    public void openUrl(String url) {
        openLinkWithCallback(url, null, null);
    }

    /** Opens every link but app:// ones, which are the subclass's handleAppLink's. */
    public void openLinkWithCallback(String url, String callback, WeexCallback weexCallback) {
        if (TextUtils.isEmpty(url) || url.startsWith("app://")) {
            return;
        }
        if (!openWeixin(url)) {
            // isBackPage is always false on this path.
            openWebPage(url, false);
        }
    }

    /** Hands weixin:// links to WeChat; false for any other link. */
    public boolean openWeixin(String url) {
        if (url == null || !url.startsWith("weixin://")) {
            return false;
        }
        try {
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the runtime context is not
            // an activity.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            RuntimeData.getInstance().getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no WeChat: the link is still taken, so it is not opened as a web page
        }
        return true;
    }

    protected AppController getAppController() {
        // Looked up on every call rather than cached.
        return ControllerLocator.getAppController();
    }

    /** Opens a web activity on the page (a server path or a full URL), passed as WebForm "param". */
    protected void launchActivity(Class<? extends Activity> clazz, String url, boolean newTask) {
        WebForm form = new WebForm();
        form.setUrl(RuntimeData.getInstance().getURL(url));
        form.isOpenNewTask = newTask;
        // With AppControllerImpl, this starts from the current activity, or in a new task when no
        // activity is registered or newTask is set.
        getAppController().startActivityWithForm(clazz, form);
    }

    protected void loadUrl(String pagePath) {
        // Behaves exactly like openUrl.
        openUrl(pagePath);
    }
}
