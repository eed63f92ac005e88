/*
 * Tests push handling from the SDK receiver through to the app's message service. deliver turns a
 * JSON payload into a pass-through message, hands it to the receiver and runs the service the
 * receiver started. The tests cover a client id that is posted only once a sid exists, and logout
 * pushes that end the current session with both arrivals reported in one request. They also cover
 * notification pushes posted under created_at, where one tap opens the order screen once.
 */
package com.app.msg;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.app.AppTest;
import com.app.controller.ControllerHub;
import com.app.kaolaji.activity.OrderDetailsActivity;
import com.app.kaolaji.login.LoginSelectionActivity;
import com.app.kaolaji.service.QiMsgService;
import com.app.kaolaji.service.QiService;
import com.app.model.RuntimeData;
import com.igexin.sdk.message.GTTransmitMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.RecordedRequest;

public class MsgIntentServiceTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final QiMsgService push = Robolectric.buildService(QiMsgService.class).create().get();

    /** The push SDK hands a pass-through message to the app's intent service. */
    private void deliver(String json) {
        shadowOf(app).clearStartedServices(); // the app's own start at launch
        GTTransmitMessage msg = new GTTransmitMessage();
        msg.setPayload(json.getBytes());
        push.onReceiveMessageData(push, msg);
        // the app's message service was not running: the SDK's call starts it with the payload
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(QiService.class.getName(), start.getComponent().getClassName());
        // Running the built service with the captured intent puts the payload through the app's
        // handling.
        Robolectric.buildService(QiService.class, start).create().startCommand(0, 1);
    }

    @Test
    public void clientIdReachesTheServerOnceSignedIn() throws Exception {
        RuntimeData.getInstance().setSid("");
        // With an empty sid, no push_token request is sent.
        push.onReceiveClientId(push, "cid-1");
        pump();
        assertNull(request("/api/users/push_token"));

        // Setting a token is what makes the client id reach the server.
        ControllerHub.getMainController().setToken("s1");
        pump();
        RecordedRequest r = request("/api/users/push_token");
        assertEquals("s1", r.getHeader("x-sid"));
        String body = body(r);
        assertTrue(body, body.contains("push_token=cid-1") && body.contains("push_from=getui"));
    }

    @Test
    public void logoutPushSignsThisSessionOutAndArrivalIsReported() throws Exception {
        RuntimeData.getInstance().setSid("s1");
        // Two logout pushes arrive, one naming another session and one naming the current s1;
        // afterwards the sid must be empty and login selection must open.
        deliver("{\"push_type\":\"transmission\",\"client_url\":\"app://users/logout\",\"sid\":\"s2\",\"id\":6,\"push_code\":\"p6\"}");
        deliver("{\"push_type\":\"transmission\",\"client_url\":\"app://users/logout\",\"sid\":\"s1\",\"id\":7,\"push_code\":\"p7\"}");
        for (int i = 0; i < 5; i++) pump();
        assertEquals("", RuntimeData.getInstance().getSid());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginSelectionActivity.class.getName(), next.getComponent().getClassName());

        for (int i = 0; i < 25 && request("/api/notifies/arrived") == null; i++) pump();
        String body = body(request("/api/notifies/arrived"));
        // Arrivals are batched: the ids and the push codes are each joined by a comma, which
        // appears URL-encoded as %2C.
        assertTrue(body, body.contains("6%2C7&") && body.contains("p6%2Cp7&"));
    }

    @Test
    public void notificationPushIsShownAndOneTapOpensItsLinkOnce() throws Exception {
        deliver("{\"push_type\":\"notification\",\"id\":8,\"created_at\":1001,\"title\":\"订单已发货\",\"body\":\"b\","
                + "\"client_url\":\"app://orders/detail?id=8\"}");
        deliver("{\"push_type\":\"notification\",\"id\":9,\"created_at\":1002,\"title\":\"订单已签收\",\"body\":\"b\","
                + "\"client_url\":\"app://orders/detail?id=9\"}");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = null;
        // Keeps pumping until the later notification is posted with its title, since that can take
        // several pumps.
        for (int i = 0; i < 10 && (n == null || !"订单已签收".equals(shadowOf(n).getContentTitle())); i++) {
            pump();
            n = shadowOf(nm).getNotification(1002); // posted under its message id, the created_at time
        }
        assertEquals("订单已签收", shadowOf(n).getContentTitle());

        while (shadowOf(app).getNextStartedActivity() != null) ;
        n.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), open.getComponent().getClassName());
        // A single tap starts the order screen exactly once.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
