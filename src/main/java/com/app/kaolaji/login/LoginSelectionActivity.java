/*
 * Shows the sign-in choices (WeChat, phone, password) and gates each one behind a one-time
 * agreement to the service and privacy terms, kept as the boolean preference "isFirst". That flag
 * stays false until the agree button of the protocol overlay is tapped. While it is false, any
 * login tap only reveals protocolLayout. Boot data requested through BootStrapPresenter comes back
 * via showBootStrap, which caches it in QiRuntimeData for the service-phone button, and via
 * showBootStrapUpdate, which can fill and open the overlay. A successful WeChat login marks the
 * session logged in and moves on to MainActivity.
 */
package com.app.kaolaji.login;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.app.activity.QiBaseActivity;
import com.app.base2.BasePresenter;
import com.app.controller.ControllerHub;
import com.app.controller.ControllerLocator;
import com.app.wechat.AppInstallChecker;
import com.app.form.SimpleForm;
import com.app.form.UserForm;
import com.app.kaolaji.common.LinkSpan;
import com.app.kaolaji.presenter.BootStrapPresenter;
import com.app.kaolaji.view.BootStrapView;
import com.app.kaolaji.activity.MainActivity;
import com.app.model.BootStrap;
import com.app.model.QiRuntimeData;
import com.app.qzl.R;
import com.app.session.WeexCallback;
import com.app.util.CommonUtils;
import com.app.util.PreferenceHelper;

/**
 * 选择登录方式界面
 */
public class LoginSelectionActivity extends QiBaseActivity implements View.OnClickListener,BootStrapView {

    /**
     * Reused by both the phone and the password entries; only its type field changes before each
     * hand-off to LoginActivity.
     */
    private UserForm userForm;

    /**
     * Agreement overlay: shown when a login is tried before agreement, and hidden by decline,
     * agree or the back key.
     */
    private RelativeLayout protocolLayout;

    private TextView protocolView;
    private TextView serviceNumView;

    /**
     * 注册服务协议点击事件
     */
    private View.OnClickListener registerAgreementListener = view -> openRegisterAgreement(view);


    /**
     *  隐私协议点击事件
     */
    private View.OnClickListener privacyAgreementListener = view -> openPrivacyPolicy(view);


    /**
     * Time of the last accepted WeChat tap, in milliseconds, used to drop repeat taps within two
     * seconds.
     */
    private long lastTime = 0;

    /**
     * Created lazily by getLoginPresenter; addViewAction reads the field directly, so the
     * presenter must already have been obtained through getPresenter by then.
     */
    private BootStrapPresenter presenter;

    @Override
    public BasePresenter getPresenter() {
        return  getLoginPresenter();
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login_selection);
        super.onCreateContent(savedInstanceState);
        userForm = new UserForm();
        protocolLayout = findViewById(R.id.rl_protocol);
        initProtocolText();
    }


    private void initProtocolText() {
        protocolView = findViewById(R.id.web_view_protocol);
        TextView txt_dialog_bnt_left = findViewById(R.id.txt_dialog_bnt_left);
        TextView txt_dialog_bnt_right = findViewById(R.id.txt_dialog_bnt_right);
        TextView txt_protocol = findViewById(R.id.txt_protocol);
        txt_dialog_bnt_left.setOnClickListener(this);
        txt_dialog_bnt_right.setOnClickListener(this);
        txt_protocol.setOnClickListener(this);

        // Offsets 12 to 18 pick "《服务协议》" and 19 to 25 pick "《隐私政策》", brackets included. indexOf
        // then finds 12 and 19 again, so each span covers exactly its six characters, and changing
        // the sentence means changing these offsets too.
        String leftResult = "点击同意即表示阅读并同意《服务协议》与《隐私政策》。".substring(12, 18);
        String rightResult = "点击同意即表示阅读并同意《服务协议》与《隐私政策》。".substring(19, 25);
        SpannableString spannableString = new SpannableString("点击同意即表示阅读并同意《服务协议》与《隐私政策》。");
        spannableString.setSpan(
                new LinkSpan(registerAgreementListener, this),
                "点击同意即表示阅读并同意《服务协议》与《隐私政策》。".indexOf(leftResult),
                "点击同意即表示阅读并同意《服务协议》与《隐私政策》。".indexOf(leftResult) + leftResult.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        spannableString.setSpan(
                new LinkSpan(privacyAgreementListener, this),
                "点击同意即表示阅读并同意《服务协议》与《隐私政策》。".indexOf(rightResult),
                "点击同意即表示阅读并同意《服务协议》与《隐私政策》。".indexOf(rightResult) + rightResult.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // Alpha 00 makes the highlight fully transparent, so tapping a link leaves no coloured
        // background.
        txt_protocol.setHighlightColor(Color.parseColor("#00FFFFFF"));
        txt_protocol.setText(spannableString);
        // Without LinkMovementMethod the spans would be drawn but never receive clicks.
        txt_protocol.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * 打开注册协议
     */
    private static void openRegisterAgreement(View view) {
        // The view argument is unused; it is there so the method fits the listener lambda.
        ControllerHub.getMainController().openUrl("m/agreement/register");
    }

    /**
     * 打开隐私政策
     */
    private static void openPrivacyPolicy(View view) {
        ControllerHub.getMainController().openUrl("m/agreement/privacy_policies");
    }

    @Override
    protected void addViewAction() {
        super.addViewAction();
        View fl_login_wx = findViewById(R.id.fl_login_wx);
        TextView phoneView = (TextView) findViewById(R.id.txt_login_phone);
        TextView pwdView = (TextView) findViewById(R.id.txt_login_password);
        serviceNumView = (TextView) findViewById(R.id.txt_login_service_num);
        fl_login_wx.setOnClickListener(this);
        phoneView.setOnClickListener(this);
        pwdView.setOnClickListener(this);

        // Live boot data is always requested; the cached copy is asked for as well, but only while
        // the terms are not yet agreed.
        presenter.loadBootStrap();

        if( !PreferenceHelper.getInstance().getBoolean("isFirst")){
            presenter.loadBootStrapCached();
        }

        serviceNumView.setOnClickListener(this);
    }

    public BootStrapPresenter getLoginPresenter() {
        if( presenter == null )
            presenter = new BootStrapPresenter(this);
        return presenter;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_login_wx:
                long tamp = System.currentTimeMillis();
                // Taps within 2000 ms of the last accepted one are ignored: with lastTime 10000, a
                // tap at 11500 gives 1500 and does nothing. lastTime is updated before the
                // agreement and install checks, so even a tap that only opens the overlay starts a
                // new window.
                if( tamp - lastTime > 2000 ){

                        lastTime = tamp;

                    if( !PreferenceHelper.getInstance().getBoolean("isFirst")){
                        protocolLayout.setVisibility(View.VISIBLE);
                        return;
                    }

                    if( !AppInstallChecker.getInstance(LoginSelectionActivity.this).isInstalled() ){
                        showToast("你还未安装微信");
                        return;
                    }
                    // The progress stays up until onLoginResult runs, which hides it first
                    // whatever the outcome.
                    showProgress("登录中",true);
                    AppInstallChecker.getInstance(LoginSelectionActivity.this).login(( key,response) -> LoginSelectionActivity.this.onLoginResult(key ,response ));
                }
                break;

            case R.id.txt_dialog_bnt_left:
                protocolLayout.setVisibility(View.GONE);
                // Declining leaves "isFirst" false, so the next login tap brings the overlay back.
                showToast("需同意协议方可继续登录或者注册");
                break;

            case R.id.txt_dialog_bnt_right:
                // The only place the agreement flag is set to true; nothing here clears it again.
                PreferenceHelper.getInstance().putBoolean("isFirst",true);
                protocolLayout.setVisibility(View.GONE);
                break;

            case R.id.txt_login_phone:
                if( !PreferenceHelper.getInstance().getBoolean("isFirst")){
                    protocolLayout.setVisibility(View.VISIBLE);
                    return;
                }
                // Type 1 goes with the phone entry and type 0 with the password entry below.
                userForm.type = 1;
                goTo(LoginActivity.class,userForm);
                break;
            case R.id.txt_login_password:
                if( !PreferenceHelper.getInstance().getBoolean("isFirst")){
                    protocolLayout.setVisibility(View.VISIBLE);
                    return;
                }
                userForm.type = 0;
                goTo(LoginActivity.class,userForm);
                break;
            case R.id.txt_login_service_num:
                // Reads the boot data stored by showBootStrap; a tap before it arrives, or with no
                // service phone, does nothing.
                if( QiRuntimeData.getInstance().getBootStrap() != null && !TextUtils.isEmpty(QiRuntimeData.getInstance().getBootStrap().getService_phone())){
                    CommonUtils.callPhone(this, QiRuntimeData.getInstance().getBootStrap().getService_phone());
                }
                break;
        }
    }



    private void onLoginResult( String key ,JSONObject response){
        hideProgress();
        // A null response only clears the progress; error codes other than 0, -111, -112 and -113
        // are likewise ignored.
        if( response != null ){
            int error = response.getInteger("error");
            if( error == 0 ){
                // Marks the user logged in, then stores the sid.
                ControllerLocator.getAppController().setLoginState(true);
                String sid = response.getString("sid");
                ControllerHub.getMainController().setToken(sid);

                QiRuntimeData.getInstance().finishActivityTo(MainActivity.class.getSimpleName());
                goTo(MainActivity.class,new SimpleForm());
                finish();
            }else if( error == -111 || error == -112 ){
                // An invite code is asked of a phone number (InviteActivity takes the phone's
                // SMS sign-in), so both first bind a phone.
                goTo(BindingPhoneActivity.class);
            }else if( error == -113 ){
                // Opens the member-groups web page instead of entering the app.
                ControllerHub.getMainController().openUrl("m/member_groups/index");
            }
        }

    }

    @Override
    public void onBackPressed() {
        // While the overlay is showing, back only hides it and the activity stays open.
        if( protocolLayout != null && protocolLayout.getVisibility() == View.VISIBLE ){
            protocolLayout.setVisibility(View.GONE);
        }else {
            super.onBackPressed();
        }

    }

    @Override
    public void showBootStrap(BootStrap bootStrap) {
        // Stored globally so that the service-number tap in onClick can dial the number later.
        QiRuntimeData.getInstance().setBootStrap(bootStrap);
        if( !TextUtils.isEmpty(bootStrap.getService_phone()) ){
            // The label string is prefixed to the phone number; an empty number hides the view
            // instead.
            serviceNumView.setText(getString(R.string.txt_login_service_num) + bootStrap.getService_phone());
            serviceNumView.setVisibility(View.VISIBLE);
        }else {
            serviceNumView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showBootStrapUpdate(BootStrap bootStrap) {
        // Only non-empty service_data replaces the overlay text, parsed as HTML, and shows the
        // overlay; empty data leaves both untouched.
        if( !TextUtils.isEmpty(bootStrap.getService_data()) ){
            protocolView.setText(Html.fromHtml(bootStrap.getService_data()));
            protocolLayout.setVisibility(View.VISIBLE);
        }
    }
}
