/*
 * Drives the login-selection screen through its agreement panel. With the bootstrap and agreement
 * replies queued, the screen must show the service phone and the agreement text. Declining hides
 * the panel with a toast, and each sign-in entry then reopens the panel instead of starting a
 * screen. Accepting is remembered: a second screen skips the agreement request and lets password
 * sign-in through, and the two clickable spans in its protocol text each open the web screen on
 * their own page.
 */
package com.app.kaolaji.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.app.AppTest;
import com.app.activity.WebActivityOriginal;
import com.app.model.form.WebForm;
import com.app.qzl.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AgreementTest extends AppTest {
    @Test
    public void signInWaitsForTheAgreementAndItsLinksOpenTheirPages() {
        reply("/api/bootstrap/index", "{\"error\":0,\"service_phone\":\"400-800-1234\"}");
        reply("/api/users/service_agreement", "{\"error\":0,\"service_data\":\"<p>Terms of service</p>\"}");
        LoginSelectionActivity a = Robolectric.buildActivity(LoginSelectionActivity.class).setup().get();
        pump();
        assertTrue(texts(a).contains("400-800-1234"));
        assertTrue(texts(a).contains("Terms of service"));
        View panel = a.findViewById(R.id.rl_protocol);

        // The left dialog button declines, so the panel closes but nothing is accepted; the loop
        // below relies on that by expecting every entry to bring the panel back.
        a.findViewById(R.id.txt_dialog_bnt_left).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertNotNull(ShadowToast.getTextOfLatestToast());
        for (int id : new int[]{R.id.txt_login_password, R.id.txt_login_phone, R.id.fl_login_wx}) {
            a.findViewById(id).performClick();
            assertEquals(View.VISIBLE, panel.getVisibility());
            assertNull(shadowOf(a).getNextStartedActivity());
            // Back closes the reopened panel, so each entry in the loop starts from the same
            // state.
            a.onBackPressed();
        }

        a.findViewById(R.id.txt_login_phone).performClick();
        a.findViewById(R.id.txt_dialog_bnt_right).performClick();
        assertEquals(View.GONE, panel.getVisibility());

        // The choice is remembered: a new screen shows no panel and lets sign-in through.
        requests.clear();
        LoginSelectionActivity b = Robolectric.buildActivity(LoginSelectionActivity.class).setup().get();
        pump();
        // Requests were cleared just before this screen was built, so a null here proves the
        // second screen never asked for the agreement.
        assertNull(request("/api/users/service_agreement"));
        assertEquals(View.GONE, b.findViewById(R.id.rl_protocol).getVisibility());
        b.findViewById(R.id.txt_login_password).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());

        TextView links = b.findViewById(R.id.txt_protocol);
        // The spans are taken in text order: index 0 must open the register page and index 1 the
        // privacy page, matching the pages array.
        ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class);
        String[] pages = {"m/agreement/register", "m/agreement/privacy_policies"};
        for (int i = 0; i < 2; i++) {
            spans[i].onClick(links);
            Intent web = shadowOf(b).getNextStartedActivity();
            assertEquals(WebActivityOriginal.class.getName(), web.getComponent().getClassName());
            assertTrue(((WebForm) web.getSerializableExtra("param")).getUrl().endsWith(pages[i]));
        }
    }
}
