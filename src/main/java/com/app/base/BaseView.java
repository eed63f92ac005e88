/*
 * Gives a Presenter-backed fragment shared handling for network failures, toasts and a title bar.
 * With no network and no cached data, netUnable opens a blocking dialog. Accepting it restarts the
 * presenter and starts a Handler poll that repeats a toast every 1.2 seconds until cached data
 * appears or the count runs out, then offers the wireless settings screen. The handler, runnable
 * and timerCount fields hold that poll's state, and onDestroy cancels it. The title-bar helpers
 * search the view given to setRootView, so it must be set first.
 */
package com.app.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.base2.BasePresenter;
import com.app.core.R;
import com.app.ui.DialogClickListener;
import com.app.ui.ToastManager;

/**
 * 扩展BaseFragment
 * 1.实现通用dialog、View层-Presenter层通用业务代码
 * 2.提取一些共通方法（Toast、标题栏）
 */
public abstract class BaseView extends BaseFragment {
    /**
     * Created lazily by initTimer on the calling thread's looper and then kept; it runs the poll
     * runnable.
     */
    private Handler handler = null;
    /**
     * Poll task that cancelTimer removes from the handler's queue.
     */
    private Runnable runnable = null;
    /**
     * Incremented once per poll run that finds no cached data; cancelTimer resets it to 0.
     */
    private int timerCount = 0;//超时计时

    /**
     * Returns silently when there is no presenter or it reports cached data, so the dialog only
     * appears when nothing can be shown.
     */
    public void netUnable() {// 无网弹框.
        BasePresenter p = this.getPresenter();
        if (null == p) return;
        boolean canUse = p.hasCachedData();
        if (canUse)//有缓存数据的话不弹框提示
            return;
        hideProgress();
        //打开对话框................
        openNetSettingDialog(R.string.dialog_title_err_net,
                R.string.net_unable, R.string.btn_open_net,
                R.string.btn_open_net_cancel,
                new DialogClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // 0 为确定按钮
                        if (id == 0) {
                            BasePresenter p = getPresenter();
                            // Restarts the presenter, then polls with maxCount 10 and a 1.2 s
                            // delay: without cached data the toast shows 9 times, and the settings
                            // dialog appears on the 10th run, about 10.8 s after the first.
                            p.onStart();
                            showToast(R.string.net_unable_opening_net,
                                    10);// 轮询10次数，如果10次后还未打开网络则弹框提示.
                        }
                    }
                });

    }

    /**
     * Non-blocking variant that hides progress and shows a toast, with no dialog or polling.
     */
    public void netUnablePrompt() {
        hideProgress();
        showToast(R.string.net_unable_prompt);
    }

    /**
     * A null or empty error falls back to the generic request-failure string; otherwise the given
     * text is shown as is.
     */
    public void requestDataFail(String error) {
        hideProgress();
        if (TextUtils.isEmpty(error))
            showToast(R.string.error_request_fail);
        else
            showToast(error);
    }

    public void startRequestData() {

    }


    /**
     * Builds a non-cancelable two-button dialog on the fragment's activity and does nothing if
     * that activity is finishing. Each button dismisses the dialog, then reports 0 for positive or
     * 1 for negative to the listener.
     */
    private void openNetSettingDialog(int title, int msg, int positiveButton,
                                      int negtiveButton, final DialogClickListener listener) {
        if (activity.isFinishing()) return;
        AlertDialog.Builder alert2 = new AlertDialog.Builder(activity);
        alert2.setMessage(msg);
        alert2.setTitle(title);
        alert2.setCancelable(false);
        alert2.setPositiveButton(positiveButton,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        try {
                            listener.onClick(dialog, 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        alert2.setNegativeButton(negtiveButton,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        listener.onClick(dialog, 1);
                    }
                });
        Dialog dialog = alert2.create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        dialog.show();
    }

    @Override
    public void showToast(int id) {
        String str = activity.getResources().getString(id);
        showToast(str);
    }

    @Override
    public void showToast(String message) {
        showToast(message, -1, -1);
    }

    protected void showToast(String message, int offsetX, int offsetY) {
        // All toast variants use the same layout and text view and differ only in gravity: center
        // here, bottom and top below.
        ToastManager.getInstance().show(activity, message, R.layout.toast_msg, R.id.txt_toast_message, Gravity.CENTER, offsetX, offsetY);
    }

    protected void showToastBottom(String message) {
        showToastBottom(message, -1, -1);
    }

    protected void showToastBottom(String message, int offsetX, int offsetY) {
        ToastManager.getInstance().show(activity, message, R.layout.toast_msg, R.id.txt_toast_message, Gravity.BOTTOM, offsetX, offsetY);
    }

    protected void showToastTop(String message) {
        showToastTop(message, -1, -1);
    }

    protected void showToastTop(String message, int offsetX, int offsetY) {
        ToastManager.getInstance().show(activity, message, R.layout.toast_msg, R.id.txt_toast_message, Gravity.TOP, offsetX, offsetY);
    }

    /**
     * Starts or restarts the polling toast: initTimer cancels any pending run and resets
     * timerCount, then the runnable is posted with no delay.
     */
    protected void showToast(final int id, final int maxCount) {
        initTimer();
        // Built only on the first call; later calls repost the same object.
        if (null == runnable) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    final BasePresenter p = getPresenter();
                    if (null == p) return;
                    // Cached data counts as the network being back: the poll stops, a success
                    // toast shows and the netCanUse hook runs.
                    boolean canUse = p.hasCachedData();
                    if (canUse) {
                        cancelTimer();
                        showToast(R.string.net_unable_open_net_success);
                        netCanUse();
                    } else {
                        timerCount++;
                        // The limit is checked after incrementing, so maxCount 1 skips the toast
                        // and opens the dialog on the first run.
                        if (timerCount >= maxCount) {
                            cancelTimer();// 不再循环显示提示语.
                            cancelToast();// 取消显示提示语.
                            // 弹框提示是否打开网络
                            openNetSettingDialog(
                                    R.string.dialog_title_err_net,
                                    R.string.net_unable_prompt, R.string.net_unable_open_netsetting,
                                    R.string.btn_open_net_cancel, activity, new DialogClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            // This overload's buttons already dismiss the dialog
                                            // and pass null in its place, so the null check skips
                                            // a second dismiss; id 0 opens wireless settings.
                                            if (null != dialog)
                                                dialog.dismiss();
                                            if (id == 0)
                                                openNetSetting();
                                        }
                                    });
                        } else {
                            showToast(id);
                            // Reposts itself, so the loop continues until cancelTimer removes it
                            // or one of the branches above ends it.
                            handler.postDelayed(runnable, 1200);//1.2秒后执行
                        }
                    }
                }
            };
        }
        handler.postDelayed(runnable, 0);
    }

    private void cancelTimer() {
        if (null != handler && null != runnable) {
            handler.removeCallbacks(runnable);
        }
        timerCount = 0;
    }

    /**
     * Cancelling first clears any pending run and the count before a new poll starts.
     */
    private void initTimer() {
        cancelTimer();
        if (null == handler)
            handler = new Handler();
    }

    @Override
    public void onDestroy() {
        // Removes any queued poll run before the fragment is torn down.
        cancelTimer();
        super.onDestroy();
    }

    /**
     * Used from the poll: the same non-cancelable two-button dialog, shown on the given context
     * with no finishing check, and the listener receives null instead of the dialog.
     */
    private void openNetSettingDialog(int title, int msg, int positiveButton,
                                      int negtiveButton, Context activity,
                                      final DialogClickListener listener) {
        AlertDialog.Builder alert2 = new AlertDialog.Builder(activity);
        alert2.setMessage(msg);
        alert2.setTitle(title);
        alert2.setCancelable(false);
        alert2.setPositiveButton(positiveButton,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        try {
                            listener.onClick(null, 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        alert2.setNegativeButton(negtiveButton,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        listener.onClick(null, 1);
                    }
                });
        Dialog dialog = alert2.create();
        dialog.show();
    }

    /**
     * Above API level 10 the standard wireless settings action is used; at 10 or below, the
     * settings app's wireless screen is addressed by explicit component.
     */
    protected void openNetSetting() {
        Intent intent;
        if (Build.VERSION.SDK_INT > 10) {
            intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        } else {
            intent = new Intent();
            ComponentName component = new ComponentName("com.android.settings",
                    "com.android.settings.WirelessSettings");
            intent.setComponent(component);
            intent.setAction("android.intent.action.VIEW");
        }
        startActivity(intent);
    }

    protected void netCanUse() {

    }

    /**
     * Root of the fragment's layout; the title-bar helpers and findViewById search only under it.
     */
    private View rootView;

    protected void setRootView(View view) {
        rootView = view;
    }

    protected TextView setTitle(int stringId) {
        TextView tv = (TextView) rootView.findViewById(R.id.txt_top_center);
        tv.setText(stringId);
        return tv;
    }

    protected TextView setTitle(String name) {
        TextView tv = (TextView) rootView.findViewById(R.id.txt_top_center);
        tv.setText(name);
        return tv;
    }

    protected void showLeftBack(View.OnClickListener onClick) {
        setLeftPic(R.mipmap.icon_title_back, onClick);
    }

    /**
     * The icon becomes the left TextView's background, while the click listener goes on the
     * enclosing view_top_left; a null listener leaves the existing one.
     */
    protected void setLeftPic(int pic, View.OnClickListener onCilck) {
        TextView txtFocus = (TextView) rootView.findViewById(R.id.btn_top_left);
        if (null != txtFocus) {
            txtFocus.setVisibility(View.VISIBLE);
            txtFocus.setBackgroundResource(pic);
            if (null != onCilck)
                rootView.findViewById(R.id.view_top_left).setOnClickListener(onCilck);
        }
    }

    protected void showRightClick(View.OnClickListener onClick) {
        rootView.findViewById(R.id.view_top_right).setOnClickListener(onClick);
    }

    protected void setRightPic(int pic, View.OnClickListener onCilck) {
        ImageView txt = (ImageView) rootView.findViewById(R.id.iv_top_right);
        if (null != txt) {
            txt.setVisibility(View.VISIBLE);
            txt.setBackgroundResource(pic);
            if (null != onCilck) {
                rootView.findViewById(R.id.view_top_right).setOnClickListener(onCilck);
            }
        }
    }

    /**
     * Unlike setLeftPic, the listener here is set on the TextView itself.
     */
    protected void setLeftTxt(String str, View.OnClickListener onCilck) {
        TextView txtFocus = (TextView) rootView.findViewById(R.id.btn_top_left);
        if (null != txtFocus) {
            txtFocus.setVisibility(View.VISIBLE);
            txtFocus.setText(str);
            if (null != onCilck)
                txtFocus.setOnClickListener(onCilck);
        }
    }

    protected void setRightTxt(String str, android.view.View.OnClickListener onClick) {
        TextView txtNext = (TextView) rootView.findViewById(R.id.btn_top_right);
        if (null != txtNext) {
            txtNext.setVisibility(View.VISIBLE);
            txtNext.setText(str);
            if (null != onClick)
                txtNext.setOnClickListener(onClick);
        }
    }

    /**
     * Returns null for ids outside the root view's hierarchy.
     */
    protected View findViewById(int id) {
        return rootView.findViewById(id);
    }
}
