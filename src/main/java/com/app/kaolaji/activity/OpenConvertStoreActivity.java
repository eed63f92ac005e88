/*
 * Shows the form for opening an exchange store, with a store name and a minimum and maximum
 * discount. On creation it asks OpenStorePresenter for store info, which arrives in
 * showOpenStoreInfo as explanatory tips and the allowed discount range. Confirming validates the
 * inputs, keeps the rounded discounts in fields and asks the presenter to open the store. The
 * presenter then calls onStoreReload, which copies the same values into the cached current user
 * and moves on to the store screen.
 */
package com.app.kaolaji.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.activity.QiBaseActivity;
import com.app.base2.BasePresenter;
import com.app.controller.api.RemoteApi;
import com.app.kaolaji.presenter.OpenStorePresenter;
import com.app.kaolaji.view.OpenStoreView;
import com.app.model.protocol.UserSimpleP;
import com.app.model.protocol.bean.OpenStoreInfoB;
import com.app.qzl.R;

import java.math.BigDecimal;

public class OpenConvertStoreActivity extends QiBaseActivity implements OpenStoreView {
    @BindView(R.id.et_discount_max)
    EditText etDiscountMax;
    @BindView(R.id.et_discount_min)
    EditText etDiscountMin;
    @BindView(R.id.et_goods_name)
    EditText etGoodsName;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_convert_stores_explain1)
    TextView tvConvertStoresExplain1;
    @BindView(R.id.tv_convert_stores_explain2)
    TextView tvConvertStoresExplain2;
    @BindView(R.id.tv_discount_section)
    TextView tvDiscountSection;
    /**
     * Assigned only in getPresenter, so the loadStoreInfo call in onCreateContent needs
     * getPresenter to have run first.
     */
    OpenStorePresenter presenter;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_open_convert_store);
        super.onCreateContent(savedInstanceState);
        ButterKnife.bind(this);
        setTitle("开通兑换商城");
        setLeftPic(R.drawable.icon_back_finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        presenter.loadStoreInfo();
    }

    @Override
    protected BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new OpenStorePresenter(this);
        }
        return presenter;
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        // The checks run in order and stop at the first failure: empty name, empty bound,
        // unparsable bound, min above max, then the 0 to 10 range.
        if (TextUtils.isEmpty(etGoodsName.getText().toString())) {
            showToast("请填写商城名称");
            return;
        } else if (TextUtils.isEmpty(etDiscountMin.getText().toString()) || TextUtils.isEmpty(etDiscountMax.getText().toString())) {
            showToast("折扣区间格式错误");
            return;
        } else if (!isFloat(etDiscountMin.getText().toString()) || !isFloat(etDiscountMax.getText().toString())) {
            showToast("折扣区间格式错误");
            return;
        } else if (Float.valueOf(etDiscountMin.getText().toString()) > Float.valueOf(etDiscountMax.getText().toString())) {
            showToast("折扣区间前位数值应小于等于后位数值");
            return;
        } else if ((Float.valueOf(etDiscountMin.getText().toString())) < 0 || Float.valueOf(etDiscountMax.getText().toString()) > 10) {
            showToast("折扣区间超出0~10，请重新输入！");
            return;
        } else {
            // The rounded bounds are kept in fields because onStoreReload writes them into the
            // cached user after the presenter reports success.
            minDiscount = roundToTwoDecimals(Float.valueOf(etDiscountMin.getText().toString()));
            maxDiscount = roundToTwoDecimals(Float.valueOf(etDiscountMax.getText().toString()));
            presenter.openStore(etGoodsName.getText().toString(), roundToTwoDecimals(Float.valueOf(etDiscountMin.getText().toString())),
                    roundToTwoDecimals(Float.valueOf(etDiscountMax.getText().toString())));
        }
    }

    @Override
    public void showOpenStoreInfo(OpenStoreInfoB openStoreInfo) {
        // The first tip goes to the first explanation view. Every later tip is appended to the
        // second view, followed by a blank line. For tips a, b, c the second view shows b, blank
        // line, c, blank line.
        StringBuilder explain=new StringBuilder();
        for (int i=0;i<openStoreInfo.getTip().length;i++){
            if (i==0){
                tvConvertStoresExplain1.setText(openStoreInfo.getTip()[i]);
            }else {
                explain.append(openStoreInfo.getTip()[i]).append("\n\n");
            }
        }
        tvConvertStoresExplain2.setText(explain);
        // The range is shown as the server's min and max values joined by a full-width tilde, for
        // example 1～9.5.
        tvDiscountSection.setText(String.format("%s",openStoreInfo.getDiscount().getMin_discount() + "～" + openStoreInfo.getDiscount().getMax_discount()));
    }

    float minDiscount;
    float maxDiscount;


    public float roundToTwoDecimals(float f) {
        // new BigDecimal(float) takes the exact binary value, so 8.456f becomes 8.46. However,
        // 2.675f is stored as 2.67499995..., so it rounds to 2.67, not 2.68.
        BigDecimal b = new BigDecimal(f);
        return b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    private boolean isFloat(String s) {
        try {
            // Parsing is the test: Float.valueOf throws NumberFormatException for text it cannot
            // read, and that becomes false.
            Float.valueOf(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public void onStoreReload() {
        UserSimpleP user = RemoteApi.getInstance().getCurrentUser();
        if (user != null) {
            user.setStore_name(etGoodsName.getText().toString());
            user.setStore_status(1);
            // The stored strings come from float-to-string conversion, so a rounded 3 becomes
            // "3.0" and the interval reads like "3.0~8.46".
            user.setMin_discount(minDiscount+"");
            user.setMax_discount(maxDiscount+"");
            user.setStore_discount_interval(minDiscount + "~" + maxDiscount);

        }
        finish();
        // This screen is closed before the store screen opens, so going back from the store does
        // not return to this form.
        goTo(ConvertStoreActivity.class);
    }
}
