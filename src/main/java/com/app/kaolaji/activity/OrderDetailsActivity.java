/*
 * Shows one order's details from an order product id passed in as a SimpleForm parameter.
 * OrderDetailPresenter loads the order and calls showOrderItem with the server's current time and
 * the order. That method fills the text views, builds the item and action panels once, and for
 * status 20 starts a countdown until the order closes. The countdown writes to the tip text and is
 * cancelled in onDestroy, and tapping the logistics line opens the logistics screen for the order.
 */
package com.app.kaolaji.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.activity.QiBaseActivity;
import com.app.base2.BasePresenter;
import com.app.util.CommonUtils;
import com.app.controller.ControllerHub;
import com.app.form.SimpleForm;
import com.app.kaolaji.binder.OrderActionBinder;
import com.app.kaolaji.binder.OrderItemBinder;
import com.app.kaolaji.presenter.OrderDetailPresenter;
import com.app.kaolaji.view.OrderItemView;
import com.app.model.BaseConst;
import com.app.model.protocol.bean.OrderIndexB;
import com.app.qzl.R;
import com.app.util.Logger;

/**
 * 订单详情类
 */

public class OrderDetailsActivity extends QiBaseActivity implements View.OnClickListener, OrderItemView {

    private OrderDetailPresenter presenter;
    private SimpleForm form;
    private TextView statusText;
    private TextView tipText;
    private TextView logisticsText;
    private TextView holderText;
    private TextView phoneText;
    private TextView addressText;
    private TextView amountText;
    private TextView freightText;
    private TextView payMoneyText;
    private TextView serialNumberText;
    private TextView payTimerText;
    private TextView createTimerText;
    private View singleDetailsLayout;
    private OrderItemBinder detailPanel;
    private View bottomOperationLayout;
    private OrderActionBinder operationPanel;
    /**
     * Holds the running countdown so onDestroy can cancel it. onFinish resets it to null, so a
     * finished timer is not cancelled again.
     */
    private CountDownTimer countDownTimer = null;

    @Override
    protected BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new OrderDetailPresenter(this);
        }
        return presenter;
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_orderdetails);
        super.onCreateContent(savedInstanceState);
        // Without a parameter no order id is set and nothing is loaded, so the screen keeps only
        // its static views.
        if (getParam() != null) {
            form = (SimpleForm) getParam();
            // The presenter field is assigned only in getPresenter, so this line needs
            // getPresenter to have run during super.onCreateContent.
            presenter.setOrderId((int) form.getOrder_product_id());
            presenter.loadOrderDetails();
        }
        // Views are looked up after the load is started, so showOrderItem relies on the
        // presenter's result arriving after initViews has run.
        initViews();
    }

    void initViews() {
        setTitle(getResString(R.string.order_details));
        setLeftPic(R.drawable.icon_back_finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bottomOperationLayout = findViewById(R.id.layout_order_operation_bottom);
        statusText = (TextView) findViewById(R.id.txt_order_status);
        tipText = (TextView) findViewById(R.id.txt_order_tip);
        logisticsText = (TextView) findViewById(R.id.txt_logistics_info);
        holderText = (TextView) findViewById(R.id.txt_order_holder);
        phoneText = (TextView) findViewById(R.id.txt_order_phome);
        addressText = (TextView) findViewById(R.id.txt_order_address);
        amountText = (TextView) findViewById(R.id.txt_order_details_amount);
        freightText = (TextView) findViewById(R.id.txt_order_freight);
        payMoneyText = (TextView) findViewById(R.id.txt_pay_money);
        serialNumberText = (TextView) findViewById(R.id.txt_serial_number);
        payTimerText = (TextView) findViewById(R.id.txt_pay_timer);
        createTimerText = (TextView) findViewById(R.id.txt_create_timer);
        singleDetailsLayout = findViewById(R.id.layout_order_single_details);
    }

    @Override
    public void showOrderItem(long times, OrderIndexB orderProducts) {
        if (orderProducts == null) {
            return;
        }
        // Both panels are built only on the first call, so a later call keeps the order object
        // each panel was first created with.
        if (detailPanel == null) {
            detailPanel = new OrderItemBinder(singleDetailsLayout, orderProducts) {
                @Override
                public void onDetailClick() {
                }
            };
        }
        initOperationPanel(orderProducts);
        if (orderProducts.getStatus() == 20) {
            int remaining = 0;
            if (orderProducts.getSurplus_at() > 0) {
                // All three values are in seconds. For example, created at 1000 with a 1800 s
                // allowance, seen at time 1600, leaves 1200 s and a 1,200,000 ms countdown.
                remaining = (int) (orderProducts.getCreated_at() + orderProducts.getSurplus_at() - times);
                Logger.debug(BaseConst.DEBUG_TAG, "remaining:" + remaining);
                startCountDown(remaining);
            }
        } else {
            // For other statuses the tip shows the same status text as the status line, instead of
            // a countdown.
            if (!TextUtils.isEmpty(orderProducts.getStatus_text())) {
                tipText.setText(orderProducts.getStatus_text());
            }
        }

        if (!TextUtils.isEmpty(orderProducts.getStatus_text())) {
            statusText.setText(orderProducts.getStatus_text());
        }
        if (!TextUtils.isEmpty(orderProducts.getReceiver_name())) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("<font color='" + "#666666" + "'>" + getResString(R.string.order_receiver_name) + "</font>");
            // The receiver name is HTML-escaped before it goes inside the font tags, so characters
            // such as < in a name are shown literally instead of being read as markup.
            buffer.append("<font color='" + "#2D2D2D" + "'>" + "   " + TextUtils.htmlEncode(orderProducts.getReceiver_name()) + "</font>");
            holderText.setText(Html.fromHtml(buffer.toString()));
        }
        if (!TextUtils.isEmpty(orderProducts.getMobile())) {
            StringBuilder builder = new StringBuilder(orderProducts.getMobile());
            // Characters 3 to 6 are masked, so 13812345678 becomes 138****5678.
            builder.replace(3, 7, "****");
            phoneText.setText(builder.toString());
        }
        if (!TextUtils.isEmpty(orderProducts.getAddress_detail())) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("<font color='" + "#666666" + "'>" + getResString(R.string.order_receiver_address) + "</font>");
            buffer.append("<font color='" + "#2D2D2D" + "'>" + "   " + TextUtils.htmlEncode(orderProducts.getAddress_detail()) + "</font>");
            addressText.setText(Html.fromHtml(buffer.toString()));
        }
        if (orderProducts.getAmount() > 0) {
            amountText.setText("¥" + CommonUtils.formatMoney(orderProducts.getAmount()));
        }
        // The freight check is a plain string comparison, so only exactly "0" shows the
        // free-shipping label. A value like "0.00" is shown as ¥0.00.
        if (!orderProducts.getExpress_amount().equals("0")) {
            freightText.setText("¥" + orderProducts.getExpress_amount());
        } else {
            freightText.setText("(免运费)");
        }
        if (!orderProducts.getPay_amount().equals("0")) {
            payMoneyText.setText("¥" + orderProducts.getPay_amount());
        }
        if (!TextUtils.isEmpty(orderProducts.getOrder_no())) {
            serialNumberText.setText(orderProducts.getOrder_no());
        }
        if (!TextUtils.isEmpty(orderProducts.getPaid_at_text())) {
            payTimerText.setText(orderProducts.getPaid_at_text());
        }
        if (!TextUtils.isEmpty(orderProducts.getCreated_at_text())) {
            createTimerText.setText(orderProducts.getCreated_at_text());
        }
        if (orderProducts.getShip_info() != null && !TextUtils.isEmpty(orderProducts.getShip_info().getText())) {
            logisticsText.setText(orderProducts.getShip_info().getText());
            // The order is stored as the view's tag so onClick can read its id without keeping a
            // separate field.
            logisticsText.setTag(orderProducts);
            logisticsText.setOnClickListener(this);
        } else {
            logisticsText.setText(getResString(R.string.order_null_logistics));
        }
    }

    private void startCountDown(long time) {
        // The timer fires once a second for time seconds and passes the milliseconds left to
        // formatTime for the tip text.
        countDownTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tipText.setText("剩余" + CommonUtils.formatTime((int) millisUntilFinished) + "自动关闭");
            }

            @Override
            public void onFinish() {
                // When time runs out the tip switches to the closed message.
                tipText.setText(getResString(R.string.order_trading_close));
                countDownTimer = null;
            }
        }.start();
    }

    private void initOperationPanel(OrderIndexB orderProducts) {
        if (operationPanel == null) {
            operationPanel = new OrderActionBinder(bottomOperationLayout, orderProducts) {
                @Override
                protected void onActionDone(String msg) {
                    if (!TextUtils.isEmpty(msg))
                        showToast(msg);
                    // A done action closes the details screen after the message is shown.
                    finish();
                }
            };
            // The reason tells the action panel its actions come from the details screen.
            operationPanel.setReason(OrderActionBinder.sourceOrderDetails);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_logistics_info) {
            OrderIndexB product = (OrderIndexB) v.getTag();
            // Logistics opens only for an order with a positive id. An untagged view, where no
            // ship info was shown, does nothing.
            if (product != null && product.getId() > 0) {
                ControllerHub.getMainController().openLogistics((int) product.getId());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick from writing to tipText after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
