/*
 * Collects an invitation code from a user who is partway through registration; their mobile
 * number, auth code and SMS token arrive as a SimpleForm parameter. Tapping submit asks
 * UserPresenter.fetchUser for the matching user, but only once a code is typed, the agreement box
 * is ticked and the debounce passes. showUserAction then shows a dialog with that user's avatar
 * and nickname. Confirming the dialog sends the form's three values plus the code through
 * updateUserInfo, and onUserAction moves on to MainActivity. The form read in onCreateContent is
 * shared state that addViewAction and the confirm handler both read.
 */
package com.app.kaolaji.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.QiBaseActivity;
import com.app.base2.BasePresenter;
import com.app.base2.ImageDisplayPresenter;
import com.app.controller.ControllerHub;
import com.app.form.SimpleForm;
import com.app.kaolaji.activity.MainActivity;
import com.app.kaolaji.common.LinkSpan;
import com.app.kaolaji.presenter.UserPresenter;
import com.app.kaolaji.view.UserActionView;
import com.app.model.protocol.UserSimpleP;
import com.app.qzl.R;
import com.app.widget.CircleImageView;

public class InviteActivity extends QiBaseActivity implements View.OnClickListener, UserActionView {


    private TextView protocolText;
    private CheckBox agreeBox;
    private EditText inviteCode;
    private UserPresenter presenter;
    private SimpleForm form;
    /**
     * Time of the last accepted submit in epoch milliseconds; starting at 0 means the first valid
     * tap always clears the 500 ms check.
     */
    private long lastClickTime = 0;

    @Override
    public BasePresenter getPresenter() {
        // Delegates to obtainPresenter, so the base class and this activity's handlers get the
        // same lazily created UserPresenter.
        return this.obtainPresenter();
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        // The layout is set before the base class's onCreateContent runs, so the views exist for
        // whatever setup that call performs.
        setContentView(R.layout.activity_invite);
        super.onCreateContent(savedInstanceState);
        // The form carries the mobile number, auth code and SMS token filled in by
        // LoginActivity.showRegister; with no parameter the screen finishes.
        form = (SimpleForm) getParam();
        if (form == null) {
            finish();
        }
    }

    public UserPresenter obtainPresenter() {
        if (this.presenter == null) {
            this.presenter = new UserPresenter(this);
        }
        return this.presenter;
    }

    @Override
    protected void addViewAction() {
        super.addViewAction();
        this.setTitle("填写邀请码");
        this.setLeftPic(R.drawable.icon_back_finish, (View.OnClickListener) v -> {
            onBackClicked(v);
        });
        TextView textView_login_phone = findViewById(R.id.txt_login_phone);
        TextView textView_login_password = findViewById(R.id.tv_login);
        agreeBox = findViewById(R.id.box_login);
        inviteCode = findViewById(R.id.edt_login_password);
        protocolText = findViewById(R.id.txt_protocol);
        // Reads form, so this relies on the parameter having been supplied.
        textView_login_phone.setText("注册手机号：" + form.getMobile());
        textView_login_password.setOnClickListener(this);
        protocolText.setOnClickListener(this);
        setupAgreementText();
    }

    private void onBackClicked(View v) {
        finish();
    }

    private static final String preProtocolText = "点击同意即表示阅读并同意《服务协议》与《隐私政策》。";

    private void setupAgreementText() {
        // Indices count characters of the fixed sentence: 12 to 18 covers the first bracketed
        // title including both brackets, and 19 to 25 covers the second. indexOf therefore returns
        // 12 and 19, and the spans run 12–18 and 19–25. Editing the sentence means updating these
        // indices.
        String protocol1 = preProtocolText.substring(12, 18);
        String privacy1 = preProtocolText.substring(19, 25);

        int registerProtocolStartIndex = preProtocolText.indexOf(protocol1);
        int registerProtocolEndIndex = registerProtocolStartIndex + protocol1.length();
        int privacyProtocolStartIndex = preProtocolText.indexOf(privacy1);
        int privacyProtocolEndIndex = privacyProtocolStartIndex + privacy1.length();

        SpannableString ss = new SpannableString(preProtocolText);
        ss.setSpan(new LinkSpan(registerLinkListener, this), registerProtocolStartIndex, registerProtocolEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new LinkSpan(privacyLinkListener, this), privacyProtocolStartIndex, privacyProtocolEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Alpha 00 makes the highlight fully transparent, so tapping a link span leaves no
        // coloured press background.
        protocolText.setHighlightColor(Color.parseColor("#00FFFFFF"));
        protocolText.setText(ss);
        // LinkMovementMethod is what routes touches on the text to the LinkSpan click handlers.
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Field initialisers run at construction, so both listeners exist before setupAgreementText
     * wraps them in spans.
     */
    private View.OnClickListener registerLinkListener = v -> openRegisterAgreement(v);

    private View.OnClickListener privacyLinkListener = v -> openPrivacyAgreement(v);

    private static void openRegisterAgreement(View widget) {
        ControllerHub.getMainController().openUrl("m/agreement/register");
    }

    private static void openPrivacyAgreement(View widget) {
        ControllerHub.getMainController().openUrl("m/agreement/privacy_policies");
    }

    @Override
    public void onClick(View v) {
        // Only the submit button proceeds. Its checks run in a fixed order: empty code, then
        // agreement, then the 500 ms debounce, so a rejected tap never resets the debounce clock.
        if (v.getId() != R.id.tv_login) {
            return;
        }
        if (TextUtils.isEmpty(inviteCode.getText().toString())) {
            showToast(R.string.txt_edt_hint_invite_code);
            return;
        }

        if (!agreeBox.isChecked()) {
            showToast(R.string.txt_edt_hint_agreement);
            return;
        }

        // Drops taps within 500 ms of the last accepted one: with the last tap at 10000 and now
        // 10400, 400 ≤ 500 returns; at 10600 the lookup goes out.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime <= 500) {
            return;
        }
        lastClickTime = currentTime;

        showProgress("");
        presenter.fetchUser(inviteCode.getText().toString());
    }

    @Override
    public void onUserAction() {
        // Passes FLAG_ACTIVITY_CLEAR_TOP to goTo, so activities above an existing MainActivity are
        // cleared instead of a new one being stacked on this screen.
        goTo(MainActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Override
    public void showUserAction(UserSimpleP userSimpleP) {
        // Fills the dialog with the looked-up user's small avatar URL and nickname, plus title and
        // button texts from resources.
        showInviteDialog(this, getResString(R.string.txt_edt_hint_invite_top), userSimpleP.getAvatar_small_url(), userSimpleP.getNickname(), getResString(R.string.txt_edt_hint_cancel), getResString(R.string.txt_edt_hint_login));
    }

    public void showInviteDialog(Context context, String title, String url, String message, String cancelButton, String okButton) {
        ImageDisplayPresenter imgPresent = new ImageDisplayPresenter(-1);
        final Dialog dialog = new Dialog(context, R.style.custom_dialog2);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_invite, null);
        TextView txt_top_title = view.findViewById(R.id.txt_top_title);
        CircleImageView circle_img_invite = view.findViewById(R.id.circle_img_invite);
        TextView txt_center_message = view.findViewById(R.id.txt_center_message);
        ImageView imgView_close = view.findViewById(R.id.imgView_close);
        Button btn_cancle_event = view.findViewById(R.id.btn_cancle_event);
        Button btn_sure_event = view.findViewById(R.id.btn_sure_event);
        // Null or empty texts are replaced by "" before display.
        txt_top_title.setText(TextUtils.isEmpty(title) ? "" : title);
        btn_cancle_event.setText(TextUtils.isEmpty(cancelButton) ? "" : cancelButton);
        btn_sure_event.setText(TextUtils.isEmpty(okButton) ? "" : okButton);
        txt_center_message.setText(TextUtils.isEmpty(message) ? "" : message);
        imgPresent.displayPlaceholder(url, circle_img_invite);

        // Cancel and close both only cancel the dialog, leaving the typed code in place so the
        // user can edit it and submit again.
        btn_cancle_event.setOnClickListener(v -> {
            onCancelClicked(dialog, v);
        });
        imgView_close.setOnClickListener(v -> {
            onCloseClicked(dialog, v);
        });
        btn_sure_event.setOnClickListener(v -> {
            onConfirmClicked(dialog, v);
        });
        dialog.setContentView(view);
        // Being cancelable, the dialog can also be dismissed with back, which likewise sends
        // nothing.
        dialog.setCancelable(true);
        dialog.show();
    }

    private static void onCancelClicked(Dialog dialog, View v) {
        dialog.cancel();
    }

    private static void onCloseClicked(Dialog dialog, View v) {
        dialog.cancel();
    }

    private void onConfirmClicked(Dialog dialog, View v) {
        // Sends the form's registration values with the invite field's current text, then closes
        // the dialog as soon as the request starts, not when it finishes.
        showProgress("");
        presenter.updateUserInfo(form.getMobile(), form.getAuth_code(), form.getSms_token(), inviteCode.getText().toString());
        dialog.cancel();
    }
}
