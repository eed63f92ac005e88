/*
 * Checks the message centre. MessageActivity shows the official account name and the latest
 * message with its unread count, using replies from bootstrap and unread_num. Tapping the official
 * entry hides the count and opens OfficialMessageActivity. That list shows type 5 messages with
 * their link markup reduced to text, shows news items, and replaces its rows on pull-down refresh.
 * The tests also check that the service number is fetched on the tap and dialled once, and that
 * copying the account fills the clipboard and starts WeChat. Where a test needs bootstrap fetched
 * afresh, it first clears the bootstrap held in QiRuntimeData.
 */
package com.app.kaolaji.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.app.AppTest;
import com.app.model.QiRuntimeData;
import com.app.qzl.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

public class MessageActivityTest extends AppTest {
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void showsOfficialAccountAndLatestMessageThenTheOfficialList() {
        // Clearing the stored bootstrap makes the screen request it, so the reply below with
        // weixin_no is the one that gets used.
        QiRuntimeData.getInstance().setBootStrap(null);
        reply("/api/bootstrap/index", "{\"error\":0,\"weixin_no\":\"shopwx\",\"service_phone\":\"4000\"}");
        reply("/api/messages/unread_num", "{\"error\":0,\"unread_num\":3,\"last_message\":{\"content\":\"Sale today\",\"type_text\":\"Notice\"}}");
        reply("/api/messages/index", "{\"error\":0,\"current_page\":1,\"total_page\":1,\"messages\":["
                + "{\"type\":5,\"content\":\"Hello <a href='app://messages'>here</a>\"},{\"type\":-1,\"title\":\"News A\"}]}");
        MessageActivity a = Robolectric.buildActivity(MessageActivity.class).setup().get();
        pump();
        String shown = texts(a);
        // The account follows its label, and the latest message shows type text, content and
        // unread count in that order.
        assertTrue(shown, shown.contains("关注公众号：shopwx\n") && shown.contains("Notice\nSale today\n3\n"));

        a.findViewById(R.id.v_official).performClick();
        // The unread badge is hidden as soon as the official entry is tapped, before the list has
        // loaded.
        assertEquals(View.GONE, a.findViewById(R.id.tv_count).getVisibility());
        Intent next = shadowOf(a).getNextStartedActivity();
        OfficialMessageActivity list = Robolectric.buildActivity(OfficialMessageActivity.class, next).setup().get();
        pump();
        // The anchor tag is stripped to leave "Hello here", followed by the 官方通知 text and the news
        // title.
        assertTrue(texts(list).contains("Hello here\n官方通知\nNews A\n"));
        // The list asks for page 1 with 10 per page, filtered to type 5.
        assertTrue(request("/api/messages/index").getPath().startsWith("/api/messages/index?page=1&per_page=10&type=5"));

        reply("/api/messages/index", "{\"error\":0,\"current_page\":1,\"total_page\":1,\"messages\":["
                + "{\"type\":-1,\"title\":\"News B\"},{\"type\":-1,\"title\":\"News C\"}]}");
        ((XRecyclerView) list.findViewById(R.id.rv_messages)).refresh(); // pull down
        pump();
        String refreshed = texts(list);
        // A refresh replaces the rows rather than adding to them: News B appears and News A is
        // gone.
        assertTrue(refreshed, refreshed.contains("News B\n") && !refreshed.contains("News A"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void officialNoticeAndNewsRowsSpanTheList() {
        reply("/api/messages/index", "{\"error\":0,\"current_page\":1,\"total_page\":1,\"messages\":["
                + "{\"type\":5,\"content\":\"Order #31 shipped\",\"created_at_text\":\"03-01 10:00\"},{\"type\":5,\"content\":\"Hi\"},"
                + "{\"type\":-1,\"title\":\"Spring sale\",\"content\":\"Teas at half price\"}]}");
        MessageActivity a = Robolectric.buildActivity(MessageActivity.class).setup().get();
        a.findViewById(R.id.v_official).performClick();
        OfficialMessageActivity list = Robolectric.buildActivity(OfficialMessageActivity.class,
                shadowOf(a).getNextStartedActivity()).setup().get();
        pump();
        View rows = list.findViewById(R.id.rv_messages);
        // Both a type 5 row and a news row must fill the list width; the check compares the parent
        // of each matched text, not the text itself.
        assertEquals(rows.getWidth(), ((View) withText(rows, "Order #31 shipped").getParent()).getWidth());
        assertEquals(rows.getWidth(), ((View) withText(rows, "Spring sale").getParent()).getWidth());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onlineServiceDialsOnTheFirstTap() {
        QiRuntimeData.getInstance().setBootStrap(null);
        // An error reply when the screen opens leaves no service number known.
        reply("/api/bootstrap/index", "{\"error\":1}"); // the number does not come on opening
        MessageActivity a = Robolectric.buildActivity(MessageActivity.class).setup().get();
        pump();
        // A good reply is ready before the tap, so that one tap fetches the number and dials it.
        reply("/api/bootstrap/index", "{\"error\":0,\"weixin_no\":\"shopwx\",\"service_phone\":\"4000\"}");
        a.findViewById(R.id.v_online).performClick();
        pump();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000", dial.getDataString());
        assertNull(shadowOf(a).getNextStartedActivity()); // dialled once
    }

    @Test
    public void copyPutsTheAccountOnTheClipboardAndOpensWeChat() {
        reply("/api/bootstrap/index", "{\"error\":0,\"weixin_no\":\"shopwx\"}");
        MessageActivity a = Robolectric.buildActivity(MessageActivity.class).setup().get();
        pump();
        a.findViewById(R.id.txt_copy_wx).performClick();
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds exactly the weixin_no value.
        assertEquals("shopwx", clip.getPrimaryClip().getItemAt(0).getText().toString());
        // The WeChat launch is read from the application's started activities rather than the
        // activity's.
        Intent wechat = shadowOf(a.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm.ui.LauncherUI", wechat.getComponent().getClassName());
    }
}
