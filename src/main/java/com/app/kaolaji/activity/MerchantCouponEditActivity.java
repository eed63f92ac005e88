/*
 * Reads a coupon amount typed by the user and asks CouponPresenter to issue a coupon. On success,
 * MerchantCouponActivity opens with the returned MerchantCouponP. onCouponReload shows a
 * low-deposit prompt whose confirm button opens RechargeActivity.
 */
package com.app.kaolaji.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.activity.QiBaseActivity;
import com.app.base2.BasePresenter;
import com.app.dialog.AlertCustomDialog;
import com.app.kaolaji.presenter.CouponPresenter;
import com.app.kaolaji.view.MerchantCouponView;
import com.app.model.protocol.MerchantCouponP;
import com.app.qzl.R;

public class MerchantCouponEditActivity extends QiBaseActivity implements MerchantCouponView {
    @BindView(R.id.et_ticket_share)
    EditText etTicketShare;
    /**
     * Created in getPresenter on first call and used by onMerchantTicket.
     */
    CouponPresenter presenter;
    private Dialog dialog;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_merchant_coupon_edit);
        super.onCreateContent(savedInstanceState);
        ButterKnife.bind(this);
        setTitle("兑换券分享");
        setLeftPic(R.drawable.icon_back_finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new CouponPresenter(this);
        }
        return presenter;
    }

    @Override
    public void showMerchantCoupon(MerchantCouponP merchantCouponP) {
        goTo(MerchantCouponActivity.class, merchantCouponP);
    }

    @Override
    public void onCouponReload() {
        // The negative button only closes the dialog. The positive one goes to onRechargeClicked.
        new AlertCustomDialog.Builders(this).setMessage("预存款不足, 请充值")
                .setNegativeButton("再想想", null)
                .setPositiveButton("去充值", (dialogInterface, i) -> onRechargeClicked(dialogInterface, i))
                .show();

    }

    private void onRechargeClicked(DialogInterface dialog, int which) {
        goTo(RechargeActivity.class);
    }

    @OnClick(R.id.tv_merchant_ticket_confirm)
    public void onMerchantTicket() {
        // Empty input shows a prompt and sends nothing.
        if (TextUtils.isEmpty(etTicketShare.getText().toString())) {
            showToast("请输入兑换券分享金额");
            return;
        } else if (etTicketShare.getText().toString().startsWith("0")) {
            showToast("请输入正确的兑换金额!");
            return;
        }
        // Example: "50" becomes 50 and is passed to receiveCoupon.
        int merchant_coupon_id = Integer.valueOf(etTicketShare.getText().toString());
        presenter.receiveCoupon(merchant_coupon_id);
    }

}
