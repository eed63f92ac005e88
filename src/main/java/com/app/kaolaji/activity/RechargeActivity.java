/*
 * Lets the user choose a prepaid-balance top-up amount and submit it for payment. The presenter,
 * created lazily in getPresenter, loads the limits into showRechargeBalance. That method sets
 * currentAmount to the minimum, the minus and plus buttons move it by the required multiple, and
 * confirm submits it. showGeneralResult then opens the payment page for the returned order. Every
 * button does nothing until the limits have loaded.
 */
package com.app.kaolaji.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.activity.QiBaseActivity;
import com.app.base2.BasePresenter;
import com.app.controller.ControllerHub;
import com.app.kaolaji.presenter.RechargeBalancePresenter;
import com.app.kaolaji.view.RechargeView;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.bean.RechargeBalanceB;
import com.app.qzl.R;

public class RechargeActivity extends QiBaseActivity implements RechargeView {


    private RechargeBalancePresenter presenter;

    @BindView(R.id.iv_recharge_minus)
    ImageView ivRechargeMinus;
    @BindView(R.id.tv_recharge_balance)
    TextView tvRechargeBalance;
    @BindView(R.id.iv_recharge_plus)
    ImageView ivRechargePlus;
    @BindView(R.id.tv_min_balance)
    TextView tvMinBalance;
    @BindView(R.id.tv_multiple_balance)
    TextView tvMultipleBalance;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    private RechargeBalanceB balance;
    private int minAmount;
    private int multipleAmount;
    private int currentAmount;


    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_recharge);
        super.onCreateContent(savedInstanceState);
        ButterKnife.bind(this);
        setTitle("充值预存款");
        setLeftPic(R.drawable.icon_back_finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // presenter is assigned only in getPresenter, so this call relies on getPresenter having
        // run before this point.
        presenter.loadBalance();
    }

    @Override
    protected BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new RechargeBalancePresenter(this);
        }
        return presenter;
    }

    @Override
    public void showRechargeBalance(RechargeBalanceB balanceB) {
        balance = balanceB;
        // Example: with a minimum of 100 and a multiple of 50, the amount starts at 100, plus
        // gives 150 and then 200, and minus from 150 returns to 100.
        minAmount = balance.getPrepaid_balance_min_recharge();
        multipleAmount = balance.getPrepaid_balance_mul_recharge();
        currentAmount = minAmount;
        tvRechargeBalance.setText(minAmount+"");
        tvMinBalance.setText("预存款不足"+balance.getPrepaid_balance_min_limit()+"元会导致无法分享兑换券");
        tvMultipleBalance.setText("为了方便对账，预存款充值必须是"+multipleAmount+"倍数。");

    }

    @Override
    public void showGeneralResult(GeneralResultP resultP) {
        int order_id = resultP.getOrder_id();
        // The order id returned by the submit call is appended to the payments path and opened
        // through the main controller.
        ControllerHub.getMainController().openUrl("/m/payments/index?order_id=" + order_id);
    }


    @OnClick(R.id.iv_recharge_minus)
    public void onIvRechargeMinusClicked() {
        if (balance == null){
            return;
        }

        // Minus is refused at or below the minimum, so with the example limits the amount never
        // drops below 100.
        if (currentAmount <= minAmount){
            showToast("不能再小啦");
            return;
        }
        currentAmount -= balance.getPrepaid_balance_mul_recharge();
        tvRechargeBalance.setText(currentAmount+"");

    }

    @OnClick(R.id.iv_recharge_plus)
    public void onIvRechargePlusClicked() {
        if (balance == null){
            return;
        }

        // There is no upper limit; each tap adds one multiple.
        currentAmount += balance.getPrepaid_balance_mul_recharge();
        tvRechargeBalance.setText(currentAmount+"");

    }

    @OnClick(R.id.tv_confirm)
    public void onTvConfirmClicked() {
        if (balance == null){
            return;
        }
        // The amount is submitted together with the fixed type "recharge".
        presenter.submitRecharge(currentAmount,"recharge");

    }
}
