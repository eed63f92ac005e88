/*
 * Requests a member's authentication state for a member id and identify status, then shows the
 * returned member or the error reason as a toast. It extends BasePresenter rather than
 * ProtocolPresenter and keeps the view itself, returning it from getRequestView.
 */
package com.app.kaolaji.presenter;

import com.app.base2.BasePresenter;
import com.app.controller.ApiController;
import com.app.controller.DataCallback;
import com.app.controller.api.RemoteApi;
import com.app.kaolaji.view.AuthMemberStateView;
import com.app.model.protocol.AuthMemberStateP;
import com.app.view.RequestView;

/**
 * 认证会员状态
 */
public class MemberStatePresenter extends BasePresenter {
    private AuthMemberStateView view;
    private ApiController controller;

    @Override
    public RequestView getRequestView() {
        return getView();
    }

    public MemberStatePresenter(AuthMemberStateView view) {
        this.view = view;
        controller = RemoteApi.getInstance();
    }

    public AuthMemberStateView getView() {
        return view;
    }

    /**
     * 加载会员状态
     */
    public void loadMemberState(int memberId, int identifyStatus) {
        // getView returns the view stored by the constructor, the same object getRequestView gives
        // back.
        getView().startRequestData();
        controller.authMember(memberId, identifyStatus, new DataCallback<AuthMemberStateP>() {

            @Override public void dataCallback(AuthMemberStateP object) {
                onResult(object);
            }

            public void onResult(AuthMemberStateP result) {
                if (checkCallbackData(result, false)) {
                    if (result.isErrorNone()) {
                        getView().showAuthMemberState(result.getMember());
                    } else {
                        getView().showToast(result.getError_reason());
                    }
                }
                // Loading ends for every reply, including ones checkCallbackData rejects.
                getView().requestDataFinish();
            }
        });
    }
}
