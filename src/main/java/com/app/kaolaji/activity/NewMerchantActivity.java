/*
 * Form for creating a merchant account under the user passed in through getParam, whose
 * choose_type (5, 10 or 15) picks which remaining-quota count is shown. The type, location and
 * opening-time pickers write their choices into one shared MerchantsB. submit validates the text
 * fields, adds them to that same object and sends it to presenter.saveMerchant. Merchant types are
 * requested in onAfterCreate, and the type picker exists only after showMerchantType has run.
 * onTypeReload shows a success message, posts "auth_refresh" on EventBus and closes the screen.
 */
package com.app.kaolaji.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.activity.QiBaseActivity;
import com.app.base2.BasePresenter;
import com.app.kaolaji.presenter.MerchantPresenter;
import com.app.kaolaji.view.MerchantTypeView;
import com.app.model.PubInfoConst;
import com.app.model.protocol.MerchantTypeP;
import com.app.model.protocol.UserSimpleP;
import com.app.model.protocol.bean.MerchantsB;
import com.app.qzl.R;
import com.app.util.CommonUtils;
import com.app.views.TimePickerDialog;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.lib.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 创建商户界面
 */
public class NewMerchantActivity extends QiBaseActivity implements View.OnClickListener, MerchantTypeView {
    private TextView balanceCountView;
    private TextView balanceCountPromptView;
    private EditText accountEdit;    //商户账号
    private EditText phoneEdit;   //手机
    private EditText passEdit;   //密码
    private EditText surePassEdit;   //确认密码
    private EditText merchantNameEdit; //商户名
    private EditText responsibilityEdit;
    private EditText averageConsumeEdit;
    private EditText addressDetailEdit;
    private TextView typeView;
    private TextView openTimeView;
    private TextView locationView;
    private View sureView;
    private MerchantPresenter presenter;
    private UserSimpleP userInfo;
    private OptionsPickerView typePicker;
    private OptionsPickerView locationPicker;
    private TimePickerDialog timePicker;
    private MerchantsB merchant;

    @Override
    protected BasePresenter getPresenter() {
        // Goes through getMerchantPresenter, so the base class and this class share one lazily
        // created presenter.
        return getMerchantPresenter();
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_new_merchant);
        super.onCreateContent(savedInstanceState);
        initViews();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        setLeftPic(R.drawable.icon_back_finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitle(getString(R.string.app_new_accompany_account));
        balanceCountView = (TextView) findViewById(R.id.tv_app_rest_count);
        balanceCountPromptView = (TextView) findViewById(R.id.tv_app_rest_count_prompt);
        accountEdit = (EditText) findViewById(R.id.et_account);
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        passEdit = (EditText) findViewById(R.id.et_pass);
        surePassEdit = (EditText) findViewById(R.id.et_sure_pass);
        merchantNameEdit = (EditText) findViewById(R.id.et_merchant_name);
        responsibilityEdit = (EditText) findViewById(R.id.et_responsibility);
        averageConsumeEdit = (EditText) findViewById(R.id.et_person_money);
        addressDetailEdit = (EditText) findViewById(R.id.et_details_location);
        typeView = (TextView) findViewById(R.id.et_type);
        openTimeView = (TextView) findViewById(R.id.et_open_time);
        locationView = (TextView) findViewById(R.id.et_location);
        sureView = findViewById(R.id.v_sure);
        // The param is cast without a check and dereferenced next, so the screen must be opened
        // with a non-null UserSimpleP.
        userInfo = (UserSimpleP) getParam();
        //商户权益限制
        if (userInfo.getChoose_type() == 5) {
            balanceCountView.setText(userInfo.getSurplus_standard_member_num());
            balanceCountPromptView.setText(R.string.app_rest_stand_count);
        } else if (userInfo.getChoose_type() == 10) {
            balanceCountView.setText(userInfo.getSurplus_gold_member_num());
            balanceCountPromptView.setText(R.string.app_rest_gold_count);
        } else if (userInfo.getChoose_type() == 15) {
            balanceCountView.setText(userInfo.getSurplus_diamond_member_num());
            balanceCountPromptView.setText(R.string.app_rest_diamond_count);
        }
        bindClicks();
        // The location picker is built at once from static arrays; the time picker is built on the
        // first tap.
        initLocationPicker();
    }



    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        // Type loading starts after base setup; until showMerchantType runs, tapping the type
        // field does nothing.
        super.onAfterCreate(savedInstanceState);
        //商户类型
        getMerchantPresenter().loadMerchantTypes();
    }

    private void bindClicks() {
        sureView.setOnClickListener(this);
        typeView.setOnClickListener(this);
        locationView.setOnClickListener(this);
        openTimeView.setOnClickListener(this);
    }

    /**
     * 提交商户
     */
    private void submit() {
        // Checks run in screen order and stop at the first failure, showing that field's hint as
        // the toast, so each hint doubles as its error message.
        if (CommonUtils.isEmpty(accountEdit)) {
            showToast(accountEdit.getHint().toString());
            return;
        }
        if (CommonUtils.isEmpty(phoneEdit)) {
            showToast(phoneEdit.getHint().toString());
            return;
        }
        if (CommonUtils.isEmpty(passEdit)) {
            showToast(passEdit.getHint().toString());
            return;
        }if (passEdit.getText().toString().trim().length() < 6 || passEdit.getText().toString().trim().length() > 12
                ){
            // Length is measured on trimmed text and must be 6 to 12 inclusive: "12345" is
            // rejected, while "123456" passes to the next check.
            showToast(R.string.txt_edt_hint_mobile_password);//密码必须是6到12位
                    return;
        }
        // This check and the later match test use the untrimmed text, unlike the length check.
        if (!CommonUtils.isValidPassword(passEdit.getText().toString())) {
            showToast(R.string.txt_edt_hint_password);
            return;
        }
        if (CommonUtils.isEmpty(surePassEdit)) {
            showToast(surePassEdit.getHint().toString());
            return;
        }
        if (CommonUtils.isEmpty(merchantNameEdit)) {
            showToast(merchantNameEdit.getHint().toString());
            return;
        }
        if (CommonUtils.isEmpty(responsibilityEdit)) {
            showToast(responsibilityEdit.getHint().toString());
            return;
        }
        // The picker-backed fields only count as filled once their picker has written text into
        // them.
        if (CommonUtils.isEmpty(typeView)) {
            showToast(typeView.getHint().toString());
            return;
        }
        if (CommonUtils.isEmpty(openTimeView)) {
            showToast(openTimeView.getHint().toString());
            return;
        }
        if (CommonUtils.isEmpty(averageConsumeEdit)) {
            showToast(averageConsumeEdit.getHint().toString());
            return;
        }
        if (CommonUtils.isEmpty(locationView)) {
            showToast(locationView.getHint().toString());
            return;
        }
        if (CommonUtils.isEmpty(addressDetailEdit)) {
            showToast(addressDetailEdit.getHint().toString());
            return;
        }
        // The two passwords are compared only after every field is non-empty.
        if (!CommonUtils.isEqual(passEdit.getText().toString(), surePassEdit.getText().toString())) {
            showToast("两次输入的密码不一致~");
            return;
        }
        // An existing merchant is reused because the pickers may already have stored category ids,
        // location and opening hours in it.
        if (CommonUtils.isNullOrEmpty(merchant)) {
            merchant = new MerchantsB();
        }
        merchant.setLogin_name(accountEdit.getText().toString());
        merchant.setPassword(passEdit.getText().toString());
        merchant.setMobile(phoneEdit.getText().toString());
        merchant.setMember_level(userInfo.getChoose_type());
        merchant.setMerchant_name(merchantNameEdit.getText().toString());
        merchant.setLeader_name(responsibilityEdit.getText().toString());
        // Parses the average spend as an int; text that is not a whole number stops submission.
        try {
            // "80" becomes 80, while "80.5" or "abc" stops submission with the field's hint.
            merchant.setAverage_consume(Integer.parseInt(averageConsumeEdit.getText().toString()));
        } catch (NumberFormatException e) {
            showToast(averageConsumeEdit.getHint().toString());
            return;
        }
        merchant.setAddress_detail(addressDetailEdit.getText().toString());
        // Nothing is reset here; onTypeReload closes the form.
        getMerchantPresenter().saveMerchant(merchant);
    }

    protected MerchantPresenter getMerchantPresenter() {
        // Lazy creation keeps one presenter for the activity's lifetime.
        if (CommonUtils.isNullOrEmpty(presenter)) {
            presenter = new MerchantPresenter(this);
        }
        return presenter;
    }

    /**
     * 获取商户类型
     */
    @Override
    public void showMerchantType(final MerchantTypeP merchantType) {
        // The lists are built in parallel: categoryNames[i], subCategoryNames[i] and
        // merchantType.getCategories()[i] all describe the same category.
        final List<String> categoryNames = new ArrayList<>();   //第一级分类
        final List<List<String>> subCategoryNames = new ArrayList<>();   //第二级分类
        List<String> mSubCategoryList;

        for (MerchantTypeP.CategoriesBean category : merchantType.getCategories()) {
            categoryNames.add(category.getName());
            mSubCategoryList = new ArrayList<String>();
            for (MerchantTypeP.CategoriesBean.SubCategoriesBean subCategory : category.getSub_categories()) {
                mSubCategoryList.add(subCategory.getName());
            }
            subCategoryNames.add(mSubCategoryList);
        }
        //选项二级联动加载类型
        typePicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1Index, int option2Index, int option3Index, View v) {
                // The label joins both levels, such as "First/Second". The ids below are read from
                // the original response at the same two indices.
                typeView.setText(categoryNames.get(option1Index) + "/" + subCategoryNames.get(option1Index).get(option2Index));
                if (CommonUtils.isNullOrEmpty(merchant)) {
                    merchant = new MerchantsB();
                }
                merchant.setBusiness_first_category_id(merchantType.getCategories().get(option1Index).getId());
                merchant.setBusiness_second_category_id(merchantType.getCategories().get(option1Index).getSub_categories().get(option2Index).getId());
            }
        }).setTitleText(getResString(R.string.app_choose_type)).setCancelColor(Color.parseColor("#ff2d2d2d")).setSubmitColor(Color.parseColor("#ff2d2d2d")).setTitleColor(Color.parseColor("#ff3c3c3c"))
                .setSubCalSize(13).setDividerColor(R.color.color_transparent).setContentTextSize(14).setTitleSize(15)
                .setDividerType(WheelView.DividerType.WRAP)
                .build();
        // The picker needs both lists aligned by index, which the loop above ensures.
        typePicker.setPicker(categoryNames, subCategoryNames);
    }

    private void initLocationPicker() {
        // PROVINCES and CITYS are used as aligned arrays: CITYS[a] gives the second-level choices
        // for PROVINCES[a].
        final List<String> provinces = Arrays.asList(PubInfoConst.PROVINCES);
        final List<List<String>> cities = new ArrayList<>();
        for (int a = 0; a < PubInfoConst.CITYS.length; a++) {
            cities.add(Arrays.asList(PubInfoConst.CITYS[a]));
        }
        locationPicker = new OptionsPickerView.Builder(NewMerchantActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1Index, int option2Index, int option3Index, View v) {
                // Province and city names are stored as text, not ids, so the saved values match
                // what the label shows.
                locationView.setText(provinces.get(option1Index) + "/" + cities.get(option1Index).get(option2Index));
                if (CommonUtils.isNullOrEmpty(merchant)) {
                    merchant = new MerchantsB();
                }
                merchant.setProvince_name(provinces.get(option1Index));
                merchant.setCity_mame(cities.get(option1Index).get(option2Index));
            }
        }).setTitleText(getString(R.string.app_choose_location)).setCancelColor(Color.parseColor("#ff2d2d2d"))
                .setSubCalSize(13).setContentTextSize(14).setDividerColor(R.color.color_transparent).setTitleSize(15)
                .setSubmitColor(Color.parseColor("#ff2d2d2d")).setTitleColor(Color.parseColor("#ff3c3c3c")).setDividerType(WheelView.DividerType.WRAP).build();
        locationPicker.setPicker(provinces, cities);
    }

    /**
     * 营业时间开始结束
     */
    public void initTimePicker() {
        timePicker = new TimePickerDialog(this, getString(R.string.app_choose_open_time), new TimePickerDialog.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(String startHour, String startMin, String endHour, String endMin) {
                // Rejects an end before the start, or the same hour with the start minute at or
                // past the end minute: 09:30-09:30 fails, and so does 22:00-02:00, since ranges
                // past midnight are not accepted. All four strings must parse as ints.
                if (Integer.parseInt(endHour) < Integer.parseInt(startHour)|| (Integer.parseInt(startHour) == Integer.parseInt(endHour) && Integer.parseInt(startMin) >= Integer.parseInt(endMin))){
                    showToast("请选择合适的时间~");
                    return;
                }
                // The strings are joined as given, so any zero padding comes from the dialog.
                openTimeView.setText(startHour+":"+startMin+"-"+endHour+":"+endMin);
                if (CommonUtils.isNullOrEmpty(merchant)) {
                    merchant = new MerchantsB();
                }
                merchant.setBusiness_time_start(startHour+":"+startMin);
                merchant.setBusiness_time_end(endHour+":"+endMin);
            }

            @Override
            public void onCancel() {

            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_sure:   //确定
                submit();
                break;
            case R.id.et_type:  //类型
                // Before showMerchantType has run there is no picker, so the tap is ignored.
                if (CommonUtils.isNullOrEmpty(typePicker)) {
                    return;
                }
                typePicker.show();
                break;
            case R.id.et_location:
                // The location picker is rebuilt if it was lost; its data is static, so it can be
                // rebuilt at any time.
                if (CommonUtils.isNullOrEmpty(locationPicker)) {
                    initLocationPicker();
                }
                locationPicker.show();
                break;
            case R.id.et_open_time: //营业时间
                if (CommonUtils.isNullOrEmpty(timePicker)) {
                    initTimePicker();
                }
                timePicker.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onTypeReload() {
        // The toast and the "auth_refresh" event are sent before finish, so subscribers hear of
        // the new merchant as the form closes.
        showToast(getString(R.string.app_new_merchant_success));
        EventBus.getDefault().post("auth_refresh");
        finish();
    }
}
