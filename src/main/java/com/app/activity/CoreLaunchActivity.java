package com.app.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.app.base2.BasePresenter;
import com.app.controller.ControllerLocator;
import com.app.core.R;
import com.app.model.RuntimeData;
import com.app.ui.DialogClickListener;

public abstract class CoreLaunchActivity extends CoreActivity {

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // Posting to the decor view defers this work until after the current creation pass has
        // finished, so it runs after the window is set up rather than inside onAfterCreate.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                // RuntimeData is marked uninitialised and then initialised lazily before the steps
                // below run, because registerSDK relies on RuntimeData being ready.
                RuntimeData.getInstance().isInit=false;
                RuntimeData.getInstance().initLazy();
                checkPermissions();
                registerSDK();
                processAndroidScheme();
            }
        });
    }

    public void registerSDK() {
        // 需要向第三方注册sdk,在RuntimeData初始化之后
    }

    /**
     * Empty hook for subclasses to begin loading data.
     */
    public void startRequestData() {
        // activity正式请求数据
    }

    /**
     * 处理以应用scheme启动的Intent,转换为app://地址后执行
     */
    private void processAndroidScheme() {
        Intent intent = getIntent();
        String schemeName = intent.getScheme();
        String uriString = intent.getDataString();
        if (!TextUtils.isEmpty(schemeName) && !TextUtils.isEmpty(uriString)) {
            if (schemeName.equals(ControllerLocator.getAppController().getAppConfig().xCode)) {
                String execString = uriString.replace(schemeName + "://", "app://");
                ControllerLocator.getAppController().getFunctionRouter().openUrl(execString);
            }
        }
    }

    /**
     * 提示网络不可用
     */
    public void netUnable() {
        // With no presenter nothing is shown. A presenter that already has cached data also
        // suppresses the dialog, because the screen can still show content.
        BasePresenter p = this.getPresenter();
        if (p != null) {
            if (p.hasCachedData()) {
                return;
            }
            this.hideProgress();
            this.openNetSettingDialog(R.string.dialog_title_err_net,
                    R.string.net_unable, R.string.btn_open_net, R.string.btn_open_net_cancel,
                    CoreLaunchActivity.this, new DialogClickListener() {
                        @Override
                        public void onClick(android.content.DialogInterface dialog, int button) {
                            dialog.dismiss();
                            // Button 0 is the positive button, as openNetSettingDialog reports it.
                            // It restarts the presenter and polls for up to 10 ticks.
                            if (button == 0) {//开启网络
                                getPresenter().onStart();
                                CoreLaunchActivity.this.showToast(
                                        R.string.net_unable_opening_net, 10);
                            }
                        }

                    });
        }
    }

    private void openNetSettingDialog(int title, int message, int ok, int cancel, Context context,
                                      final DialogClickListener listener) {
        // Returns early so that no dialog is created for an activity that is already finishing.
        if (this.isFinishing()) {
            return;
        }
        // 构造对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setTitle(title);
        // Not cancellable, so the listener always gets an explicit 0 (positive) or 1 (negative),
        // never a silent dismissal.
        builder.setCancelable(false);
        builder.setPositiveButton(ok,
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Exceptions from the positive listener are caught and printed. Those from
                        // the negative listener are not caught.
                        try {
                            listener.onClick(dialog, 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

        builder.setNegativeButton(cancel,
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        dialog.dismiss();
                        listener.onClick(dialog, 1);
                    }
                });

        Dialog dialog = builder.create();
        dialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(android.content.DialogInterface dialog) {
            }
        });
        dialog.show();
    }

    /**
     * Handler, runnable and timerCount hold the state of the single retry loop started by
     * showToast(int, int), and they are reset by cancelTimer.
     */
    private Handler handler = null;
    private Runnable runnable = null;
    private int timerCount = 0;

    /**
     * 在超时时间内重试请求网络
     */
    protected void showToast(final int msgId, final int timeOut) {
        // Any pending run is removed and the count reset first, so a new call restarts polling
        // from zero instead of running a second loop.
        initTimer();
        if (runnable == null) {
            // The runnable is built only on the first call and then reused, so it keeps the msgId
            // and timeOut of that first call.
            runnable = new Runnable() {
                public void run() {
                    BasePresenter p = getPresenter();
                    if (p != null) {
                        if (p.hasCachedData()) {// 网络连接成功
                            cancelTimer();
                            showToast(R.string.net_unable_open_net_success);
                            netCanUse();
                        } else {// 网络连接不成功
                            timerCount++;
                            // With timeOut 10, runs take place at 0 s, 1.2 s, and so on. The 10th
                            // run, at 10.8 s, stops polling and opens the settings dialog.
                            if (timerCount >= timeOut) {
                                cancelTimer();
                                cancelToast();
                                openNetSettingDialog(R.string.dialog_title_err_net,
                                        R.string.net_unable_prompt,
                                        R.string.net_unable_open_netsetting,
                                        R.string.btn_open_net_cancel,
                                        CoreLaunchActivity.this,
                                        new DialogClickListener() {
                                            @Override
                                            public void onClick(android.content.DialogInterface dialog, int button) {
                                                dialog.dismiss();
                                                if (button == 0) {// 去开网
                                                    openNetSetting();
                                                }
                                            }
                                        }
                                );
                            } else {
                                showToast(msgId);
                                // Reposts the same runnable, which is why cancelTimer can stop the
                                // loop with removeCallbacks.
                                handler.postDelayed(this, 1200);
                            }
                        }
                    }
                }
            };
        }
        // Zero delay, so the first check runs on the next pass of the handler's message queue.
        handler.postDelayed(runnable, 0);
    }


    /**
     * Called once the retry loop sees cached data. Empty here, so subclasses override it to
     * continue.
     */
    protected void netCanUse() {
    }

    private void initTimer() {
        cancelTimer();
        if (handler == null) {
            // Created without a Looper argument, so it binds to the looper of the calling thread.
            handler = new Handler();
        }
    }

    private void cancelTimer() {
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
        // The count is reset even when nothing was scheduled, so every later loop starts from
        // zero.
        timerCount = 0;
    }

    /**
     * 提示网络不可用
     */
    public void netUnablePrompt() {
        this.hideProgress();
        this.showToast(R.string.net_unable_prompt);
    }

    /**
     * 请求失败结果提示
     */
    public void requestDataFail(String error) {
        this.hideProgress();
        // A null or empty error falls back to the generic request-failure string.
        if (TextUtils.isEmpty(error)) {
            this.showToast(R.string.error_request_fail);
        } else {
            this.showToast(error);
        }
    }

}
