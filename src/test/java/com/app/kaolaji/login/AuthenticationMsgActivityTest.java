/*
 * Walks merchant certification end to end. A route URL opens the certification screen prefilled
 * from the merchant detail reply, and submitting without a licence photo is refused with a toast.
 * An album pick followed by the crop screen then supplies the photo, and the multipart submission
 * carries every field and the image. After sending, the screen finishes and the cached user gets
 * merchant_auth 3; reopening with that status shows its text and locks the form.
 */
package com.app.kaolaji.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;

import com.app.AppTest;
import com.app.activity.CropActivity;
import com.app.controller.ControllerHub;
import com.app.controller.api.RemoteApi;
import com.app.model.protocol.UserSimpleP;
import com.app.qzl.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

@GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the licence photo as a device does
public class AuthenticationMsgActivityTest extends AppTest {
    /**
     * Opens the screen the way the app does, through the main controller's URL routing, and builds
     * it from the intent that routing started, so the route mapping is exercised too. The detail
     * reply must be queued before setup, because the screen loads it while starting.
     */
    private AuthenticationMsgActivity open(String detailJson) {
        reply("/api/users/merchant_detail", detailJson);
        ControllerHub.getMainController().openUrl("app://users/merchant_auth");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AuthenticationMsgActivity a = Robolectric.buildActivity(AuthenticationMsgActivity.class, next).setup().get();
        pump();
        return a;
    }

    @Test
    public void certificationSentWithLicencePhotoMarksTheUserAsUnderReview() throws Exception {
        // A current user must exist so that the merchant_auth check at the end has a user to read.
        RemoteApi.getInstance().saveUser(new UserSimpleP());
        AuthenticationMsgActivity a = open("{\"error\":0,\"merchant_name\":\"Tea House\",\"merchant_auth\":0}");
        assertEquals("Tea House", ((EditText) a.findViewById(R.id.edt_merchant_name)).getText().toString());
        ((EditText) a.findViewById(R.id.edt_responsible_person)).setText("Li");
        ((EditText) a.findViewById(R.id.edt_business_entity)).setText("Li Ltd");
        ((EditText) a.findViewById(R.id.edt_corporate_name)).setText("Tea Co");
        ((EditText) a.findViewById(R.id.edt_institution_code)).setText("91X");
        a.findViewById(R.id.tv_authentication).performClick();
        // This check runs before any request, so nothing has reached update_merchant yet.
        assertEquals("请上传营业执照照片！", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.iv_business_license).performClick();
        // Tapping the licence image opens a chooser dialog; its album button starts a
        // pick-for-result.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_camera_pop_album).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        File photo = File.createTempFile("licence", ".png");
        Files.write(photo.toPath(), Base64.getDecoder().decode( // a 1x1 PNG
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
        // Returning a file URI makes the screen start the crop screen rather than use the picture
        // directly.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CropActivity.class.getName(), crop.intent.getComponent().getClassName());
        // The crop result carries the file path in the param extra, and the screen loads it into
        // the image view; decoding it needs the native graphics mode set on the class.
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("param", photo.getPath()));
        assertNotNull(((ImageView) a.findViewById(R.id.iv_business_license)).getDrawable());

        a.findViewById(R.id.tv_authentication).performClick();
        pump();
        // The body is multipart, so each check looks for a part name or a value on its own. The
        // responsible person is sent as leader_name and the corporate name as company_name.
        String sent = body(request("/api/users/update_merchant"));
        for (String field : new String[]{"name=\"merchant_name\"", "Tea House", "name=\"leader_name\"", "Li",
                "name=\"business_entity\"", "name=\"company_name\"", "Tea Co", "name=\"company_institution_code\"", "91X",
                "name=\"attachment_images\""}) {
            assertTrue(field, sent.contains(field));
        }
        assertTrue(a.isFinishing());
        // 3 is the same status the second detail reply sends, shown there as under review.
        assertEquals(3, RemoteApi.getInstance().getCurrentUser().getMerchant_auth());

        a = open("{\"error\":0,\"merchant_name\":\"Tea House\",\"merchant_auth\":3,\"merchant_auth_text\":\"待审核\"}");
        // The status text is displayed followed by a newline.
        assertTrue(texts(a).contains("待审核\n"));
        assertFalse(a.findViewById(R.id.tv_authentication).isClickable());
        assertFalse(a.findViewById(R.id.edt_merchant_name).isFocusable());
    }
}
