/*
 * Robolectric tests for the marketing plan tool. A plan is built from a store name, a photo, and a
 * category, scale and area chosen from lists the backend supplies. It is created, then opened on
 * its details page or found again in the history list. Before each test, openTool saves a user
 * with a mobile number and opens the tool with one entry in each list. A plan is created only
 * after a photo comes back from the album pick. The returned plan id then travels as a UserForm
 * extra named param to the details and history screens, which fetch by that id.
 */
package com.app.kaolaji.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.app.AppTest;
import com.app.controller.api.RemoteApi;
import com.app.form.UserForm;
import com.app.model.protocol.UserSimpleP;
import com.app.qzl.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

@GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the picked photo as a device does
public class MarketingToolActivityTest extends AppTest {
    /**
     * This is the tool opened by openTool, with its first index load already pumped.
     */
    private MarketingToolActivity tool;

    @Before
    public void openTool() {
        UserSimpleP user = new UserSimpleP();
        // The details page later shows this mobile number as the contact phone.
        user.setMobile("13800000000");
        RemoteApi.getInstance().saveUser(user);
        reply("/api/marketing_program_histories/index", "{\"error\":0,\"categories\":[{\"id\":\"3\",\"name\":\"Food\"}],"
                + "\"scale\":[{\"id\":\"s1\",\"name\":\"Small\"}],\"area\":[{\"id\":\"a1\",\"name\":\"City\"}]}");
        tool = Robolectric.buildActivity(MarketingToolActivity.class).setup().get();
        pump();
    }

    @Test
    public void aPlanMadeFromAnAlbumPhotoOpensItsDetails() throws Exception {
        // The scale, category and area names from the index reply are all offered as choices.
        assertTrue(texts(tool).contains("Small\n") && texts(tool).contains("Food\n") && texts(tool).contains("City\n"));
        ((EditText) tool.findViewById(R.id.edi_marketing_storename)).setText("Tea House");
        tool.findViewById(R.id.txt_confim).performClick();
        // With a store name but no photo, confirm stops at this toast.
        assertEquals("请上传照片！", ShadowToast.getTextOfLatestToast());

        pickAlbumPhoto(tool);

        reply("/api/marketing_program_histories/create", "{\"error\":0,\"marketing_program_history_id\":\"55\"}");
        tool.findViewById(R.id.txt_confim).performClick();
        pump();
        // The create body is multipart, so the checks below look for each part's name and value.
        String sent = body(request("/api/marketing_program_histories/create"));
        // The category is sent by its id, 3, as part content right after the blank header line,
        // not by its name Food.
        for (String field : new String[]{"name=\"store_name\"", "Tea House", "name=\"merchant_category_id\"", "\r\n\r\n3\r\n",
                "name=\"scale\"", "s1", "name=\"area\"", "a1", "name=\"face_image\""}) {
            assertTrue(field, sent.contains(field));
        }
        assertEquals("创建成功！", ShadowToast.getTextOfLatestToast());
        Intent details = shadowOf(tool).getNextStartedActivity();
        // The id 55 from the create reply is carried as marketing_id.
        assertEquals("55", ((UserForm) details.getSerializableExtra("param")).getMarketing_id());

        reply("/api/marketing_program_histories/detail", "{\"error\":0,\"marketing_program_history_detail\":"
                + "{\"store_name\":\"Tea House\",\"image_data\":[\"a.png\",\"b.png\"]}}");
        MarketingToolDetailsActivity page = Robolectric.buildActivity(MarketingToolDetailsActivity.class, details).setup().get();
        pump();
        // The details request sends that id as marketing_program_history_id.
        assertTrue(body(request("/api/marketing_program_histories/detail")).startsWith("marketing_program_history_id=55&"));
        assertTrue(texts(page).contains("Tea House\n联系电话：13800000000\n"));
        // There is one list row for each of the two image_data entries.
        assertEquals(2, ((ListView) page.findViewById(R.id.lv_details)).getAdapter().getCount());
    }

    private static void pickAlbumPhoto(MarketingToolActivity tool) throws Exception {
        // Tapping the picture opens a dialog whose album button starts an ACTION_PICK for a
        // result.
        tool.findViewById(R.id.imageView_marketing_pic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_camera_pop_album).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(tool).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = File.createTempFile("shop", ".jpg");
        Files.write(photo.toPath(), Base64.getDecoder().decode( // a 1x1 PNG
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
        // The written file's URI comes back as the pick result, the same way a gallery would
        // answer.
        shadowOf(tool).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    @Test
    public void anEmptyListFromTheBackendLeavesItsChoiceBlankAndSendsNoPlan() throws Exception {
        // This is registered before a second tool is built, so it replaces openTool's reply and
        // leaves the category list empty.
        reply("/api/marketing_program_histories/index", "{\"error\":0,\"categories\":[],"
                + "\"scale\":[{\"id\":\"s1\",\"name\":\"Small\"}],\"area\":[{\"id\":\"a1\",\"name\":\"City\"}]}");
        MarketingToolActivity tool = Robolectric.buildActivity(MarketingToolActivity.class).setup().get();
        pump();
        assertTrue(texts(tool).contains("Small\n") && texts(tool).contains("City\n"));
        ((EditText) tool.findViewById(R.id.edi_marketing_storename)).setText("Tea House");
        pickAlbumPhoto(tool);
        tool.findViewById(R.id.txt_confim).performClick();
        pump();
        // Name and photo are set, yet with no category to choose, no create request goes out.
        assertNull(request("/api/marketing_program_histories/create"));
    }

    @Test
    public void historyListsPlansByStoreNameAndOpensOne() {
        reply("/api/marketing_program_histories/list", "{\"error\":0,\"current_page\":1,\"total_page\":1,"
                + "\"marketing_program_history_list\":[{\"id\":\"55\",\"store_name\":\"Tea House\"}]}");
        tool.findViewById(R.id.txt_marketing_history).performClick();
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, shadowOf(tool).getNextStartedActivity()).setup().get();
        pump();
        // The first history load asks for page 1 with 10 per page, and no store_name comes before
        // versionCode.
        assertNotNull(request("/api/marketing_program_histories/list?page=1&per_page=10&versionCode"));
        ((EditText) history.findViewById(R.id.edt_history_store_name)).setText("Tea");
        history.findViewById(R.id.tv_search).performClick();
        pump();
        // After a search for Tea, the request carries store_name=Tea and starts again from page 1.
        assertNotNull(request("/api/marketing_program_histories/list?page=1&per_page=10&store_name=Tea&"));

        View row = (View) withText(history.getWindow().getDecorView(), "Tea House").getParent();
        assertEquals(((View) row.getParent()).getWidth(), row.getWidth()); // a tap anywhere on the row opens it
        row.performClick();
        Intent details = shadowOf(history).getNextStartedActivity();
        // The row passes its plan's id, 55, in the same param extra the create step uses.
        assertEquals("55", ((UserForm) details.getSerializableExtra("param")).getMarketing_id());
    }
}
