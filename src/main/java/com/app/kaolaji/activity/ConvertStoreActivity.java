/*
 * Home page of the exchange store. It shows the user's prepaid balance, store name and discount
 * from the cached current user, and asks OpenStorePresenter for store info, which comes back in
 * showOpenStoreInfo. Tiles and links open the related screens. Editing the discount is a result
 * request that rereads the cached user on success. The open-store link asks for confirmation and
 * then launches a WeChat mini program through the WeChat SDK, passing the user id in the page
 * path.
 */
package com.app.kaolaji.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.activity.QiBaseActivity;
import com.app.base2.BasePresenter;
import com.app.controller.api.RemoteApi;
import com.app.dialog.AlertCustomDialog;
import com.app.kaolaji.mode.AppConstants;
import com.app.kaolaji.presenter.OpenStorePresenter;
import com.app.kaolaji.view.OpenStoreView;
import com.app.model.protocol.UserSimpleP;
import com.app.model.protocol.bean.OpenStoreInfoB;
import com.app.qzl.R;
import com.app.umengShare.ShareManager;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;

//兑换商城

public class ConvertStoreActivity extends QiBaseActivity implements OpenStoreView {

    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_charge)
    TextView tvCharge;
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
    @BindView(R.id.tv_discount)
    TextView tvDiscount;
    @BindView(R.id.tv_edit_discount)
    TextView tvEditDiscount;
    @BindView(R.id.fl_stock_store)
    FrameLayout flStockStore;
    @BindView(R.id.fl_goods_management)
    FrameLayout flGoodsManagement;
    @BindView(R.id.fl_order_management)
    FrameLayout flOrderManagement;
    @BindView(R.id.fl_user_management)
    FrameLayout flUserManagement;
    @BindView(R.id.fl_coin_certificate)
    FrameLayout flCoinCertificate;
    @BindView(R.id.fl_tip)
    FrameLayout flTip;
    @BindView(R.id.tv_default_discount)
    TextView tvDefaultDiscount;
    @BindView(R.id.ll_content1)
    LinearLayout llContent1;
    @BindView(R.id.tv_open_convert_store)
    TextView tvOpenConvertStore;


    /**
     * Filled by showOpenStoreInfo; the discount editor does not open until it arrives.
     */
    private OpenStoreInfoB openStoreInfo;
    private Dialog dialog;
    private OpenStorePresenter presenter;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_convert_store);
        super.onCreateContent(savedInstanceState);
        // ButterKnife binds the annotated views and @OnClick handlers here, so this call must
        // follow setContentView, and the views used below depend on it.
        ButterKnife.bind(this);

        setTitle("兑换商城");
        setLeftPic(com.app.qzl.R.drawable.icon_back_finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setRightText("明细", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goTo(RechargeDetailActivity.class);
            }
        });

        //更新用户信息
        UserSimpleP userSimpleP = RemoteApi.getInstance().getCurrentUser();
        // The balance is cast to int before display, which drops the fraction: 12.9 shows as 12.
        // Without a current user, the labels keep their layout text.
        if (userSimpleP != null) {
            tvBalance.setText("" + (int) userSimpleP.getPrepaid_balance());
            tvStoreName.setText(userSimpleP.getStore_name());
            tvDiscount.setText(userSimpleP.getStore_discount_interval() + "折");
        }

        //更新店铺信息
        presenter.loadStoreInfo();

    }

    /**
     * Created on the first call and kept. onCreateContent calls loadStoreInfo on this field
     * directly, so it relies on this method having run first.
     */
    @Override
    protected BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new OpenStorePresenter(this);
        }
        return presenter;
    }

    @Override
    public void showOpenStoreInfo(OpenStoreInfoB openStoreInfo) {
        this.openStoreInfo = openStoreInfo;
        // The score rate is shown as the default discount, with 折 appended.
        tvDefaultDiscount.setText("* 默认折扣为" + openStoreInfo.getScore_rate() + "折");
    }

    @OnClick(R.id.tv_charge)
    public void onTvChargeClicked() {
        goTo(RechargeActivity.class);
    }

    /**
     * Passes the current discount to the editor with request 10010; clicks that come before the
     * store info arrives do nothing.
     */
    @OnClick(R.id.tv_edit_discount)
    public void onTvEditDiscountClicked() {
        if (openStoreInfo != null)
            goToForResult(DisCountEditActivity.class, openStoreInfo.getDiscount(), 10010);
    }

    @OnClick(R.id.fl_stock_store)
    public void onFlStockStoreClicked() {
        goTo(SelectionMallActivity.class);
    }

    @OnClick(R.id.fl_goods_management)
    public void onFlGoodsManagementClicked() {
        goTo(GoodsManageActivity.class);
    }

    @OnClick(R.id.fl_order_management)
    public void onFlOrderManagementClicked() {
        goTo(OrderManagementActivity.class);
    }

    @OnClick(R.id.fl_user_management)
    public void onFlUserManagementClicked() {
        goTo(UserManagementActivity.class);
    }

    @OnClick(R.id.fl_coin_certificate)
    public void onFlCoinCertificateClicked() {
        goTo(MerchantCouponEditActivity.class);
    }

    @OnClick(R.id.tv_open_convert_store)
    public void onTvOpenConvertStoreClicked() {
        // The confirm handler is passed the dialog and the pressed button.
        new AlertCustomDialog.Builders(ConvertStoreActivity.this)
                .setMessage("即将打开 优品兑换商城小程序")
                .setNegativeButton("取消", null)
                .setPositiveButton("允许", (dialog, which) -> onWechatConfirm(dialog, which)).show();
    }

    /**
     * Ignores dialog and which, and stops with a toast when the WeChat app is not installed.
     */
    private void onWechatConfirm(DialogInterface dialog, int which) {
        if (!ShareManager.getInstance().isInstalled(getActivity(), SHARE_MEDIA.WEIXIN)) {
            showToast("请先安装微信App");
            return;
        }

        launchMiniProgram();
    }

    /**
     * Creates the API with the app id and sends the launch request directly, naming the mini
     * program by its original id. The page path carries the current user's uid as user_id, for
     * example user_id=42, and type 0 selects the release build of the mini program.
     */
    private void launchMiniProgram() {
        IWXAPI api = WXAPIFactory.createWXAPI(ConvertStoreActivity.this, AppConstants.weChatAppId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = AppConstants.weChatOriginalId; // 填小程序原始id

        req.path = "pages/index/index?user_id=" + RemoteApi.getInstance().getCurrentUser().getUid();  ////拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
        req.miniprogramType = 0;
        api.sendReq(req);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10010 && resultCode == RESULT_OK) {
            UserSimpleP userSimpleP = RemoteApi.getInstance().getCurrentUser();
            if (userSimpleP != null) {
                tvStoreName.setText(userSimpleP.getStore_name());
                tvDiscount.setText(userSimpleP.getStore_discount_interval() + "折");
            }
        }
    }

    @Override
    public void onStoreReload() {

    }
}
