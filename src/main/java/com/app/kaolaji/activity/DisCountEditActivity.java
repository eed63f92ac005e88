/*
 * Lets the user edit a store name and a discount range, checks the input and sends it through
 * CoordinatesPresenter. onCreateContent fills the fields from the cached current user and shows an
 * allowed range passed as the screen parameter. On confirm, onViewClicked validates the values and
 * rounds them into minDiscount and maxDiscount. onLoad, the LoadView callback, copies those same
 * fields into the cached user and closes the screen with RESULT_OK.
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
import com.app.controller.api.RemoteApi;
import com.app.base2.BasePresenter;
import com.app.kaolaji.presenter.CoordinatesPresenter;
import com.app.kaolaji.view.LoadView;
import com.app.model.protocol.UserSimpleP;
import com.app.model.protocol.bean.OpenStoreInfoB;
import com.app.qzl.R;

import java.math.BigDecimal;

public class DisCountEditActivity extends QiBaseActivity implements LoadView {
    @BindView(R.id.et_goods_name)
    EditText etGoodsName;
    @BindView(R.id.et_discount_min)
    EditText etDiscountMin;
    @BindView(R.id.et_discount_max)
    EditText etDiscountMax;
    @BindView(R.id.tv_discount_section)
    TextView tvDiscountSection;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    /**
     * Created lazily by getPresenter. onViewClicked uses the field directly, so getPresenter must
     * have run before the first confirm.
     */
    CoordinatesPresenter presenter;
    /**
     * Hold the rounded values last submitted, so onLoad writes exactly what was sent.
     */
    private float minDiscount;
    private float maxDiscount;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        // The layout is set before the base setup and before ButterKnife.bind, which looks the
        // annotated views up in it.
        setContentView(R.layout.activity_discount_edit);
        super.onCreateContent(savedInstanceState);
        ButterKnife.bind(this);

        this.setTitle("折扣设置");
        this.setLeftPic(R.drawable.icon_back_finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DisCountEditActivity.this.finish();
            }
        });
        UserSimpleP currentUser = RemoteApi.getInstance().getCurrentUser();
        if (currentUser!=null){
            etGoodsName.setText(currentUser.getStore_name());
            etDiscountMin.setText(currentUser.getMin_discount());
            etDiscountMax.setText(currentUser.getMax_discount());
        }
        // The parameter must be an OpenStoreInfoB.DiscountB or the cast throws; it is shown as
        // min～max, for example 1～9.
        if (getParam()!=null){
            OpenStoreInfoB.DiscountB param = (OpenStoreInfoB.DiscountB) this.getParam();
            tvDiscountSection.setText(String.format("%s", param.getMin_discount()+"～"+param.getMax_discount()));
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        if (presenter==null){
            presenter=new CoordinatesPresenter(this);
        }
        return presenter;
    }

    /**
     * Counts chars above 255 as two and the rest as one: "商城ab" gives 6, so the limit of 20 allows
     * 10 Chinese characters or 20 ASCII letters. An empty string gives 0.
     */
    public static int getByteLength(String s) {
        int len = 0;
        for (int i = 0; i < s.length(); ++i) {
            if (s.charAt(i) > 255)
                len += 2;
            else
                len += 1;
        }
        return len;
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        if (TextUtils.isEmpty(etGoodsName.getText().toString())){
            showToast("请填写商城名称");
            return;
        }
        if (getByteLength(etGoodsName.getText().toString())>20){
            showToast("商城名称不得超过20个字符");
            return;
        }

        // Both bounds are required; if either box is empty, the format toast is shown instead.
        if (!TextUtils.isEmpty(etDiscountMin.getText().toString())&&!TextUtils.isEmpty(etDiscountMax.getText().toString())){
            // Input that is not a number, such as "." or "1.2.3", gets the format toast.
            float minValue;
            float maxValue;
            try {
                minValue = Float.valueOf(etDiscountMin.getText().toString());
                maxValue = Float.valueOf(etDiscountMax.getText().toString());
            } catch (NumberFormatException e) {
                showToast("折扣区间格式错误");
                return;
            }
            if (minValue > maxValue) {
                showToast("折扣区间前位数值应小于等于后位数值");
                return;
            }
            // Since minValue <= maxValue holds here, checking only min's lower bound and max's
            // upper bound keeps both within 0 to 10. For example, 3 and 9.5 pass, while -1 or 10.5
            // fail.
            if (minValue < 0 || maxValue > 10) {
                showToast("折扣区间超出0~10，请重新输入！");
                return;
            }else{
                minDiscount = roundToTwoDecimals(minValue);
                maxDiscount = roundToTwoDecimals(maxValue);
                presenter.submitCoordinates(etGoodsName.getText().toString(),minDiscount,maxDiscount);
            }
        }else {
            showToast("折扣区间格式错误");
        }
    }
    /**
     * new BigDecimal(float) takes the float's exact binary value, and HALF_UP at scale 2 then
     * turns 8.456 into 8.46. The result converts back to the nearest float.
     */
    public float roundToTwoDecimals(float number) {
        BigDecimal bd = new BigDecimal(number);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP); // 保留两位小数，采用四舍五入模式
        return bd.floatValue();
    }

    @Override
    public void onLoad() {
        UserSimpleP user = RemoteApi.getInstance().getCurrentUser();
        if (user!=null){
            user.setStore_name(etGoodsName.getText().toString());
            // Concatenating a float prints at least one decimal, so a minimum of 3 is stored as
            // "3.0" and the interval as "3.0~9.5".
            user.setMin_discount(minDiscount+"");
            user.setMax_discount(maxDiscount+"");
            user.setStore_discount_interval(minDiscount+"~"+maxDiscount);
        }
        DisCountEditActivity.this.setResult(RESULT_OK);
        DisCountEditActivity.this.finish();
    }
}
