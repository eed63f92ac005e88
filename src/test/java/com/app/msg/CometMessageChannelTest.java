/*
 * Checks that the comet channel reconnects after the server ends its stream, resuming one past the
 * last seq it received: a message with seq 5 leads to a request with seq=6. The channel is stopped
 * in finally so that its reconnects do not outlive the test.
 */
package com.app.msg;

import static org.junit.Assert.*;

import com.app.AppTest;
import com.app.model.protocol.MsgP;

import org.junit.Test;

public class CometMessageChannelTest extends AppTest {
    @Test
    public void whenTheServerEndsTheStreamTheChannelConnectsAgainFromTheLastSeq() {
        reply("/comet", "{\"type\":\"data\",\"seq\":5,\"content\":\"{}\"}\n");
        CometMessageChannel channel = new CometMessageChannel();
        channel.onJsonParsed(server.url("/comet?cname=u1").toString(), MsgP.class);
        try {
            // the first retry waits 3 s
            for (int i = 0; i < 10 && request("/comet?cname=u1&seq=6") == null; i++) pump();
            assertNotNull(request("/comet?cname=u1&seq=6"));
        } finally {
            channel.stop();
        }
    }
}
