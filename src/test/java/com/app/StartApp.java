/*
 * A single Robolectric test that boots the app from its launch intent and follows at most five
 * activity starts. Each activity is built and set up, then the main looper runs for about 3 s so
 * backend replies can arrive; the latest activity it started becomes the next one. Optional system
 * properties point the app at another backend and store a session as signed in. The last screen is
 * drawn with native graphics into a bitmap, saved as a PNG and printed with its visible texts.
 */
package com.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.app.controller.ControllerHub;
import com.app.controller.ControllerLocator;
import com.app.model.RuntimeData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * Starts the app the way its launcher icon does, under Robolectric: the manifest's MAIN/LAUNCHER activity, then
 * each screen the start opens; prints the screen reached with its visible texts and saves it to target/screen.png.
 * Run: mvn -q test -Dtest=StartApp [-Dbackend=http://host:port/] [-Dsid=session id]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String backend = System.getProperty("backend", "");
        // An empty property leaves the configured baseUrl as it is.
        if (!backend.isEmpty()) RuntimeData.getInstance().getAppConfig().baseUrl = backend;
        String sid = System.getProperty("sid", "");
        if (!sid.isEmpty()) { // stored as a sign-in stores it
            ControllerLocator.getAppController().setLoginState(true);
            ControllerHub.getMainController().setToken(sid);
        }
        PackageManager pm = app.getPackageManager();
        // the user accepts the permissions the app asks for
        shadowOf(app).grantPermissions(pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Intent next = pm.getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        // Five hops at most bound a start that keeps opening screens; the loop ends early when a
        // screen starts nothing.
        for (int i = 0; next != null && i < 5; i++) {
            // The intent must name a component, whose class is loaded and must be an Activity
            // subclass.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, next).setup().get();
            for (int t = 0; t < 30; t++) { // 3 s for the backend's replies
                Thread.sleep(100);
                // The real sleep lets the server threads answer, while idleFor moves the looper
                // clock forward 100 ms, so posts delayed by up to about 3 s in total also run.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            next = shadowOf(screen).getNextStartedActivity(); // the latest one started
            // Clearing the list keeps this hop's earlier starts from being picked up on the next
            // hop.
            shadowOf(app).clearNextStartedActivities();
        }
        View root = screen.getWindow().getDecorView();
        // The bitmap takes the laid-out size of the decor view.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File png = new File("target/screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + screen.getClass().getName() + "\n" + AppTest.texts(screen)
                + "Screenshot: " + png.getAbsolutePath());
    }
}
