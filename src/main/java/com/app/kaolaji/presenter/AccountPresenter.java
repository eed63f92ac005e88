/*
 * Drives a navigation screen's user data through OrderNavUserView by sending RemoteApi requests
 * and routing each reply to a view method. loadUserInfo and loadUserSummary wrap their request in
 * startRequestData and requestDataFinish, while loadOrderNav and loadBootStrap make no such calls.
 * Replies go through the inherited checkCallbackData, and only those whose isErrorNone holds reach
 * the show methods.
 */
package com.app.kaolaji.presenter;

import android.text.TextUtils;

import com.app.base2.ProtocolPresenter;
import com.app.controller.DataCallback;
import com.app.controller.api.RemoteApi;
import com.app.kaolaji.view.OrderNavUserView;
import com.app.model.BootStrap;
import com.app.model.RuntimeData;
import com.app.model.protocol.OrderNavP;
import com.app.model.protocol.UserSimpleP;
import com.app.util.CommonUtils;

/**
 * 导航页Presenter
 */
public class AccountPresenter extends ProtocolPresenter {

    OrderNavUserView view;

    /**
     * Obtained once in the constructor from RemoteApi.getInstance() and used for every request in
     * this presenter.
     */
    private RemoteApi controller;

    public AccountPresenter(OrderNavUserView view) {
        super(view);
        this.view = view;
        controller = RemoteApi.getInstance();
    }


    /**
     * 获取用户信息并更新导航
     */
    public void loadUserInfo() {
        // The matching requestDataFinish is the first step of the reply handler and runs before
        // checkCallbackData, so the loading state ends even when the reply is rejected.
        view.startRequestData();
        controller.fetchBalance(new DataCallback<UserSimpleP>() {
            @Override
            public void dataCallback(UserSimpleP obj) {
                super.dataCallback(obj);
                handleUserInfo(obj);
            }

            public void handleUserInfo(UserSimpleP result) {
                view.requestDataFinish();
                if (!checkCallbackData(result, true))
                    return;
                if (result.isErrorNone()) {
                    // 3.返回正确数据
                    view.showNavUserUpdate(result);
                } else {
                    view.showToast(result.getError_reason());
                }
            }
        });
    }

    /**
     * Null until the first loadUserSummary call, then reused, so every later request hands the
     * same callback instance to refreshUserInfo.
     */
    private DataCallback<UserSimpleP> userInfoCallback = null;

    /**
     * 获取用户详细资料
     */
    public void loadUserSummary() {
        view.startRequestData();
        if (userInfoCallback == null) {
            userInfoCallback = new DataCallback<UserSimpleP>() {
                @Override
                public void dataCallback(UserSimpleP obj) {
                    handleUserSummary(obj);
                }

                public void handleUserSummary(UserSimpleP result) {
                    // Here requestDataFinish runs after the checks instead of before them. A
                    // failed reply with an empty error reason reaches the view only through that
                    // finish call.
                    if (checkCallbackData(result, false)) {
                        if (result.isErrorNone()) {
                            // 3.返回正确数据
                            if (result != null) {
                                view.showNavUser(result);
                            }
                        } else {
                            if (!TextUtils.isEmpty(result.getError_reason())) {
                                view.requestDataFail(result.getError_reason());
                            }
                        }
                    }
                    view.requestDataFinish();
                }
            };
        }
        controller.refreshUserInfo(userInfoCallback);
    }


    /**
     * No loading state is started or ended here; a rejected or failed reply is dropped without
     * informing the view.
     */
    public void loadOrderNav() {
        controller.fetchOrderNav(new DataCallback<OrderNavP>() {
            @Override
            public void dataCallback(OrderNavP obj) {
                handleOrderNav(obj);
            }

            public void handleOrderNav(OrderNavP result) {
                if (!checkCallbackData(result, false))
                    return;
                if (result != null) {
                    if (result.isErrorNone()) {
                        // 3.返回正确数据
                        view.showOrderNav(result);
                    }
                }
            }
        });
    }

    public void setSelectedTab(int countIndex) {
        view.showNavIndex(countIndex);
    }

    /**
     * Loads the bootstrap and dials its service phone once it has arrived.
     */
    public void loadBootStrap() {
        controller.fetchBootStrap(new DataCallback<BootStrap>() {
            @Override
            public void dataCallback(BootStrap bootStrap) {
                // This reply is not passed to checkCallbackData; its service phone is dialed with
                // the context held by RuntimeData.
                CommonUtils.callPhone(RuntimeData.getInstance().getContext(), bootStrap.getService_phone());
            }
        });
    }

}
