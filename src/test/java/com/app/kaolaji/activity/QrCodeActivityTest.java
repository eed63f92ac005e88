/*
 * Checks the invite QR screen for a user whose invite code is ABC123. A local MockWebServer serves
 * a small PNG for every path, and the qrcode reply points at it, so the screen's image load and
 * its save both read real image bytes. The test copies the code to the clipboard, and a long press
 * saves the image and broadcasts a media scan. A second long press only reports that the image is
 * already saved, and the share button opens a popup.
 */
package com.app.kaolaji.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.app.AppTest;
import com.app.controller.api.RemoteApi;
import com.app.model.protocol.UserSimpleP;
import com.app.qzl.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class QrCodeActivityTest extends AppTest {
    @Test
    public void inviteCodeIsCopiedTheQrImageSavedOnLongPressAndShareOffered() throws Exception {
        UserSimpleP user = new UserSimpleP();
        user.setInvite_code("ABC123");
        RemoteApi.getInstance().saveUser(user);
        final Buffer png = new Buffer();
        // A 4×4 ARGB bitmap compressed to PNG gives valid image bytes with no file on disk.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png.outputStream());
        MockWebServer images = new MockWebServer();
        images.setDispatcher(new Dispatcher() { // the screen shows the image, then saves it
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                // Each response gets a clone, because reading the buffer itself would drain it
                // after the first request.
                return new MockResponse().setBody(png.clone());
            }
        });
        // images.url gives the server's own address, so the QR URL resolves to the dispatcher
        // above.
        reply("/api/users/qrcode", "{\"error\":0,\"qrcode\":\"" + images.url("/qr.png") + "\"}");
        QrCodeActivity qr = Robolectric.buildActivity(QrCodeActivity.class).setup().get();
        pump();
        assertTrue(texts(qr).contains("ABC123\n"));
        qr.findViewById(R.id.txt_copy_order_no).performClick();
        ClipboardManager clip = (ClipboardManager) qr.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ABC123", clip.getPrimaryClip().getItemAt(0).getText().toString());

        qr.findViewById(R.id.img_qrcode).performLongClick();
        pump();
        images.shutdown();
        assertEquals(qr.getString(R.string.string_save_success), ShadowToast.getTextOfLatestToast());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast is taken as the scan for the file that was just saved.
        Intent scan = sent.get(sent.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        // The scanned path must point at a file that exists and holds bytes.
        assertTrue(new File(scan.getData().getPath()).length() > 0);
        qr.findViewById(R.id.img_qrcode).performLongClick();
        // A second long press saves nothing new and shows the already-saved message.
        assertEquals(qr.getString(R.string.string_saved), ShadowToast.getTextOfLatestToast());

        qr.findViewById(R.id.txt_share).performClick(); // the share panel (the share service is a stand-in)
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }
}
