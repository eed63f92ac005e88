/*
 * Checks that QiService opens its instant-messaging socket with the signed-in sid and follows
 * sign-in changes, using a TLS WebSocket server started inside the test. socketServer makes a
 * self-signed key with keytool once per run and points the JVM trust store at it. It records every
 * open, message, close and error as a string in `got`, and it greets each new connection with a
 * create_token message carrying token tok9. Each test makes AppTest's reply hand out that server's
 * port as the endpoint, sets or changes the sid and creates the service. waitFor then polls `got`
 * between calls to AppTest's pump(), and the finally blocks destroy the service and stop the
 * server.
 */
package com.app.websocket;

import static org.junit.Assert.*;

import com.app.AppTest;
import com.app.controller.ControllerHub;
import com.app.kaolaji.service.QiService;
import com.app.model.RuntimeData;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.DefaultSSLWebSocketServerFactory;
import org.java_websocket.server.WebSocketServer;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class WSManagerTest extends AppTest {
    /**
     * The server's callbacks add to this list on the server's own threads while waitFor iterates
     * it on the test thread; a copy-on-write list lets each scan read a snapshot without a
     * ConcurrentModificationException.
     */
    private final List<String> got = new CopyOnWriteArrayList<>();
    /** One key for the run: the client's trust store is read once. */
    private static File store;

    /** The app's socket server: TLS (as a release build connects), answers a connection with its online token. */
    private WebSocketServer socketServer() throws Exception {
        // The field is static, so keytool runs once per JVM and both tests reuse the same key
        // file.
        if (store == null) {
            store = File.createTempFile("wskey", ".p12");
            // createTempFile leaves an empty file behind; deleting it lets keytool create a new
            // PKCS12 store at that path instead of trying to read an empty one.
            store.delete();
            // CN=localhost matches the host the client connects to, and waitFor() blocks until
            // keytool exits, so the store exists before it is loaded below.
            new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "ws", "-keyalg", "RSA",
                    "-dname", "CN=localhost", "-validity", "2", "-storetype", "PKCS12", "-keystore", store.getPath(),
                    "-storepass", "secret").inheritIO().start().waitFor();
        }
        System.setProperty("javax.net.ssl.trustStore", store.getPath()); // the client trusts this server
        System.setProperty("javax.net.ssl.trustStorePassword", "secret");
        // The same file and password serve as the server's key store and as the client's trust
        // store.
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(new FileInputStream(store), "secret".toCharArray());
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "secret".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        // With null trust managers and a null random source the defaults are used; only the server
        // presents a certificate.
        tls.init(kmf.getKeyManagers(), null, null);

        // Port 0 lets the OS pick a free port, which getPort() reports once the server is bound.
        WebSocketServer ws = new WebSocketServer(new InetSocketAddress("localhost", 0)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
                got.add("open " + handshake.getResourceDescriptor());
                // Every connection gets tok9 at once, and the heartbeat assertion later looks for
                // this token.
                conn.send("{\"action\":\"create_token\",\"online_token\":\"tok9\"}");
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
                got.add(message);
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
                // The resource descriptor holds the path and sid query, so a test can tell which
                // session's connection closed.
                got.add("close " + conn.getResourceDescriptor());
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
                got.add("error " + ex);
            }

            @Override
            public void onStart() {
            }
        };
        ws.setWebSocketFactory(new DefaultSSLWebSocketServerFactory(tls));
        ws.start();
        while (ws.getPort() <= 0) Thread.sleep(20); // -1 until the server is bound
        return ws;
    }

    /**
     * Makes up to 30 rounds of scanning `got` and then pumping, and returns the whole first entry
     * that contains part so the caller can check it further; otherwise the test fails and lists
     * everything received.
     */
    private String waitFor(String part) {
        for (int i = 0; i < 30; i++) {
            for (String s : got) if (s.contains(part)) return s;
            pump();
        }
        fail(part + " not in " + got);
        return null;
    }

    @Test
    public void signedInServiceConnectsWithTheSidAndSendsHeartbeatsWithTheServersToken() throws Exception {
        WebSocketServer ws = socketServer();
        // A ping_interval of 1 makes the service send a heartbeat soon after connecting.
        reply("/?", "{\"error\":0,\"end_point\":\"ws://localhost:" + ws.getPort() + "/im\",\"ping_interval\":1}");
        RuntimeData.getInstance().setSid("s1");
        ServiceController<QiService> service = Robolectric.buildService(QiService.class).create();
        try {
            waitFor("open /im?sid=s1");
            String ping = waitFor("\"action\":\"ping\"");
            // The ping must carry the server's token followed by the sid, plus a sign field.
            assertTrue(ping, ping.contains("\"online_token\":\"tok9\",\"sid\":\"s1\"") && ping.contains("\"sign\":\""));

            // other messages go the way pushes go: a sign-out for this session ends it
            ws.broadcast("{\"action\":\"notify\",\"push_type\":\"transmission\",\"client_url\":\"app://users/logout\",\"sid\":\"s1\"}");
            // Pumps at most 10 times and stops as soon as the logout push has cleared the sid.
            for (int i = 0; i < 10 && !RuntimeData.getInstance().getSid().isEmpty(); i++) pump();
            assertEquals("", RuntimeData.getInstance().getSid());
        } finally {
            service.destroy();
            ws.stop();
        }
    }

    @Test
    public void signingInAfterTheStartConnectsWithTheNewSidAndClosesTheOldConnection() throws Exception {
        WebSocketServer ws = socketServer();
        reply("/?", "{\"error\":0,\"end_point\":\"ws://localhost:" + ws.getPort() + "/im\",\"ping_interval\":1}");
        RuntimeData.getInstance().setSid("");
        ServiceController<QiService> service = Robolectric.buildService(QiService.class).create();
        try {
            // One pump before the sign-in, so the new sid arrives after the service has started
            // signed out.
            pump();
            ControllerHub.getMainController().setToken("s2");
            waitFor("open /im?sid=s2");
            ControllerHub.getMainController().setToken("s3"); // signed in as another user
            waitFor("open /im?sid=s3");
            // The old session's close is awaited after the new one opens; both waits scan the
            // whole of `got`, so a close recorded before the open still counts.
            waitFor("close /im?sid=s2");
        } finally {
            service.destroy();
            ws.stop();
        }
    }
}
