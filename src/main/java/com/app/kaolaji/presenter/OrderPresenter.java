/*
 * Runs the checkout flow for a ConfirmOrderResultView through the data manager. Four loaders each
 * fetch a ConfirmOderP and show it with showConfirmResult on error code 0; the two loaders that
 * take arguments also pass a failed reply to showConfirmUpdate. createOrder confirms the order
 * and, when the reply carries an order token, continues to confirmPayment, which creates the order
 * from that token. confirmPayment and placeOrder then open payment for the new order id and close
 * the view. Every callback ends the loading state before checking the reply, and failures are
 * toasted.
 */
package com.app.kaolaji.presenter;

import android.text.TextUtils;

import com.app.base2.ProtocolPresenter;
import com.app.controller.ApiController;
import com.app.controller.ControllerHub;
import com.app.controller.DataCallback;
import com.app.kaolaji.view.ConfirmOrderResultView;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.ConfirmOderP;
import com.app.model.protocol.OrdersCreateP;

public class OrderPresenter extends ProtocolPresenter {

    private ConfirmOrderResultView view = null;

    private ApiController controller;

    public OrderPresenter(ConfirmOrderResultView p_view) {
        super(p_view);
        this.view = p_view;
        controller = ControllerHub.getDataManager();
    }

    /**
     * Only this method and loadConfirmOrderByIds call startRequestData; every callback in the
     * class still calls requestDataFinish.
     */
    public void loadConfirmOrder(String p_sku, int num) {
        view.startRequestData();
        controller.preConfirmSku(p_sku, num, new DataCallback<ConfirmOderP>() {
            @Override
            public void dataCallback(ConfirmOderP p) {
                view.requestDataFinish();
                if (checkCallbackData(p, true)) {
                    if (p.getError() == 0) {
                        view.showConfirmResult(p);
                    } else {
                        // A failed reply is still handed to showConfirmUpdate before its reason is
                        // toasted.
                        view.showConfirmUpdate(p);
                        view.showToast(p.getError_reason());
                    }
                }
            }
        });
    }

    public void loadConfirmOrderByIds(String address_id, int coupon_user_id) {
        view.startRequestData();
        controller.confirmAddress(address_id, coupon_user_id, new DataCallback<ConfirmOderP>() {
            @Override
            public void dataCallback(ConfirmOderP p) {
                view.requestDataFinish();
                if (checkCallbackData(p, true)) {
                    if (p.getError() == 0) {
                        view.showConfirmResult(p);
                    } else {
                        view.showConfirmUpdate(p);
                        view.showToast(p.getError_reason());
                    }
                }
            }
        });
    }

    public void loadDefaultConfirmOrder() {
        controller.confirmCart("", new DataCallback<ConfirmOderP>() {
            @Override
            public void dataCallback(ConfirmOderP p) {
                view.requestDataFinish();
                if (checkCallbackData(p, true)) {
                    if (p.getError() == 0) {
                        view.showConfirmResult(p);
                    } else {
                        view.showToast(p.getError_reason());
                    }
                }
            }
        });
    }

    public void loadCartConfirmOrder() {
        controller.confirmPackage(new DataCallback<ConfirmOderP>() {
            @Override
            public void dataCallback(ConfirmOderP p) {
                view.requestDataFinish();
                if (checkCallbackData(p, true)) {
                    if (p.getError() == 0) {
                        view.showConfirmResult(p);
                    } else {
                        view.showToast(p.getError_reason());
                    }
                }
            }
        });
    }

    public void createOrder(String params) {
        controller.confirmOrder(params, new DataCallback<OrdersCreateP>() {
            @Override
            public void dataCallback(OrdersCreateP p) {
                view.requestDataFinish();
                if (checkCallbackData(p, true)) {
                    if (p.getError() == 0) {
                        // On success without an order token the flow stops here, with loading
                        // finished and no message shown.
                        if (!TextUtils.isEmpty(p.getOrder_token())) {
                            confirmPayment(p.getOrder_token());
                        }
                    } else {
                        view.showToast(p.getError_reason());
                    }
                }
            }
        });
    }

    public void confirmPayment(String token) {
        controller.createOrderV2(token, new DataCallback<OrdersCreateP>() {
            @Override
            public void dataCallback(OrdersCreateP p) {
                // Second step after createOrder, turning the order token into an order with an id.
                view.requestDataFinish();
                if (checkCallbackData(p, true)) {
                    if (p.getError() == 0) {
                        // Opens the payment page of the new order before the screen closes.
                        ControllerHub.getMainController().goToPay(String.valueOf(p.getOrder_id()));
                        view.finish();
                    } else {
                        view.showToast(p.getError_reason());
                    }
                }
            }
        });
    }

    public void placeOrder() {
        controller.createPackageOrder(0,"", 0, new DataCallback<OrdersCreateP>() {
            @Override
            public void dataCallback(OrdersCreateP p) {
                view.requestDataFinish();
                if (checkCallbackData(p, true)) {
                    if (p.getError() == 0) {
                        // Same hand-off as confirmPayment: the numeric order id becomes a string
                        // for goToPay, then the view closes.
                        ControllerHub.getMainController().goToPay(String.valueOf(p.getOrder_id()));
                        view.finish();
                    } else {
                        view.showToast(p.getError_reason());
                    }
                }
            }
        });
    }

    /**
     * Toasts the reply's reason first, then runs the base class's own error-URL handling.
     */
    @Override
    protected void handleErrorUrl(BaseProtocol baseProtocol) {
        view.showToast(baseProtocol.getError_reason());
        super.handleErrorUrl(baseProtocol);
    }
}
