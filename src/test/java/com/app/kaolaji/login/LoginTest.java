/*
 * Exercises sign-in on the login screen in its password and SMS-code forms, and holds helpers the
 * other login tests import. openLogin reaches the login screen as a new user would, through the
 * selection screen and its agreement. next and nextIntent pop the next started activity and assert
 * its class. The tests cover a password sign-in whose stored sid and user let a later splash go
 * straight to main, and a backend refusal shown as a toast. They also cover local validation that
 * blocks every request, an SMS sign-in with countdown, and the -111 path through the invite screen
 * and its confirm dialog to the v2 login.
 */
package com.app.kaolaji.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.app.AppTest;
import com.app.kaolaji.activity.MainActivity;
import com.app.kaolaji.splash.SplashActivity;
import com.app.model.RuntimeData;
import com.app.qzl.R;
import com.app.util.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {
    /** A new user on the login-selection screen agrees, then taps the given sign-in entry. */
    private LoginActivity openLogin(int entry) {
        // The first tap only shows the agreement panel and starts nothing; the right button
        // accepts, and only the second tap starts the login screen.
        LoginSelectionActivity s = Robolectric.buildActivity(LoginSelectionActivity.class).setup().get();
        s.findViewById(entry).performClick();
        s.findViewById(R.id.txt_dialog_bnt_right).performClick();
        s.findViewById(entry).performClick();
        // The login screen is built from the intent the selection screen fired, so its form mode
        // comes from the entry that was tapped.
        return Robolectric.buildActivity(LoginActivity.class, shadowOf(s).getNextStartedActivity()).setup().get();
    }

    /** The screen the activity opened next (checked to be the expected one), started. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        // Fails inside nextIntent if the next started activity is of another class.
        return Robolectric.buildActivity(expected, nextIntent(from, expected)).setup().get();
    }

    /**
     * Pops the next started activity, so two calls read two different starts. If nothing was
     * started, the intent is null and getComponent throws.
     */
    static Intent nextIntent(Activity from, Class<? extends Activity> expected) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Ticks the agreement box on every call, so a test that wants it unticked must untick it after
     * calling this.
     */
    private static void signIn(LoginActivity a, String phone, String secret, int secretField) {
        type(a, R.id.edt_login_phone, phone);
        type(a, secretField, secret);
        ((CheckBox) a.findViewById(R.id.box_login)).setChecked(true);
        a.findViewById(R.id.tv_login).performClick();
    }

    @Test
    public void passwordSignInOpensMainAndTheNextStartToo() throws Exception {
        reply("/api/users/password_login", "{\"error\":0,\"sid\":\"12s345\"}");
        reply("/api/users/basic_info", "{\"error\":0,\"nickname\":\"Ann\"}");
        LoginActivity a = openLogin(R.id.txt_login_password);
        signIn(a, "13800000000", "abc123", R.id.edt_login_password);
        pump();
        // Field order matters: the body must begin with mobile, then password.
        assertTrue(body(request("/api/users/password_login")).startsWith("mobile=13800000000&password=abc123&"));
        nextIntent(a, MainActivity.class);
        // The sid saved under the sid preference key is what lets the splash check below skip
        // sign-in.
        assertEquals("12s345", PreferenceHelper.getInstance().getString("sid"));
        // the signed-in user is fetched with the new sid and kept for the screens and the next start
        assertEquals("12s345", request("/api/users/basic_info").getHeader("x-sid"));
        assertTrue(PreferenceHelper.getInstance().getString("localuser").contains("\"nickname\":\"Ann\""));

        // A fresh splash, with the stored sid and user, goes to main without signing in again.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        pump();
        nextIntent(splash, MainActivity.class);
    }

    @Test
    public void wrongPasswordShowsTheBackendsReason() {
        reply("/api/users/password_login", "{\"error\":-1,\"error_reason\":\"Wrong password\"}");
        LoginActivity a = openLogin(R.id.txt_login_password);
        signIn(a, "13800000000", "abc124", R.id.edt_login_password);
        pump();
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        // A refused sign-in leaves the sid empty.
        assertEquals("", RuntimeData.getInstance().getSid());
    }

    @Test
    public void shortPhoneEmptyFieldsAndNoAgreementAreRefusedBeforeAnyRequest() {
        // Each step changes one input, so each toast names the first check that failed. The checks
        // are a ten-digit phone, then an empty password, then the unticked box.
        LoginActivity a = openLogin(R.id.txt_login_password);
        signIn(a, "1380000000", "abc123", R.id.edt_login_password);
        assertEquals(a.getString(R.string.txt_edt_hint_mobile), ShadowToast.getTextOfLatestToast());
        signIn(a, "13800000000", "", R.id.edt_login_password);
        assertEquals(a.getString(R.string.txt_edt_hint_mobile_password), ShadowToast.getTextOfLatestToast());
        ((CheckBox) a.findViewById(R.id.box_login)).setChecked(false);
        type(a, R.id.edt_login_password, "abc123");
        a.findViewById(R.id.tv_login).performClick();
        assertEquals(a.getString(R.string.txt_edt_hint_agreement), ShadowToast.getTextOfLatestToast());

        // The SMS form refuses a typed code when no code was requested first.
        LoginActivity sms = openLogin(R.id.txt_login_phone);
        signIn(sms, "13800000000", "1234", R.id.edt_register_code);
        assertEquals(a.getString(R.string.txt_edt_hint_get_verity), ShadowToast.getTextOfLatestToast());
        // Pumping before the null checks ensures none of the refused attempts left a request
        // queued.
        pump();
        assertNull(request("/api/users/password_login"));
        assertNull(request("/api/users/auth_code_login"));
    }

    @Test
    public void smsCodeSignInCountsDownAndOpensMain() throws Exception {
        reply("/api/users/send_auth", "{\"error\":0,\"sms_token\":\"tok1\"}");
        reply("/api/users/auth_code_login", "{\"error\":0,\"sid\":\"7s8\"}");
        LoginActivity a = openLogin(R.id.txt_login_phone);
        type(a, R.id.edt_login_phone, "13800000000");
        a.findViewById(R.id.tv_register_getcode).performClick();
        pump();
        assertTrue(body(request("/api/users/send_auth")).startsWith("mobile=13800000000&sms_type=register&"));
        TextView getCode = a.findViewById(R.id.tv_register_getcode);
        assertTrue(getCode.getText().toString().endsWith("秒后重新发送"));
        // The code button stays disabled while its countdown text is shown.
        assertFalse(getCode.isEnabled());

        signIn(a, "13800000000", "4321", R.id.edt_register_code);
        pump();
        // tok1 from the send_auth reply is sent along with the code, so the code must be requested
        // before signing in.
        assertTrue(body(request("/api/users/auth_code_login")).startsWith("mobile=13800000000&sms_token=tok1&auth_code=4321"));
        nextIntent(a, MainActivity.class);
        assertEquals("7s8", RuntimeData.getInstance().getSid());
    }

    @Test
    public void newPhoneIsAskedForAnInviteCodeThenSignsIn() throws Exception {
        reply("/api/users/send_auth", "{\"error\":0,\"sms_token\":\"tok1\"}");
        // The -111 answer echoes the mobile, code and token; all three are reused later in the v2
        // login.
        reply("/api/users/auth_code_login", "{\"error\":1,\"error_code\":-111,\"mobile\":\"13800000000\","
                + "\"auth_code\":\"4321\",\"sms_token\":\"tok1\"}");
        reply("/api/users/get_user_info_by_invite_code", "{\"error\":0,\"nickname\":\"Inviter Li\"}");
        reply("/api/users/auth_code_login_v2", "{\"error\":0,\"sid\":\"9s9\"}");
        LoginActivity a = openLogin(R.id.txt_login_phone);
        type(a, R.id.edt_login_phone, "13800000000");
        a.findViewById(R.id.tv_register_getcode).performClick();
        pump();
        signIn(a, "13800000000", "4321", R.id.edt_register_code);
        pump();

        InviteActivity invite = next(a, InviteActivity.class);
        // The invite screen shows the phone it was handed.
        assertTrue(texts(invite).contains("13800000000"));
        // The invite screen reuses the password field id for the invite code.
        type(invite, R.id.edt_login_password, "INV42");
        ((CheckBox) invite.findViewById(R.id.box_login)).setChecked(true);
        invite.findViewById(R.id.tv_login).performClick();
        pump();
        assertTrue(body(request("/api/users/get_user_info_by_invite_code")).startsWith("invite_code=INV42"));
        // Looking up the code shows the inviter's nickname in a confirm dialog, and nothing signs
        // in until it is confirmed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Inviter Li", ((TextView) dialog.findViewById(R.id.txt_center_message)).getText().toString());

        dialog.findViewById(R.id.btn_sure_event).performClick();
        pump();
        // The v2 login carries the mobile, code and token from the -111 reply, plus the invite
        // code.
        assertTrue(body(request("/api/users/auth_code_login_v2"))
                .startsWith("mobile=13800000000&auth_code=4321&sms_token=tok1&invite_code=INV42"));
        nextIntent(invite, MainActivity.class);
        assertEquals("9s9", RuntimeData.getInstance().getSid());
    }
}
