/*
 * Tests the registration screen. form fills every field, requests a code first so the sms token is
 * known, ticks the treaty box and submits. A valid form sends a multipart register request and
 * opens main with the returned sid. A short password, a password with other characters and an
 * empty invite code are each refused with their own toast before any register request.
 */
package com.app.kaolaji.login;

import static com.app.kaolaji.login.LoginTest.nextIntent;
import static org.junit.Assert.*;

import android.widget.CheckBox;
import android.widget.TextView;

import com.app.AppTest;
import com.app.kaolaji.activity.MainActivity;
import com.app.model.RuntimeData;
import com.app.qzl.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends AppTest {
    /**
     * Phone and code are fixed; only the password, typed twice the same, and the invite code vary
     * between calls.
     */
    private RegisterActivity form(String password, String invite) {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((TextView) a.findViewById(R.id.edt_register_phone)).setText("13700000000");
        a.findViewById(R.id.tv_register_getcode).performClick();
        pump();
        ((TextView) a.findViewById(R.id.edt_register_code)).setText("2468");
        ((TextView) a.findViewById(R.id.edt_register_password)).setText(password);
        ((TextView) a.findViewById(R.id.edt_register_pwd_again)).setText(password);
        ((TextView) a.findViewById(R.id.edt_invite_code)).setText(invite);
        ((CheckBox) a.findViewById(R.id.cbx_treaty)).setChecked(true);
        a.findViewById(R.id.tv_register).performClick();
        pump();
        return a;
    }

    @Test
    public void registrationReachesTheBackendAndOpensMain() throws Exception {
        reply("/api/users/send_auth", "{\"error\":0,\"sms_token\":\"tok3\"}");
        reply("/api/users/register", "{\"error\":0,\"sid\":\"8s8\"}");
        RegisterActivity a = form("123456", "INV7");
        assertTrue(body(request("/api/users/send_auth")).startsWith("mobile=13700000000&sms_type=register&"));
        String sent = body(request("/api/users/register"));
        for (String field : new String[]{"tok3", "13700000000", "2468", "INV7", "123456"}) {
            // Register is multipart: each value sits between the blank line after its part headers
            // and the line break ending the part. Matching the delimiters as well checks whole
            // values rather than fragments.
            assertTrue(field, sent.contains("\r\n\r\n" + field + "\r\n"));
        }
        nextIntent(a, MainActivity.class);
        assertEquals("8s8", RuntimeData.getInstance().getSid());
    }

    @Test
    public void passwordOutsideTheRuleOrNoInviteCodeIsRefused() {
        reply("/api/users/send_auth", "{\"error\":0,\"sms_token\":\"tok3\"}");
        // Five characters fails the length rule and shows the mobile-password hint.
        RegisterActivity a = form("abc12", "INV7");
        assertEquals(a.getString(R.string.txt_edt_hint_mobile_password), ShadowToast.getTextOfLatestToast());
        // An underscore passes the length rule but fails the character rule.
        a = form("abc_123", "INV7");
        assertEquals(a.getString(R.string.txt_edt_hint_password), ShadowToast.getTextOfLatestToast());
        // A valid password with no invite code reaches the invite check.
        a = form("abc1234", "");
        assertEquals(a.getString(R.string.txt_edt_hint_invite_code), ShadowToast.getTextOfLatestToast());
        // None of the three refused attempts reached register.
        assertNull(request("/api/users/register"));
    }
}
