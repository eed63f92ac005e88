/*
 * Checks the phone-binding screen. Requesting a code sends the phone with the register SMS type
 * and starts the button's countdown text. Submitting the code with the returned sms token signs
 * in, opens main and stores the sid. When the login reply carries error_code -111, the same submit
 * opens the invite screen instead, with the phone carried in its SimpleForm.
 */
package com.app.kaolaji.login;

import static com.app.kaolaji.login.LoginTest.nextIntent;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

import com.app.AppTest;
import com.app.form.SimpleForm;
import com.app.kaolaji.activity.MainActivity;
import com.app.model.RuntimeData;
import com.app.qzl.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BindingPhoneTest extends AppTest {
    @Test
    public void boundPhoneSignsInOrIsAskedForAnInviteCode() throws Exception {
        reply("/api/users/send_auth", "{\"error\":0,\"sms_token\":\"tok2\"}");
        reply("/api/users/auth_code_login", "{\"error\":0,\"sid\":\"6s6\"}");
        BindingPhoneActivity a = Robolectric.buildActivity(BindingPhoneActivity.class).setup().get();
        ((TextView) a.findViewById(R.id.edt_login_phone)).setText("13900000000");
        a.findViewById(R.id.tv_register_getcode).performClick();
        pump();
        assertTrue(body(request("/api/users/send_auth")).startsWith("mobile=13900000000&sms_type=register&"));
        assertTrue(((TextView) a.findViewById(R.id.tv_register_getcode)).getText().toString().endsWith("秒后重新发送"));

        ((TextView) a.findViewById(R.id.edt_register_code)).setText("5555");
        a.findViewById(R.id.tv_login).performClick();
        pump();
        // tok2 comes from the send_auth reply, so the code request must finish before the login is
        // submitted.
        assertTrue(body(request("/api/users/auth_code_login")).startsWith("mobile=13900000000&sms_token=tok2&auth_code=5555"));
        nextIntent(a, MainActivity.class);
        assertEquals("6s6", RuntimeData.getInstance().getSid());

        // Replacing the reply and clicking again reuses the filled fields; -111 is the answer that
        // routes to the invite screen.
        reply("/api/users/auth_code_login", "{\"error\":1,\"error_code\":-111,\"mobile\":\"13900000000\","
                + "\"auth_code\":\"5555\",\"sms_token\":\"tok2\"}");
        a.findViewById(R.id.tv_login).performClick();
        pump();
        Intent invite = nextIntent(a, InviteActivity.class);
        assertEquals("13900000000", ((SimpleForm) invite.getSerializableExtra("param")).getMobile());
    }
}
