/*
 * Screen where a merchant enters business details and a licence photo and submits them for
 * authentication through MerchantPresenter2. On creation it loads the saved detail. That detail is
 * expected back in showMerchantDetail, which prefills the fields and, for auth states 1 or 3,
 * locks the form. The submit button checks every field in a fixed order, then packs the trimmed
 * values and the picked image path into a MerchantDetailP and saves it. onMerchantReload then
 * marks the cached current user as pending review and closes the screen, while error messages are
 * shown as toasts.
 */
package com.app.kaolaji.login;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.BaseCameraActivity;
import com.app.activity.CropActivity;
import com.app.base2.BasePresenter;
import com.app.base2.ImageDisplayPresenter;
import com.app.controller.DataCallback;
import com.app.controller.api.RemoteApi;
import com.app.kaolaji.presenter.MerchantPresenter2;
import com.app.kaolaji.view.MerchantDetailView;
import com.app.model.protocol.MerchantDetailP;
import com.app.model.protocol.UserSimpleP;
import com.app.qzl.R;

import java.util.ArrayList;
import java.util.List;

public class AuthenticationMsgActivity extends BaseCameraActivity implements View.OnClickListener,MerchantDetailView {
    private EditText merchantNameEdit;
    private EditText responsiblePersonEdit;
    private EditText businessEntityEdit;
    private EditText corporateNameEdit;
    private EditText institutionCodeEdit;
    private ImageView licenseImage;
    private TextView authButton;

    /**
     * Local path of the licence picture chosen on this screen; it stays null until takePicture
     * returns a path, and submit requires it.
     */
    private String licenseImagePath;
    private MerchantPresenter2 presenter = null;
    private ImageDisplayPresenter imageLoader = new ImageDisplayPresenter(0);

    /**
     * Creates the presenter on first call and reuses it; onCreateContent and onClick use the field
     * directly, so they depend on this having run first.
     */
    @Override
    protected BasePresenter getPresenter() {
        if (presenter == null)
            presenter = new MerchantPresenter2(this);
        return presenter;
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        // The layout is set before super.onCreateContent, and the views are looked up only after
        // both.
        setContentView(R.layout.activity_authenticationmsg);
        super.onCreateContent(savedInstanceState);
        initViews();
        initListeners();
        // Expects its answer through the MerchantDetailView callbacks below, either
        // showMerchantDetail or requestDataFail.
        presenter.loadMerchantDetail();

    }

    private void initViews() {
        setTitle(R.string.txt_authentication_msg);
        setLeftPic(R.drawable.icon_back_finish, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Hides the keyboard for the pressed view's window before the screen closes.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(arg0, InputMethodManager.SHOW_FORCED);
                imm.hideSoftInputFromWindow(arg0.getWindowToken(), 0); //隐藏键盘
                finish();
            }
        });

        // Leaves the screen without submitting anything.
        setRightText(R.string.txt_later_authentication, new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        merchantNameEdit= (EditText) findViewById(R.id.edt_merchant_name);
        responsiblePersonEdit= (EditText) findViewById(R.id.edt_responsible_person);
        businessEntityEdit= (EditText) findViewById(R.id.edt_business_entity);
        corporateNameEdit= (EditText) findViewById(R.id.edt_corporate_name);
        institutionCodeEdit= (EditText) findViewById(R.id.edt_institution_code);
        licenseImage= (ImageView)findViewById(R.id.iv_business_license);
        authButton= (TextView) findViewById(R.id.tv_authentication);

    }

    private void initListeners() {
        licenseImage.setOnClickListener(this);
        authButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View arg0) {
        if (arg0.getId()==R.id.iv_business_license){
            // Picking is offered only while no picture has been chosen; once a path is set,
            // further taps on the image do nothing.
            if (TextUtils.isEmpty(licenseImagePath)) {
                takePicture(new DataCallback() {
                    @Override
                    public void dataCallback(Object obj) {
                        // The callback value is cast to String, so takePicture must deliver a path
                        // string or null; null leaves the current picture and path unchanged.
                        setPickedImage((String) obj);
                    }

                    public void setPickedImage(String url) {
                        if (url != null) {
                            licenseImagePath = url;
                            licenseImage.setImageURI(Uri.parse(url));
                        }
                    }
                }, CropActivity.class,0);
            }
        }else if (arg0.getId()==R.id.tv_authentication){

            // Fields are checked in screen order, and the first empty trimmed value stops with its
            // own hint. For example, a filled merchant name with a blank responsible person shows
            // only the responsible-person toast.
            if (TextUtils.isEmpty(merchantNameEdit.getText().toString().trim())){
                showToast(R.string.txt_hint_merchant_name);
                return;
            }
            if (TextUtils.isEmpty(responsiblePersonEdit.getText().toString().trim())){
                showToast(R.string.txt_hint_responsible_person);
                return;
            }
            if (TextUtils.isEmpty(businessEntityEdit.getText().toString().trim())){
                showToast(R.string.txt_hint_business_entity);
                return;
            }
            if (TextUtils.isEmpty(corporateNameEdit.getText().toString().trim())){
                showToast(R.string.txt_hint_corporate_name);
                return;
            }
            if (TextUtils.isEmpty(institutionCodeEdit.getText().toString().trim())){
                showToast(R.string.txt_hint_institution_code);
                return;
            }
            // Only a picture picked on this screen counts; an image shown from the loaded detail
            // does not set licenseImagePath.
            if (TextUtils.isEmpty(licenseImagePath)) {
                showToast(R.string.txt_hint_business_license_img);
                return;
            }

            MerchantDetailP detailP = new MerchantDetailP();
            detailP.setMerchant_name(merchantNameEdit.getText().toString().trim());
            detailP.setLeader_name(responsiblePersonEdit.getText().toString().trim());
            detailP.setBusiness_entity(businessEntityEdit.getText().toString().trim());
            detailP.setCompany_name(corporateNameEdit.getText().toString().trim());
            detailP.setCompany_institution_code(institutionCodeEdit.getText().toString().trim());

            // The request carries a list of attachments; here it always holds exactly the one
            // licence path.
            List<String> imageList = new ArrayList<String>();
            imageList.add(licenseImagePath);
            detailP.setAttachment_images(imageList);

            presenter.saveMerchantDetail(detailP);

        }

    }

    @Override
    public void requestDataFail(String message) {
        showToast(message);
    }

    /**
     * Updates the cached current user in place to status 3 with its label, then closes; if no user
     * is cached, it only closes.
     */
    @Override
    public void onMerchantReload() {
        UserSimpleP user = RemoteApi.getInstance().getCurrentUser();
        if (user != null) {
            user.setMerchant_auth(3);//审核中
            user.setMerchant_auth_text("待审核");//认证状态
        }
        finish();
    }

    @Override
    public void showMerchantDetail(MerchantDetailP detail) {
        // A null detail leaves the form empty and editable.
        if (detail==null)return;

        // Only non-empty values overwrite a field, so a blank server value keeps whatever the
        // field already holds.
        if (!TextUtils.isEmpty(detail.getMerchant_name())){
            merchantNameEdit.setText(detail.getMerchant_name());
        }

        if (!TextUtils.isEmpty(detail.getLeader_name())){
            responsiblePersonEdit.setText(detail.getLeader_name());
        }

        if (!TextUtils.isEmpty(detail.getBusiness_entity())){
            businessEntityEdit.setText(detail.getBusiness_entity());
        }

        if (!TextUtils.isEmpty(detail.getCompany_name())){
            corporateNameEdit.setText(detail.getCompany_name());
        }

        if (!TextUtils.isEmpty(detail.getCompany_institution_code())){
            institutionCodeEdit.setText(detail.getCompany_institution_code());
        }

        // Only the first attachment is displayed, through displayImageNoCache, and its URL is not
        // stored in licenseImagePath.
        if (detail.getAttachment_images()!=null && detail.getAttachment_images().size()>0){
            if (!TextUtils.isEmpty(detail.getAttachment_images().get(0).toString())){
                imageLoader.displayImageNoCache(detail.getAttachment_images().get(0).toString(), licenseImage);
            }
        }

        // States 1 and 3 make the form read-only. The edit fields lose focusability, the image and
        // the button stop taking clicks, and the button shows the server's status text over the
        // pressed background.
        if (detail.getMerchant_auth()==1||detail.getMerchant_auth()==3){//表单不可再编辑
            merchantNameEdit.setFocusable(false);
            merchantNameEdit.setFocusableInTouchMode(false);

            responsiblePersonEdit.setFocusable(false);
            responsiblePersonEdit.setFocusableInTouchMode(false);

            businessEntityEdit.setFocusable(false);
            businessEntityEdit.setFocusableInTouchMode(false);

            corporateNameEdit.setFocusable(false);
            corporateNameEdit.setFocusableInTouchMode(false);

            institutionCodeEdit.setFocusable(false);
            institutionCodeEdit.setFocusableInTouchMode(false);
            licenseImage.setClickable(false);

            if (!TextUtils.isEmpty(detail.getMerchant_auth_text())){
                authButton.setText(detail.getMerchant_auth_text());
            }
            authButton.setBackgroundResource(R.drawable.item_shape_press);
            authButton.setClickable(false);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // A touch that reaches the activity rather than a child view hides the focused field's
        // keyboard; flag 2 is HIDE_NOT_ALWAYS.
        InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if(motionEvent.getAction() == MotionEvent.ACTION_DOWN && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null ){
            mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
        }
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {}
}
