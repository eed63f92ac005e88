/*
 * Fetches the order navigation state and shows it, or shows the error reason as a toast.
 */
package com.app.kaolaji.presenter;

import com.app.base2.ProtocolPresenter;
import com.app.controller.ApiController;
import com.app.controller.ControllerHub;
import com.app.controller.DataCallback;
import com.app.kaolaji.view.OrderNavView;
import com.app.model.protocol.OrderNavP;

public class OrderNavPresenter extends ProtocolPresenter {

    private OrderNavView view;
    private ApiController controller;
    private DataCallback<OrderNavP> orderNavCallback;

    public OrderNavPresenter(OrderNavView view) {
        super(view);
        this.view = view;
        controller = ControllerHub.getDataManager();
    }

    public void loadOrderNav() {
        // Every call builds a new callback and stores it in the field, replacing the previous one,
        // before passing it to fetchOrderNav.
        createCallback();
        controller.fetchOrderNav(orderNavCallback);
    }

    private void createCallback() {
        orderNavCallback = new DataCallback<OrderNavP>() {
            @Override public void dataCallback(OrderNavP object) {
                onResult(object);
            }

            public void onResult(OrderNavP result) {
                if (checkCallbackData(result, false)) {
                    if (result.isErrorNone()) {
                        view.showOrderNavState(result);
                    } else {
                        view.showToast(result.getError_reason());
                    }
                }
                // loadOrderNav never calls startRequestData, yet this finish runs for every reply,
                // including ones the check rejects.
                view.requestDataFinish();
            }
        };
    }
}
