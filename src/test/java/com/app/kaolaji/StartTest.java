/*
 * Checks where the splash screen sends the user on launch, and that a scheme link ends on the main
 * screen's cart tab. signIn() stores the login state and token, and with them the splash routes to
 * MainActivity; without them it routes to LoginSelectionActivity. pump() runs the splash's pending
 * work before its started intents are read, and the splash finishes itself in both cases.
 */
package com.app.kaolaji;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.app.AppTest;
import com.app.controller.ControllerHub;
import com.app.controller.ControllerLocator;
import com.app.kaolaji.activity.MainActivity;
import com.app.kaolaji.login.LoginSelectionActivity;
import com.app.kaolaji.splash.SplashActivity;
import com.app.qzl.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends AppTest {
    @Test
    public void launchRoutesBySession() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        pump();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginSelectionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        signIn();
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        pump();
        next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void schemeLinkOpensMainOnTheCart() {
        signIn();
        // Empty floors let the main screen load its home without content while the link is
        // handled.
        reply("/api/home/index_v2", "{\"error\":0,\"floors\":{\"operate_menu\":{\"floor_v2_configs\":[]},"
                + "\"slogan\":{\"floor_v2_configs\":[]},\"sale\":{\"floor_v2_configs\":[]},"
                + "\"discount_area\":{\"floor_v2_configs\":[]}}}");
        // The link uses the app's qizhuli scheme with shop_cart as its target.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qizhuli://shop_cart"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        pump();
        Intent fromLink = shadowOf(splash).getNextStartedActivity(); // the latest start comes first
        Intent fromStart = shadowOf(splash).getNextStartedActivity();
        // MainActivity is singleTask: the first start creates it, the second reaches it as a new intent
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, fromStart).setup();
        // The link intent, delivered as a new intent, selects the cart tab, which then asks for
        // the cart detail.
        main.newIntent(fromLink);
        pump();
        assertTrue(main.get().findViewById(R.id.txt_main_cart).isSelected());
        assertNotNull(request("/api/shop_carts/detail"));
    }

    /** Stores the session as a sign-in does (LoginSelectionActivity). */
    private static void signIn() {
        // Both the login flag and the token are set, because the splash's route in
        // launchRoutesBySession changes once this state is stored.
        ControllerLocator.getAppController().setLoginState(true);
        ControllerHub.getMainController().setToken("12s3abc");
    }
}
