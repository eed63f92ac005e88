/*
 * Base FrameLayout for page widgets. A host screen forwards its intent, its lifecycle callbacks
 * and request cancelling to these hooks; all of them do nothing here and getPresenter returns
 * null, so a subclass overrides only the ones it needs.
 */
package com.app.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.app.base2.BasePresenter;

/**
 * 页面控件基类：由宿主Activity/Fragment注册后接收生命周期与按键事件
 */
public abstract class CoreWidget extends FrameLayout {

    public CoreWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 控件自带的Presenter，没有时返回null */
    public BasePresenter getPresenter() {
        return null;
    }

    /** 读取启动页面的Intent */
    public void handleIntent(Intent intent) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    /** 取消进行中的请求 */
    public void cancelRequest() {
    }
}
