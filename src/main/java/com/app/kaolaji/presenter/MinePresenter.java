/*
 * Backs the user's own page. It loads the user's profile, fetches bootstrap data and the unread
 * count into the shared QiRuntimeData, and sends openDialog with the same 5 used for the unread
 * count. None of these methods start or finish the view's loading state. markMessagesRead does
 * nothing with its reply.
 */
package com.app.kaolaji.presenter;

import android.text.TextUtils;

import com.app.base2.BasePresenter;
import com.app.controller.DataCallback;
import com.app.controller.api.RemoteApi;
import com.app.kaolaji.view.UserCountView;
import com.app.model.BootStrap;
import com.app.model.QiRuntimeData;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.UnReadP;
import com.app.model.protocol.UserSimpleP;
import com.app.view.RequestView;

/**
 * 用户基本信息
 */
public class MinePresenter extends BasePresenter {

    UserCountView view;
    private RemoteApi controller;

    public MinePresenter(UserCountView view) {
        this.view = view;
        this.controller = RemoteApi.getInstance();
    }

    /**
     * The view held in the field is what callers of getRequestView receive; the constructor passes
     * nothing to BasePresenter.
     */
    @Override
    public RequestView getRequestView() {
        return view;
    }

    public void loadUserInfo() { // 加载当前用户资料
        controller.refreshUserInfo(new DataCallback<UserSimpleP>() {
            @Override public void dataCallback(UserSimpleP object) {
                onResult(object);
            }

            public void onResult(UserSimpleP result) {
                if (!checkCallbackData(result, false))
                    return;

                if (null != result && result.isErrorNone()) {
                    view.showUserCountInfo(result);
                }
            }
        });
    }

    public void loadBootStrap() {
        controller.fetchBootStrap(new DataCallback<BootStrap>() {
            @Override public void dataCallback(BootStrap object) {
                onResult(object);
            }

            public void onResult(BootStrap result) {
                // Bootstrap data is stored only when the reply has no error and a non-empty
                // weixin_no. Otherwise the runtime copy is left as it was.
                if (result.isErrorNone() && !TextUtils.isEmpty(result.getWeixin_no())) {
                    QiRuntimeData.getInstance().setBootStrap(result);
                }
            }
        });
    }

    public void loadUnreadCount() {
        controller.fetchUnreadCount(5,
                new DataCallback<UnReadP>() {
                    @Override public void dataCallback(UnReadP object) {
                        onResult(object);
                    }

                    public void onResult(UnReadP result) {
                        if (!checkCallbackData(result, false))
                            return;

                        if (null != result && result.isErrorNone()) {
                            // The view only hears about a positive count, so a zero count leaves
                            // whatever it already shows. The runtime copy is still updated for
                            // every successful reply, zero included.
                            if (result.getUnread_num() > 0) {
                                view.showUserCount(result.getUnread_num());
                            }
                            QiRuntimeData.getInstance().setUnReadP(result);
                        }
                    }
                });
    }

    public void markMessagesRead() {
        controller.openDialog(5, new DataCallback<GeneralResultP>() {

            @Override
            public void dataCallback(GeneralResultP object) {
                onResult(object);
            }

            public void onResult(GeneralResultP result) {

            }
        });
    }
}
