/*
 * Drives the picture-choosing flow that a web page starts through its file input. Both tests open
 * the same page through the main controller's router and make the page's chrome client raise a
 * file chooser. They then act on the take/pick menu dialog the page shows. The album test follows
 * the pick result into the crop screen and back, and checks the file handed to the page's
 * callback. The camera test checks that the camera waits on the runtime permission answer.
 */
package com.app.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.app.AppTest;
import com.app.controller.ControllerHub;
import com.app.qzl.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

public class BaseCameraActivityTest extends AppTest {
    /**
     * Single slot where the anonymous callback stores the URIs it receives. It stays {null} until
     * the page calls back, so reading chosen[0][0] before the crop result arrives would fail.
     */
    private final Uri[][] chosen = {null};

    /** A web page asks for a picture (its file input): the app shows the take/pick menu. */
    private WebActivityOriginal pageAskingForPicture() {
        ControllerHub.getMainController().openUrl("m/member_groups/index");
        // The router starts the web screen instead of returning it, so the test takes the queued
        // intent from the application and builds the activity from it.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WebActivityOriginal page = Robolectric.buildActivity(WebActivityOriginal.class, next).setup().get();
        // The WebView is child 0 of the widget_web container, not the container itself.
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.widget_web)).getChildAt(0);
        // Raising the chooser is what makes the page show the take/pick dialog that the tests then
        // read with ShadowDialog.getLatestDialog().
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                chosen[0] = value;
            }
        }, null);
        return page;
    }

    @Test
    public void albumPictureIsCroppedAndHandedToThePage() {
        WebActivityOriginal page = pageAskingForPicture();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_camera_pop_album).performClick();
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 40x30 PNG is encoded so the content resolver serves decodable image bytes for the
        // picked URI.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/1");
        shadowOf(page.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        // Returning RESULT_OK with the picked URI as data makes the page start the crop screen for
        // a result, which the next line reads.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

        Intent crop = shadowOf(page).getNextStartedActivityForResult().intent;
        CropActivity cropper = Robolectric.buildActivity(CropActivity.class, crop).setup().get();
        // btn_top_right confirms the crop. The assertion after it shows that the crop screen then
        // finishes.
        cropper.findViewById(R.id.btn_top_right).performClick();
        assertTrue(cropper.isFinishing());
        // The crop screen's own result code and intent go back to the page unchanged, as the
        // system would pass them.
        shadowOf(page).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        // The page's callback gets a file path whose name starts with crop_, and decoding that
        // file shows that an image was written.
        File file = new File(chosen[0][0].getPath());
        assertTrue(file.getName(), file.getName().startsWith("crop_"));
        assertNotNull(BitmapFactory.decodeFile(file.getPath()));
    }

    @Test
    public void cameraNeedsThePermission() {
        WebActivityOriginal page = pageAskingForPicture();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.btn_camera_pop_camera).performClick();
        // Tapping camera first asks for CAMERA alone, before any intent is started.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(page).getLastRequestedPermission().requestedPermissions);
        // Cleared so that the null check below sees only what the denied answer starts.
        shadowOf(page).clearNextStartedActivities();
        String[] asked = {Manifest.permission.CAMERA};
        // With a denial, the page shows the no_permissions toast and starts nothing.
        page.onRequestPermissionsResult(200, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(page.getString(R.string.no_permissions), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());

        // A grant for the same request code starts the capture intent, which carries an
        // EXTRA_OUTPUT URI for the camera to write to.
        page.onRequestPermissionsResult(200, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent camera = shadowOf(page).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertNotNull(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
    }
}
