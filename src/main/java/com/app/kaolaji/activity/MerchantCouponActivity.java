/*
 * Shows a coupon passed in as MerchantCouponP, with its store name, amount, expiry and QR code,
 * and lets the user share it. Once the QR image has loaded, the background view is rendered into
 * bgBitmap on a later UI pass. The share button opens ShareMerchantCouponDialog only after that
 * bitmap exists.
 */
package com.app.kaolaji.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.activity.QiBaseActivity;
import com.app.util2.BitmapUtils;
import com.app.kaolaji.dialog.ShareMerchantCouponDialog;
import com.app.model.protocol.MerchantCouponP;
import com.app.qzl.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class MerchantCouponActivity extends QiBaseActivity {

    @BindView(R.id.tv_coupon_store_name)
    TextView tvCouponStoreName;
    @BindView(R.id.tv_coupon_amount)
    TextView tvCouponAmount;
    @BindView(R.id.tv_coupon_validity)
    TextView tvCouponValidity;
    @BindView(R.id.tv_share_merchant_coupon)
    TextView tvShareMerchantCoupon;
    @BindView(R.id.iv_coupon_qrcode)
    ImageView ivCouponQrCode;
    @BindView(R.id.iv_merchant_coupon_bg)
    ImageView ivMerchantCouponBg;
    private MerchantCouponP coupon;
    /**
     * Stays null until the QR image loads and the capture succeeds.
     */
    private Bitmap bgBitmap = null;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_merchant_coupon);
        super.onCreateContent(savedInstanceState);
        ButterKnife.bind(this);
        setTitle("兑换券分享 ");
        setLeftPic(R.drawable.icon_back_finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Without a param the screen keeps its empty layout, and sharing never becomes possible.
        if (getParam() == null) {
            return;
        }
        coupon = (MerchantCouponP) getParam();
        tvCouponStoreName.setText(coupon.getMerchant_coupon().getStore_name());
        // Appending an empty string turns the amount into text, whatever its type.
        tvCouponAmount.setText(coupon.getMerchant_coupon().getAmount() + "");
        tvCouponValidity.setText("(兑换券有效期至" + coupon.getMerchant_coupon().getExpire_at_text() + ")");

        Glide.with(this)
                .load(coupon.getQrcode())
                .listener(new RequestListener<Drawable>() {

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Posting defers the capture until after Glide has set the drawable, which
                        // happens after this listener returns false.
                        ivMerchantCouponBg.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    bgBitmap = BitmapUtils.viewToBitmap(ivMerchantCouponBg);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        // Returning false lets Glide place the drawable into ivCouponQrCode
                        // itself.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // On failure bgBitmap stays null, so the share button does nothing.
                        return false;
                    }

                }).into(ivCouponQrCode);
    }

    @OnClick(R.id.tv_share_merchant_coupon)
    public void onViewClicked() {
        // Taps before the capture has finished are ignored.
        if (bgBitmap != null)
            new ShareMerchantCouponDialog(this, coupon, bgBitmap).show();
    }
}
