/*
 * Base for presenters. It checks protocol responses, reports failures through the RequestView a
 * subclass returns, and receives lifecycle calls that do nothing here.
 */
package com.app.base2;

import android.content.Context;

import com.app.controller.ControllerHub;
import com.app.controller.api.MainControllerImpl;
import com.app.model.RuntimeData;
import com.app.model.protocol.BaseProtocol;
import com.app.util.DeviceInfo;
import com.app.view.RequestView;

/**
 * Presenter基类：校验接口返回数据，并随宿主页面的生命周期收到通知
 */
public abstract class BasePresenter {

    public BasePresenter() {
    }

    /** 子类返回自己的View */
    public RequestView getRequestView() {
        return null;
    }

    /** 主控制器（会话、导航） */
    public MainControllerImpl getController() {
        return ControllerHub.getMainController();
    }

    /**
     * 校验返回数据。null表示请求失败，返回false；reportError为true时由基类提示：
     * 网络可用时提示请求失败，否则提示无网络。服务端错误返回true，由调用方判断错误码，
     * reportError为true时先交给handleErrorUrl。
     */
    public boolean checkCallbackData(BaseProtocol p, boolean reportError) {
        // A null response means the request itself failed. With reporting on and a view present,
        // hasCachedData chooses the message: an available network gives the generic failure toast,
        // otherwise the open-network dialog is shown.
        if (p == null) {
            RequestView view = getRequestView();
            if (reportError && view != null) {
                if (hasCachedData()) {
                    view.requestDataFail(null);
                } else {
                    view.netUnable();
                }
            }
            return false;
        }
        // A non-null response returns true even when it carries a server error, so the caller must
        // still check the error code.
        if (reportError && !p.isErrorNone()) {
            handleErrorUrl(p);
        }
        return true;
    }

    /** 服务端返回错误时的处理入口，子类可扩展 */
    protected void handleErrorUrl(BaseProtocol p) {
    }

    /** 网络是否可用；为true时无需弹出无网络对话框，轮询中为true表示网络已恢复 */
    public boolean hasCachedData() {
        Context context = RuntimeData.getInstance().getContext();
        // Returns false when no context has been stored in RuntimeData.
        return context != null && DeviceInfo.isNetworkAvailable(context);
    }

    /** 用户打开网络后重新开始请求 */
    public void onStart() {
        RequestView view = getRequestView();
        if (view != null) {
            view.startRequestData();
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
