package com.app.kaolaji.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.app.AppTest;
import com.app.activity.WebActivityOriginal;
import com.app.controller.ControllerHub;
import com.app.qzl.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

public class SharePosterDialogTest extends AppTest {
    /** The invite page links to app://users/share with the invite; the app shows its share sheet. */
    private Dialog openShareSheet() throws Exception {
        // A relative path; the controller starts a WebActivityOriginal for it, which is then built
        // from the started intent.
        ControllerHub.getMainController().openUrl("m/member_groups/invite_friends");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WebActivityOriginal page = Robolectric.buildActivity(WebActivityOriginal.class, next).setup().get();
        // The WebView is the first child of widget_web.
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.widget_web)).getChildAt(0);
        String invite = "{\"title\":\"Join us\",\"desr\":\"Gifts\",\"share_url\":\"https://example.org/i/1\",\"qrcode_url\":\"\",\"image_list\":[]}";
        // The link is passed straight to the page's WebViewClient, with the invite URL-encoded as
        // the data parameter.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "app://users/share?data=" + URLEncoder.encode(invite, "utf-8"));
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The latest dialog must be the share sheet and already showing.
        assertTrue(sheet instanceof SharePosterDialog && sheet.isShowing());
        return sheet;
    }

    @Test
    public void withoutWeChatTheUserIsAskedToInstallIt() throws Exception {
        Dialog sheet = openShareSheet();
        sheet.findViewById(R.id.tv_share_wechat_circle).performClick();
        assertEquals("请先安装此应用", ShadowToast.getTextOfLatestToast());
        // The tap starts no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
