/*
 * Checks sign-out from settings. After a token is set and the basic_info fetch loads the user, the
 * logout button calls logout with the old sid and returns to the login-selection screen. It
 * finishes settings and clears the sid in memory and in preferences, along with the current user.
 * A fresh splash then goes to login selection rather than main.
 */
package com.app.kaolaji.login;

import static com.app.kaolaji.login.LoginTest.nextIntent;
import static org.junit.Assert.*;

import com.app.AppTest;
import com.app.controller.ControllerHub;
import com.app.controller.api.RemoteApi;
import com.app.kaolaji.activity.SettingActivity;
import com.app.kaolaji.splash.SplashActivity;
import com.app.model.RuntimeData;
import com.app.qzl.R;
import com.app.util.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SignOutTest extends AppTest {
    @Test
    public void signingOutTellsTheBackendAndForgetsTheSessionAndTheUser() {
        reply("/api/users/basic_info", "{\"error\":0,\"nickname\":\"Ann\"}");
        ControllerHub.getMainController().setToken("12s34");
        // Setting the token is followed by the basic_info fetch; pumping lets it fill the current
        // user checked next.
        pump();
        assertEquals("Ann", RemoteApi.getInstance().getCurrentUser().getNickname());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.tv_login_out).performClick();
        pump();
        assertEquals("12s34", request("/api/users/logout").getHeader("x-sid"));
        nextIntent(settings, LoginSelectionActivity.class);
        assertTrue(settings.isFinishing());
        assertEquals("", RuntimeData.getInstance().getSid());
        assertEquals("", PreferenceHelper.getInstance().getString("sid"));
        assertNull(RemoteApi.getInstance().getCurrentUser());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        pump();
        nextIntent(splash, LoginSelectionActivity.class);
    }
}
