/*
 * Fetches start-up data for a BootStrapView through the data manager from ControllerHub.
 * loadBootStrap and loadBootStrapCached follow the same flow: an accepted reply with error code 0
 * goes to the view, and any other code shows its error reason as a toast. They differ only in the
 * controller call they use and in the view method they feed. Neither method starts or ends a
 * loading state on the view.
 */
package com.app.kaolaji.presenter;

import com.app.base2.ProtocolPresenter;
import com.app.controller.ApiController;
import com.app.controller.ControllerHub;
import com.app.controller.DataCallback;
import com.app.kaolaji.view.BootStrapView;
import com.app.model.BootStrap;

/**
 * 业务处理类 例如调取数据,处理数据,把结果显示到View上
 */

public class BootStrapPresenter extends ProtocolPresenter {

    /**
     * 自定义view接口 ,通过构造方法传递进来
     */
    private BootStrapView view;

    /**
     * 自定义ApiController,直接调用数据层框架
     */
    private ApiController controller;

    public BootStrapPresenter(BootStrapView p_view) {
        super(p_view);
        this.view = p_view;
        controller = ControllerHub.getDataManager();
    }

    public void loadBootStrap() {
        controller.fetchBootStrap(new DataCallback<BootStrap>() {
            @Override
            public void dataCallback(BootStrap p) {
                super.dataCallback(p);
                if (checkCallbackData(p, false)) {
                    // Only error 0 counts as success; any non-zero code takes the toast branch.
                    if (p.getError() == 0) {
                        view.showBootStrap(p);
                    } else {
                        view.showToast(p.getError_reason());
                    }
                }
            }
        });
    }

    public void loadBootStrapCached() {
        // Requests through fetchServiceAgreement and passes the BootStrap reply to
        // showBootStrapUpdate rather than showBootStrap.
        controller.fetchServiceAgreement(new DataCallback<BootStrap>() {
            @Override
            public void dataCallback(BootStrap p) {
                super.dataCallback(p);
                if (checkCallbackData(p, false)) {
                    if (p.getError() == 0) {
                        view.showBootStrapUpdate(p);
                    } else {
                        view.showToast(p.getError_reason());
                    }
                }
            }
        });
    }
}
