/*
 * Base activity that ties a page's presenter and widget to the activity lifecycle. It also gives
 * subclasses shared helpers for permissions, navigation with a serialized parameter, a single
 * progress dialog, toasts, network prompts and the title bar. onCreate registers the activity with
 * the app controller, fetches the presenter, and then runs onCreateContent and onAfterCreate.
 * onAfterCreate builds the widget, hands it the launching intent and only then calls
 * addViewAction, so the layout and widget exist before actions are attached. Later lifecycle
 * callbacks forward to the presenter and the widget whenever they are non-null, and activity
 * results go to the single listener set by setActivityResult.
 */
package com.app.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.base2.BasePresenter;
import com.app.controller.ControllerLocator;
import com.app.core.R;
import com.app.model.form.Form;
import com.app.ui.ToastManager;
import com.app.view.ActivityResultListener;
import com.app.widget.CoreWidget;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Activity基类
 * 生命周期：onCreate中依次 getPresenter()、onCreateContent()、onAfterCreate()；
 * Presenter与控件随Activity收到生命周期通知；提供跳转、参数、进度框、Toast与标题栏等通用方法
 */
public abstract class CoreActivity extends FragmentActivity {

    /**
     * 存储权限申请结果（checkSpecifiedPermissions）
     */
    public interface onRequestPermissionsResult {
        void storageAccepted();

        void storageRefuse();
    }

    /**
     * Distinct request codes let onRequestPermissionsResult tell the startup request apart from
     * the storage request.
     */
    private static final int REQUEST_START_PERMISSIONS = 0x3b1;
    private static final int REQUEST_STORAGE_PERMISSIONS = 0x3b2;
    /** 启动时申请的权限，只申请清单中声明且未授予的 */
    private static final String[] START_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Holds a single entry, so onRequestPermissionsResult only needs to read the first grant
     * result.
     */
    private static final String[] STORAGE_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Filled from getPresenter in onCreate and may stay null. presenter() asks getPresenter again
     * on each onResume while it is null, and onDestroy clears it.
     */
    private BasePresenter presenter = null;
    /**
     * Built by onCreateWidget in onAfterCreate. It stays null for pages that don't override that
     * method, and every forwarding call checks for this.
     */
    private CoreWidget widget = null;
    /**
     * The only progress dialog this activity shows. showProgress replaces it, and hideProgress
     * always leaves it null.
     */
    private ProgressDialog proDialog = null;
    /**
     * Only one listener is kept, so a later setActivityResult replaces the earlier one.
     */
    private ActivityResultListener activityResultListener = null;
    private onRequestPermissionsResult permissionListener = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the presenter and content are built. onDestroy unregisters it.
        ControllerLocator.getAppController().registerActivity(this);
        presenter = getPresenter();
        // Subclasses call setContentView and then super here, so the layout is already in place
        // when onAfterCreate builds the widget and runs addViewAction.
        onCreateContent(savedInstanceState);
        onAfterCreate(savedInstanceState);
    }

    /**
     * 子类在此setContentView后调用super
     */
    protected void onCreateContent(Bundle savedInstanceState) {
    }

    /**
     * 创建控件并交给它启动Intent，然后添加控件操作
     */
    protected void onAfterCreate(Bundle savedInstanceState) {
        widget = onCreateWidget();
        if (widget != null) {
            // The widget sees the launching intent only here. Later intents reach it through
            // onNewIntent.
            widget.handleIntent(getIntent());
        }
        addViewAction();
    }

    /**
     * 添加控件操作
     */
    protected void addViewAction() {
    }

    /**
     * 添加控件
     */
    protected CoreWidget onCreateWidget() {
        return null;
    }

    /**
     * 页面的Presenter，没有时返回null
     */
    protected BasePresenter getPresenter() {
        return null;
    }

    /**
     * Lazy accessor: if getPresenter returned null earlier, it is asked again, so a presenter that
     * becomes available later still receives onResume.
     */
    private BasePresenter presenter() {
        if (presenter == null) {
            presenter = getPresenter();
        }
        return presenter;
    }

    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (widget != null) {
            widget.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 当前Activity以最近一次onResume注册的为准
        ControllerLocator.getAppController().registerActivity(this);
        // Goes through presenter() rather than the field so a late presenter is picked up. After
        // that call the field is non-null for the next line.
        if (presenter() != null) {
            presenter.onResume();
        }
        if (widget != null) {
            widget.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pending toasts are cancelled so they don't stay on screen over the next page.
        cancelToast();
        if (presenter != null) {
            presenter.onPause();
        }
        if (widget != null) {
            widget.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (widget != null) {
            widget.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the window is torn down, so it is not left attached to a
        // destroyed activity.
        hideProgress();
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
            // Dropped after its onDestroy, so a later presenter() call would fetch a new one from
            // getPresenter.
            presenter = null;
        }
        if (widget != null) {
            // Outstanding requests are cancelled before the widget's own onDestroy runs.
            widget.cancelRequest();
            widget.onDestroy();
        }
        ControllerLocator.getAppController().unregisterActivity(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (widget != null) {
            widget.onNewIntent(intent);
        }
    }

    /**
     * 控件先处理按键（如网页后退）
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If the widget consumes the key, the default handling (such as finishing on back) is
        // skipped.
        if (widget != null && widget.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is passed through unfiltered, so the listener has to ignore codes it did not
        // start.
        if (activityResultListener != null) {
            activityResultListener.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void setActivityResult(ActivityResultListener listener) {
        this.activityResultListener = listener;
    }

    /* ****************** 权限 ****************** */

    /**
     * 申请启动所需权限，结束后调用startFinish(是否等待了用户授权)
     */
    protected void checkPermissions() {
        // When nothing is missing, including on every device below Android 6.0, startFinish(false)
        // runs right away. Otherwise the system dialog appears, and startFinish(true) follows from
        // onRequestPermissionsResult.
        List<String> missing = missingPermissions(START_PERMISSIONS);
        if (missing.isEmpty()) {
            startFinish(false);
        } else {
            // requestPermissions and checkSelfPermission need Android 6.0. They are only reached
            // at that level because missingPermissions returns an empty list below it.
            requestPermissions(missing.toArray(new String[0]), REQUEST_START_PERMISSIONS);
        }
    }

    /**
     * 启动权限检查结束
     */
    protected void startFinish(boolean waitUpFlag) {
    }

    /**
     * 申请存储权限，结果通过setOnRequestPermissionInterface设置的接口返回
     */
    protected void checkSpecifiedPermissions() {
        // If the permission is already held, the listener hears storageAccepted at once. With no
        // listener set, nothing is reported.
        if (missingPermissions(STORAGE_PERMISSIONS).isEmpty()) {
            if (permissionListener != null) {
                permissionListener.storageAccepted();
            }
        } else {
            requestPermissions(STORAGE_PERMISSIONS, REQUEST_STORAGE_PERMISSIONS);
        }
    }

    public void setOnRequestPermissionInterface(onRequestPermissionsResult listener) {
        this.permissionListener = listener;
    }

    /** 清单中声明而尚未授予的权限（6.0以下安装时已授予） */
    private List<String> missingPermissions(String[] wanted) {
        List<String> missing = new ArrayList<>();
        // Below Android 6.0 permissions are granted at install time, so nothing is reported
        // missing and no runtime request follows.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return missing;
        }
        List<String> declared = new ArrayList<>();
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                declared = Arrays.asList(info.requestedPermissions);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package info can't be read, nothing is reported missing, and callers behave
            // as if everything were granted.
            return missing;
        }
        for (String p : wanted) {
            // Permissions the manifest does not declare are skipped, since a runtime request for
            // them cannot be granted. Example: with only READ_PHONE_STATE declared and granted,
            // the result is empty.
            if (declared.contains(p) && checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        return missing;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_START_PERMISSIONS) {
            // startFinish(true) runs whatever the user chose; the grant results of the startup
            // request are not inspected.
            startFinish(true);
        } else if (requestCode == REQUEST_STORAGE_PERMISSIONS && permissionListener != null) {
            // An empty grantResults array, which the system delivers when the request is
            // interrupted, counts as refused.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionListener.storageAccepted();
            } else {
                permissionListener.storageRefuse();
            }
        }
    }

    /* ****************** 跳转与参数 ****************** */

    public void goTo(Class<? extends Activity> to) {
        goTo(to, null, -1);
    }

    public void goTo(Class<? extends Activity> to, Form params) {
        goTo(to, params, -1);
    }

    public void goTo(Class<? extends Activity> to, int flags) {
        goTo(to, null, flags);
    }

    /**
     * A flags value of -1 leaves the intent's flags untouched. Any other value replaces them
     * through setFlags rather than adding to them.
     */
    private void goTo(Class<? extends Activity> to, Form params, int flags) {
        Intent intent = createIntent(to, params);
        if (flags > -1) {
            intent.setFlags(flags);
        }
        startActivity(intent);
    }

    public void goToForResult(Class<? extends Activity> to, int requestCode) {
        goToForResult(to, null, requestCode);
    }

    public void goToForResult(Class<? extends Activity> to, Form params, int requestCode) {
        startActivityForResult(createIntent(to, params), requestCode);
    }

    /** 参数放在extra "param"中，getParam读取同一个key */
    private Intent createIntent(Class<? extends Activity> to, Form params) {
        Intent intent = new Intent(this, to);
        if (params != null) {
            // The whole Form goes in as one serialized extra, and getParam reads it back under the
            // same key.
            intent.putExtra("param", params);
        }
        return intent;
    }

    @SuppressWarnings("unchecked")
    public <T> T getParam() {
        return (T) getParam(getIntent());
    }

    @SuppressWarnings("unchecked")
    public <T> T getParam(Intent intent) {
        // Returns null when there is no intent or no extras. The cast is unchecked, so a type
        // mismatch only fails where the caller assigns the result.
        Bundle bundle = intent == null ? null : intent.getExtras();
        if (bundle == null) {
            return null;
        }
        Serializable serializable = bundle.getSerializable("param");
        return (T) serializable;
    }

    protected String getResString(int resId) {
        return getString(resId);
    }

    /* ****************** 进度框与提示 ****************** */

    public void showProgress() {
        showProgress(null, false);
    }

    public void showProgress(boolean cancelable) {
        showProgress(null, cancelable);
    }

    public void showProgress(String message) {
        showProgress(message, false);
    }

    /**
     * 全局唯一的进度框，message为空时显示"加载中"
     */
    public void showProgress(String message, boolean cancelable) {
        // Nothing is shown once the activity is finishing. Any existing dialog is dismissed first,
        // so repeated calls never stack dialogs.
        if (isFinishing()) {
            return;
        }
        hideProgress();
        proDialog = new ProgressDialog(this);
        proDialog.setMessage(TextUtils.isEmpty(message) ? getString(R.string.txt_loading) : message);
        proDialog.setCancelable(cancelable);
        proDialog.show();
    }

    public void hideProgress() {
        if (proDialog != null && proDialog.isShowing()) {
            try {
                // Exceptions from dismiss are printed and ignored so that teardown carries on.
                proDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Cleared even when the dialog was not showing, so the next showProgress starts fresh.
        proDialog = null;
    }

    public void showToast(int resId) {
        showToast(getResString(resId));
    }

    public void showToast(String message) {
        ToastManager.getInstance().show(this, message);
    }

    protected void cancelToast() {
        ToastManager.getInstance().cancel();
    }

    public void startRequestData() {
    }

    public void requestDataFinish() {
        hideProgress();
    }

    /**
     * 为空时提示通用的请求失败
     */
    public void requestDataFail(String error) {
        hideProgress();
        if (TextUtils.isEmpty(error)) {
            showToast(R.string.error_request_fail);
        } else {
            showToast(error);
        }
    }

    public void netUnablePrompt() {
        hideProgress();
        showToast(R.string.net_unable_prompt);
    }

    /**
     * 无网络时提示打开网络设置
     */
    public void netUnable() {
        // hasCachedData returns true when the network is available, so the dialog is skipped in
        // that case and also while the activity is finishing.
        if ((presenter() != null && presenter.hasCachedData()) || isFinishing()) {
            return;
        }
        hideProgress();
        // Back and outside touches can't dismiss this dialog. The positive button opens wireless
        // settings, and the negative button only closes it.
        new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_title_err_net)
                .setMessage(R.string.net_unable)
                .setCancelable(false)
                .setPositiveButton(R.string.btn_open_net, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openNetSetting();
                    }
                })
                .setNegativeButton(R.string.btn_open_net_cancel, null)
                .show();
    }

    protected void openNetSetting() {
        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }

    /* ****************** 标题栏 ****************** */

    /**
     * 标题写在标题栏txt_top_center上（setTitle(int)也经过这里）
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Layouts without txt_top_center only get the window title.
        TextView tv = (TextView) findViewById(R.id.txt_top_center);
        if (tv != null) {
            tv.setText(title);
        }
    }

    /**
     * 监听设置在整个左侧区域view_top_left上
     */
    protected void setLeftPic(int pic, View.OnClickListener onClick) {
        // The image is set as the button's background, while the listener goes on the surrounding
        // area so taps anywhere in it respond. A null listener leaves any earlier one in place.
        TextView txt = (TextView) findViewById(R.id.btn_top_left);
        if (txt != null) {
            txt.setVisibility(View.VISIBLE);
            txt.setBackgroundResource(pic);
            View area = findViewById(R.id.view_top_left);
            if (onClick != null && area != null) {
                area.setOnClickListener(onClick);
            }
        }
    }

    protected void setRightPic(int pic, View.OnClickListener onClick) {
        // Same pattern as setLeftPic: the icon goes on iv_top_right and the listener on
        // view_top_right.
        ImageView iv = (ImageView) findViewById(R.id.iv_top_right);
        if (iv != null) {
            iv.setVisibility(View.VISIBLE);
            iv.setBackgroundResource(pic);
            View area = findViewById(R.id.view_top_right);
            if (onClick != null && area != null) {
                area.setOnClickListener(onClick);
            }
        }
    }

    protected void setRightText(String text) {
        setRightText(text, null);
    }

    protected void setRightText(int resId, View.OnClickListener onClick) {
        setRightText(getResString(resId), onClick);
    }

    protected void setRightText(String text, View.OnClickListener onClick) {
        // Unlike the icon setters, the listener goes on the text view itself. Passing null keeps
        // any previous listener.
        TextView txt = getBtnRight();
        if (txt != null) {
            txt.setVisibility(View.VISIBLE);
            txt.setText(text);
            if (onClick != null) {
                txt.setOnClickListener(onClick);
            }
        }
    }

    protected TextView getBtnRight() {
        return (TextView) findViewById(R.id.btn_top_right);
    }
}
