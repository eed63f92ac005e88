/*
 * Tests WeChat sign-in from the selection screen. With no WeChat package installed, the tap only
 * shows a toast and sends nothing. With the package installed, the tap launches it, and a consent
 * response posts its code to third_login; the backend's error value then picks the next screen.
 * tapWeChat accepts the agreement before tapping, so the tap is not held back by the panel.
 */
package com.app.kaolaji.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.app.AppTest;
import com.app.activity.WebActivityOriginal;
import com.app.kaolaji.activity.MainActivity;
import com.app.model.RuntimeData;
import com.app.model.form.WebForm;
import com.app.qzl.R;
import com.app.wechat.AppInstallChecker;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class WeChatLoginTest extends AppTest {
    private LoginSelectionActivity tapWeChat() {
        LoginSelectionActivity a = Robolectric.buildActivity(LoginSelectionActivity.class).setup().get();
        a.findViewById(R.id.txt_dialog_bnt_right).performClick();
        a.findViewById(R.id.fl_login_wx).performClick();
        return a;
    }

    @Test
    public void withoutWeChatInstalledTheUserIsTold() {
        LoginSelectionActivity a = tapWeChat();
        pump();
        assertEquals("你还未安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNull(request("/api/users/third_login"));
    }

    @Test
    public void weChatConsentSignsInOnTheBackendAndFollowsItsAnswer() throws Exception {
        // WeChat as the SDK knows it: its package, signed with WeChat's certificate.
        Field cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        cert.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // The signature is built from the SDK's own private constant, read by reflection, so the
        // installed package carries the same value the SDK holds.
        weChat.signatures = new Signature[]{new Signature((String) cert.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);

        // Each pair maps an error value to the expected screen: -112 and -111 open phone binding,
        // -113 opens the member-groups web page, and 0 opens main.
        Object[][] answers = {{-112, BindingPhoneActivity.class}, {-111, BindingPhoneActivity.class},
                {-113, WebActivityOriginal.class}, {0, MainActivity.class}};
        for (Object[] answer : answers) {
            reply("/api/users/third_login", "{\"error\":" + answer[0] + ",\"sid\":\"3s4\"}");
            // Cleared each round so request() finds this round's third_login call.
            requests.clear();
            LoginSelectionActivity a = tapWeChat();
            Intent toWeChat = shadowOf(a).getNextStartedActivity();
            assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());

            SendAuth.Resp consent = new SendAuth.Resp();
            consent.code = "wx-code-1";
            // Delivers the consent response straight to the app's auth callback.
            AppInstallChecker.getInstance(a).onAuthResp(consent);
            pump();
            assertTrue(body(request("/api/users/third_login")).startsWith("third_name=weixin&access_token=wx-code-1&app_id="));
            // The latest dialog must be closed whatever the backend answered.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(answer[1], Class.forName(next.getComponent().getClassName()));
            if (answer[1] == WebActivityOriginal.class) {
                assertTrue(((WebForm) next.getSerializableExtra("param")).getUrl().endsWith("m/member_groups/index"));
            }
        }
        // The sid from the replies is still held after all rounds.
        assertEquals("3s4", RuntimeData.getInstance().getSid());
    }
}
