/*
 * Shows and wires the action buttons under one order row. The constructor hides all four action
 * layouts, shows the one that matches the order's status code, and registers this object as the
 * click listener on that layout's buttons. onClick maps the clicked view id to one of three
 * things: a navigation call, a direct server request, or a confirmation dialog that then sends a
 * cancel or delete request. Every server reply goes to one shared callback, which calls the
 * subclass's onActionDone only when the reply reports no error. The activity is taken from
 * RuntimeData at construction, and dialogs are shown on that activity.
 */
package com.app.kaolaji.binder;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.controller.ControllerHub;
import com.app.controller.DataCallback;
import com.app.controller.api.RemoteApi;
import com.app.dialog.AlertCustomDialog;
import com.app.model.QiRuntimeData;
import com.app.model.RuntimeData;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.bean.OrderIndexB;
import com.app.qzl.R;
import com.app.util.Logger;

public abstract class OrderActionBinder implements View.OnClickListener {

    public static String sourceOrderDetails = "src_order_details";

    private View waitPayLayout;

    private View receiveGoodsLayout;

    private View completeGoodsLayout;

    private View returnMoneyLayout;

    private OrderIndexB order;

    /**
     * Read only inside the constructor's status branches, to decide whether the receive-goods
     * layout and the completed-order logistics button are shown.
     */
    private String reason = "";

    private Activity activity;

    /**
     * The two action keys are compared with equals both in showConfirmDialog and in its button
     * handler, so they must stay distinct.
     */
    private String cancelAction = "cancle";

    private String deleteAction = "delete";


    /**
     * The four layouts are found once. All of them are hidden before the one that matches the
     * status is shown.
     */
    private View[] actionLayouts;

    private RemoteApi orderApi;
    private DataCallback<GeneralResultP> callback;

    /**
     * Changes the order that onClick reads, but does not redo the layout visibility or the
     * listeners that the constructor set up.
     */
    public void setOrder(OrderIndexB order) {
        this.order = order;
    }

    public OrderActionBinder(View root, OrderIndexB order) {
        // With a null order the constructor returns before it finds any views or sets any
        // listeners, so no button is wired to this object.
        if (order == null) {
            return;
        }
        activity = RuntimeData.getInstance().getCurrentActivity();
        this.order = order;
        orderApi = RemoteApi.getInstance();
        // The callback is built before any button can be clicked, so every request sent from
        // onClick or the dialog has a non-null callback.
        initCallback();
        if (actionLayouts == null) {
            waitPayLayout = root.findViewById(R.id.layout_wait_pay);
            receiveGoodsLayout = root.findViewById(R.id.layout_receive_goods);
            completeGoodsLayout = root.findViewById(R.id.layout_complete_goods);
            returnMoneyLayout = root.findViewById(R.id.layout_return_money);
            actionLayouts = new View[] { waitPayLayout, receiveGoodsLayout, completeGoodsLayout, returnMoneyLayout };
        }
        if (actionLayouts != null) {
            // Every layout is hidden first, so a reused root never keeps a previous order's
            // buttons visible.
            for (View act : actionLayouts) {
                act.setVisibility(View.GONE);
            }
        }
        int status = order.getStatus();
        Logger.log("wzc", "status="+status);
        // Status 0 and any code without a case leave all four layouts hidden and do not change the
        // root's visibility.
        switch (status) {
            case 0:
                break;
            case 20://待付款
                root.setVisibility(View.VISIBLE);
                waitPayLayout.setVisibility(View.VISIBLE);
                TextView cancleOrder = waitPayLayout.findViewById(R.id.txt_cancle_order);
                TextView payMoney = waitPayLayout.findViewById(R.id.txt_pay_money);
                cancleOrder.setOnClickListener(this);
                payMoney.setOnClickListener(this);
                break;
            case 40://待收货
                if (TextUtils.isEmpty(reason)) {
                    root.setVisibility(View.VISIBLE);
                    receiveGoodsLayout.setVisibility(View.VISIBLE);
                    TextView lookLogistics = receiveGoodsLayout.findViewById(R.id.txt_look_logistics);
                    TextView sureReceive = receiveGoodsLayout.findViewById(R.id.txt_sure_receive);
                    if (!TextUtils.isEmpty(reason)) {
                        sureReceive.setVisibility(View.INVISIBLE);
                    }
                    lookLogistics.setOnClickListener(this);
                    sureReceive.setOnClickListener(this);
                }
                break;
            case 50://完成
                root.setVisibility(View.VISIBLE);
                completeGoodsLayout.setVisibility(View.VISIBLE);
                TextView lookLog = completeGoodsLayout.findViewById(R.id.txt_complete_logistics);
                lookLog.setOnClickListener(this);
                if (!TextUtils.isEmpty(reason)) {
                    lookLog.setVisibility(View.GONE);
                }
                TextView deleteOrder = completeGoodsLayout.findViewById(R.id.txt_delete);
                deleteOrder.setOnClickListener(this);
                break;
            case 60://退款
                root.setVisibility(View.VISIBLE);
                returnMoneyLayout.setVisibility(View.VISIBLE);
                TextView returnMoney = returnMoneyLayout.findViewById(R.id.txt_return_money);
                returnMoney.setOnClickListener(this);
                break;
        }
    }

    private void initCallback() {
        // A single callback is shared by the cancel, confirm-receipt and delete requests, so
        // onActionDone cannot tell which action finished.
        callback = new DataCallback() {
            @Override
            public void dataCallback(Object object) {
                handleResult((GeneralResultP)object);
            }

            public void handleResult(GeneralResultP generalResultP) {
                if (generalResultP == null) {
                    return;
                }
                // onActionDone is reached only when the action succeeded (isErrorNone()).
                if (generalResultP.isErrorNone()) {
                    onActionDone(generalResultP.getError_reason());
                }
            }
        };
    }


    /**
     * Subclasses decide how the server's message on a done action is shown and what follows.
     */
    protected abstract void onActionDone(String message);

    public void setReason(String reason) {
        this.reason = reason;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The long id is narrowed to int. This value is used for the logistics, confirm-receipt
        // and delete actions.
        int orderId = (int) order.getId();
        if (id == R.id.txt_cancle_order) { // 取消订单
            // Cancel and pay use getOrder_id, while the other actions use getId.
            showConfirmDialog(cancelAction, (int) order.getOrder_id());
        } else if (id == R.id.txt_pay_money) { //去付款
            ControllerHub.getMainController().goToPay(String.valueOf(order.getOrder_id()));
        } else if (id == R.id.txt_look_logistics || id == R.id.txt_complete_logistics) {//查看物流
            ControllerHub.getMainController().openLogistics(orderId);
        } else if (id == R.id.txt_sure_receive) { //确认
            // Confirming receipt goes straight to the server without showing a dialog.
            sendOrderRequest(id, orderId);
        } else if (id == R.id.txt_delete) {
            showConfirmDialog(deleteAction, orderId);
        }
    }

    /**
     * Only the cancel and confirm-receipt ids send a request; any other id does nothing here.
     */
    private void sendOrderRequest(int id, int orderId) {
        if (id == R.id.txt_cancle_order) { // 取消订单
            orderApi.cancelOrder(orderId, callback);
        } else if (id == R.id.txt_sure_receive) { //确认
            orderApi.finishOrderProduct(orderId, callback);
        }
    }

    private void showConfirmDialog(String action, int orderId) {
        // The texts stay empty when the action matches neither key.
        String message = "",cancel = "",dimiss = "";
        if (action.equals(cancelAction)) {
            message = activity.getResources().getString(R.string.string_confirm_cancle_order);
            dimiss = activity.getResources().getString(R.string.string_go_home);
            cancel = activity.getResources().getString(R.string.string_try_again_miss);
        }else if (action.equals(deleteAction)){
            message = activity.getResources().getString(R.string.string_confirm_delete_order);
            dimiss = activity.getResources().getString(R.string.string_confirm);
            cancel = activity.getResources().getString(R.string.string_cancle);
        }
        new AlertCustomDialog.Builders(activity)
                .setTitle(message)
                .setPositiveButton(dimiss, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (action.equals(cancelAction)) {
                            // The refresh flag is set before the cancel request is sent. The
                            // delete path does not set it.
                            QiRuntimeData.isRefreshOrder = true;
                            sendOrderRequest(R.id.txt_cancle_order, orderId);
                        }else if (action.equals(deleteAction)){
                            orderApi.deleteOrderProduct(orderId, callback);
                        }
                    }
                }).setNegativeButton(cancel, null).show();
    }
}
