/*
 * Loads bootstrap data and the unread count and hands each successful reply to the view, showing
 * the error reason as a toast otherwise. Success is judged by getError() == 0 rather than
 * isErrorNone. Neither method starts or finishes the loading state.
 */
package com.app.kaolaji.presenter;

import com.app.base2.ProtocolPresenter;
import com.app.controller.ApiController;
import com.app.controller.ControllerHub;
import com.app.controller.DataCallback;
import com.app.kaolaji.view.UnReadView;
import com.app.model.BootStrap;
import com.app.model.protocol.UnReadP;

public class StartupPresenter extends ProtocolPresenter {

    private UnReadView view;
    private ApiController controller;

    public StartupPresenter(UnReadView view) {
        super(view);
        this.view = view;
        controller = ControllerHub.getDataManager();
    }

    /**
     * 加载启动参数
     */
    public void loadBootStrap() {
        controller.fetchBootStrap(new DataCallback<BootStrap>() {
            @Override public void dataCallback(BootStrap object) {
                onResult(object);
            }

            public void onResult(BootStrap response) {
                super.dataCallback(response);
                if (!checkCallbackData(response, false))
                    return;

                // Only replies that pass checkCallbackData get here. Any non-zero error code shows
                // its reason as a toast instead.
                if (response.getError() == 0) {
                    view.showUnReadBootStrap(response);
                } else {
                    view.showToast(response.getError_reason());
                }
            }
        });
    }

    public void loadUnreadCount() {
        // The 5 passed here matches the value MinePresenter uses for the same call.
        controller.fetchUnreadCount(5, new DataCallback<UnReadP>() {
            @Override public void dataCallback(UnReadP object) {
                onResult(object);
            }

            public void onResult(UnReadP response) {
                super.dataCallback(response);
                if (!checkCallbackData(response, false))
                    return;

                if (response.getError() == 0) {
                    view.showUnRead(response);
                } else {
                    view.showToast(response.getError_reason());
                }
            }
        });
    }
}
