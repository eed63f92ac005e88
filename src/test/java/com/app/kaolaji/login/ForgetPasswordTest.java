/*
 * Covers the one password-reset screen in its three modes, each chosen by the intent that started
 * it: forgot password from login, reset password from account security, and reset withdraw
 * password from the presentation-password setting. Each mode's intent is captured from the real
 * entry screen and passed to submit, which fills the same phone, code and passwords. The first
 * test checks the SMS type, endpoint and field names for each mode. The second checks that a
 * refused reset shows the backend reason, keeps the screen open and leaves the sid unchanged.
 */
package com.app.kaolaji.login;

import static com.app.kaolaji.login.LoginTest.nextIntent;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

import com.app.AppTest;
import com.app.controller.ControllerHub;
import com.app.form.UserForm;
import com.app.kaolaji.activity.SettingActivity;
import com.app.model.RuntimeData;
import com.app.qzl.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ForgetPasswordTest extends AppTest {
    /** Opens the screen the user's tap led to, asks for a code, fills in a new password and submits. */
    private ForgetPasswordActivity submit(Intent mode) {
        // The code is requested before submitting because the submit sends the sms token from that
        // reply.
        ForgetPasswordActivity a = Robolectric.buildActivity(ForgetPasswordActivity.class, mode).setup().get();
        ((TextView) a.findViewById(R.id.edt_forgetpwd_phone)).setText("13600000000");
        a.findViewById(R.id.tv_forgetpwd_getcode).performClick();
        pump();
        ((TextView) a.findViewById(R.id.edt_forgetpwd_code)).setText("1357");
        ((TextView) a.findViewById(R.id.edt_forgetpwd_password)).setText("abc123");
        ((TextView) a.findViewById(R.id.edt_forgetpwd_again)).setText("abc123");
        a.findViewById(R.id.tv_forgetpwd).performClick();
        pump();
        return a;
    }

    /**
     * Builds a settings screen, taps the given entry and returns the intent it fired, asserting
     * that it targets the reset screen.
     */
    private static Intent fromSettings(int entry) {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(entry).performClick();
        return nextIntent(settings, ForgetPasswordActivity.class);
    }

    @Test
    public void eachModeSendsItsOwnRequests() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("param", new UserForm())).setup().get();
        login.findViewById(R.id.txt_forget_password).performClick();
        Intent[] modes = {nextIntent(login, ForgetPasswordActivity.class),
                fromSettings(R.id.layout_setting_account_security), fromSettings(R.id.layout_setting_presentation_pwd)};
        String[] smsTypes = {"forget_password", "reset_password", "reset_withdraw_password"};
        String[] paths = {"/api/users/forget_password", "/api/users/reset_password", "/api/users/reset_withdraw_password"};
        // One reply serves all three modes. Requests are cleared each round so request() finds
        // only this mode's calls.
        reply("/api/users/send_auth", "{\"error\":0,\"sms_token\":\"tok4\"}");
        for (int i = 0; i < 3; i++) {
            requests.clear();
            ForgetPasswordActivity a = submit(modes[i]);
            assertTrue(body(request("/api/users/send_auth")).startsWith("mobile=13600000000&sms_type=" + smsTypes[i] + "&"));
            String sent = body(request(paths[i]));
            // The first two modes send password fields with the mobile, while the withdraw mode
            // sends withdraw_password fields and no mobile. Field order is part of the check.
            assertTrue(sent, sent.startsWith(i < 2 ? "sms_token=tok4&mobile=13600000000&password=abc123&auth_code=1357&verify_password=abc123&"
                    : "sms_token=tok4&withdraw_password=abc123&auth_code=1357&verify_withdraw_password=abc123&"));
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void aRefusedPasswordChangeKeepsTheSession() {
        // A sid is set first so the test can show that a failed reset leaves it in place.
        ControllerHub.getMainController().setToken("11s1");
        reply("/api/users/send_auth", "{\"error\":0,\"sms_token\":\"tok4\"}");
        reply("/api/users/reset_password", "{\"error\":1,\"error_reason\":\"Wrong code\"}");
        ForgetPasswordActivity a = submit(fromSettings(R.id.layout_setting_account_security));
        assertEquals("Wrong code", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertEquals("11s1", RuntimeData.getInstance().getSid());
    }
}
