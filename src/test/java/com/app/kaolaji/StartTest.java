package com.app.kaolaji;

import static org.junit.Assert.*;

import android.content.Intent;

import com.app.kaolaji.login.LoginSelectionActivity;
import com.app.kaolaji.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void newUserLandsOnLoginSelection() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.ACCESS_FINE_LOCATION");
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(c.get()).getNextStartedActivity();
        assertEquals(LoginSelectionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(c.get().isFinishing());
    }
}
