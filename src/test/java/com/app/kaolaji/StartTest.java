package com.app.kaolaji;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.AppTest;
import com.app.kaolaji.login.LoginSelectionActivity;
import com.app.kaolaji.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {
    @Test
    public void newUserLandsOnLoginSelection() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        pump();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginSelectionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
