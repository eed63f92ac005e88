/*
 * Keeps one long-lived HTTP GET stream open and turns its lines into messages. On a 200 response,
 * onStream reads lines into a capped pendingLines queue. A separate reader thread drains that
 * queue, parses each line as ICometB and posts it through handler to dispatchMessage.
 * dispatchMessage passes data to deliverJson, tracks seq and stops on a close message. The state
 * field moves from IDLE to CONNECTED, to CLOSED on disconnect, to RETRY_WAIT while a retry timer
 * is pending, and back to IDLE before openStream runs again. onJsonParsed starts the channel and
 * stop ends it; on reconnect the seq cursor is written into the URL.
 */
package com.app.msg;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.app.model.RuntimeData;
import com.app.model.net.HTTPCaller;
import com.app.model.net.Header;
import com.app.model.net.HttpConfig;
import com.app.model.net.HttpResponseHandler;
import com.app.model.protocol.bean.ICometB;
import com.app.util.DeviceInfo;
import com.app.util.Logger;
import com.app.widget.NetworkReconnectCallback;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

public class CometMessageChannel extends MsgBase {
    final private String logTag = "XX";
    private final int STATE_IDLE = 0;
    private final int STATE_CONNECTED = 1;
    private final int STATE_CLOSED = 2;
    private final int STATE_RETRY_WAIT = 3;
    private final int connectTimeoutSeconds = 40;

    private String url = null;
    private int state = STATE_IDLE;

    private HTTPCaller httpCaller = null;
    private LinkedList<String> pendingLines = null;
    private Thread readerThread = null;
    private long lastNoopTime = 0;
    private int seq = 0;
    /**
     * Seconds to wait before a retry, picked by retryCount: 3 s, then 12 s, then 60 s for every
     * later attempt.
     */
    private final int[] retryDelays = {3, 12, 60};
    private int retryCount = 0;
    private volatile boolean stopped = false;
    /**
     * Tag for the stream request and key for the network callback; onJsonParsed replaces it with
     * the URL's query part.
     */
    private String connectionKey = "CoreMessage";

    private Timer timer = null;
    private Class messageClass;
    private static CometMessageChannel instance;

    /**
     * Creates the shared channel on the first call; later calls return the same object.
     */
    public static CometMessageChannel getInstance() {
        if (instance == null) {
            instance = new CometMessageChannel();
        }
        return instance;
    }

    public CometMessageChannel() {
        HttpConfig httpConfig = new HttpConfig();
        httpConfig.setTime(40, 40, 40);
        this.httpCaller = HTTPCaller.newInstance().setHttpConfig(httpConfig);
    }

    @Override
    public void stop() {
        // Set first, so that reconnect calls triggered while the stream is torn down return at
        // once.
        stopped = true;
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        disconnect();
        if (readerThread != null && readerThread.isAlive()) {
            readerThread.interrupt();
        }
        readerThread = null;
        // Ends in IDLE rather than CLOSED, so a later onJsonParsed can open a new stream.
        this.state = STATE_IDLE;
    }

    @Override
    public void onJsonParsed(String url, Class messageClass) {
        // An open stream is kept, and a new URL that arrives while connected is ignored.
        if (this.state == STATE_CONNECTED) {
            return;
        }
        if (TextUtils.isEmpty(url))
            return;
        this.url = url;
        if(url.contains("?")){
            connectionKey = url.substring(url.indexOf("?")+1,url.length());
        }
        Logger.info(logTag, "CoreMessage:连接key:" + connectionKey);
        this.messageClass = messageClass;
        stopped = false;
        openStream();
    }
    protected void disconnect() {
        //清除连接
        if (state == STATE_CONNECTED) {
            Logger.info(logTag, "CoreMessage:status:" + state + " connectionKey:" + connectionKey);
            // Only a live stream is cancelled by its tag. The channel always ends CLOSED, which
            // also ends the read loop in onStream.
            httpCaller.autoCancel(connectionKey);
        }
        this.state = STATE_CLOSED;
    }

    /**
     * Closes the stream and, if the network is up, schedules openStream after a back-off delay;
     * otherwise it waits for a network callback that calls back in here. It does nothing while a
     * retry is pending or after stop. That guard keeps onFailure, end of stream and a read
     * exception from scheduling two retries for one drop.
     */
    protected void reconnect() {
        //重连
        if (state == STATE_RETRY_WAIT || stopped)
            return;

        disconnect();
        if (DeviceInfo.isNetworkAvailable(RuntimeData.getInstance().getContext())) {
            state = STATE_RETRY_WAIT;
            if (timer == null) {
                timer = new Timer();
            }

            // The task runs on the timer thread. Trace: retryCount 0 gives a 3 s delay and becomes
            // 1 inside the task; a second failure gives 12 s, and from the third try on the delay
            // is 60 s. A 200 stream resets retryCount to 0.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    retryCount++;
                    // Only on the first try after a drop, seq is raised by one and written into
                    // the URL. An existing seq value is replaced, an empty seq= is filled in, and
                    // otherwise &seq= is appended. Example: after data seq 41, the URL asks for
                    // seq=42.
                    if (retryCount == 1) {
                        seq++;
                        String query = Uri.parse(url).getQueryParameter("seq");
                        if (TextUtils.isEmpty(query)) {
                            if (url.indexOf("seq=") > -1)
                                url = url.replace("seq=", "seq=" + seq);
                            else
                                url = url + "&seq=" + seq;
                        } else
                            url = url.replace("seq=" + query, "seq=" + seq);
                    }
                    Logger.info(logTag, "CoreMessage:url:" + url);
                    // Must be IDLE, or openStream returns without connecting.
                    state = STATE_IDLE;
                    openStream();
                }
            }, retryDelays[retryCount <= 2 ? retryCount : 2] * 1000);
        } else {
            Logger.info(logTag, "CoreMessage:网络不可用。。。开始监听");
            // Without a network no timer is set. The callback registered under connectionKey runs
            // reconnect when the network returns; by then state is CLOSED, so the guard lets it
            // through.
            RuntimeData.getInstance().registerNetCallback(connectionKey, new NetworkReconnectCallback() {
                @Override
                public void netCallback() {
                    Logger.info(logTag, "CoreMessage:网络连接。。。。");
                    reconnect();
                }
            });
        }
    }

    protected void openStream() {
        if (state != STATE_IDLE)
            return;

        // The queue is created before the reader thread starts, because that thread synchronizes
        // on it. On a new connection, lines left over from the old one are dropped.
        if (pendingLines == null)
            pendingLines = new LinkedList<String>();
        else
            synchronized (pendingLines) {
                pendingLines.clear();
            }

        startReaderThread();
        Logger.info(logTag, "CoreMessage 连接key:" + connectionKey + "url");
        // onSuccess and onFailure both mean the request ended, so both lead to reconnect; lines
        // arrive only through onStream.
        httpCaller.get(connectionKey, url, null, new HttpResponseHandler(true) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                Logger.info(logTag, "CoreMessage:Icomet:建立成功" + statusCode);
                reconnect();
            }

            @Override
            public void onFailure(int statusCode, byte[] binaryData) {
                Logger.info(logTag, "CoreMessage:onFailure status:" + statusCode);
                reconnect();
            }

            @Override
            public void onStream(int statusCode, InputStream stream) {
                if (statusCode == 200) {
                    // Only a 200 response counts as connected. The loop reads until reconnect or
                    // disconnect moves state away from CONNECTED.
                    state = STATE_CONNECTED;
                    retryCount = 0;
                    BufferedReader reader = new BufferedReader(new InputStreamReader(stream));

                    try {
                        while (state == STATE_CONNECTED) {
                            Logger.info(logTag, "CoreMessage:开始读取消息");
                            String line = reader.readLine();
                            // A null line is the end of the stream: the server ended it, so the
                            // channel connects again by its retry rule (which also ends this loop).
                            if (line != null) {
                                Logger.info(logTag, "CoreMessage:收到消息行:" + line);
                                enqueueLine(line);
                            } else {
                                reconnect();
                            }
                        }
                    } catch (Exception ex) {
                        Logger.debug(logTag, "CoreMessage:出异常了:" + ex.toString());
                        // An exception raised while CLOSED comes from the cancellation done by
                        // disconnect and is not retried; in any other state the channel retries.
                        if (state != STATE_CLOSED) {
                            Logger.debug(logTag, "CoreMessage:出异常了开始进行重连");
                            reconnect();
                        }
                    }

                }
            }
        }, false);
    }

    /**
     * Called from the stream thread; empty lines are skipped.
     */
    private void enqueueLine(String line) {
        if (TextUtils.isEmpty(line))
            return;

        synchronized (pendingLines) {
            // Bounds the queue: past 1000 lines the 100 oldest are dropped, so 1001 queued lines
            // become 901 before the new one is added.
            if (pendingLines.size() > 1000) {
                for (int i = 0; i < 100; i++)
                    pendingLines.remove();
            }

            pendingLines.add(line);
        }
    }

    private void startReaderThread() {
        if (readerThread != null && readerThread.isAlive())
            return;

        // Polls the queue instead of blocking. Lines are parsed with fastjson into ICometB and
        // posted to handler. When the queue is empty it sleeps 500 ms while connected and 1000 ms
        // otherwise, and the interrupt sent by stop ends the thread.
        readerThread = new Thread() {
            @Override
            public void run() {
                try {
                    while (true) {
                        //Returns the number of elements in this list
                        String line = null;
                        synchronized (pendingLines) {
                            if (pendingLines.size() > 0)
                                line = pendingLines.remove();//Retrieves and removes the head of this queue
                        }
                        if (line != null) {
                            ICometB allMessage = JSON.parseObject(line, ICometB.class);
                            //发送消息到消息队列
                            Message message = handler.obtainMessage();
                            message.obj = allMessage;
                            message.sendToTarget();
                        } else if (state == STATE_CONNECTED) {
                            sleep(500);
                        } else {
                            sleep(1000);
                        }
                    }
                } catch (Exception ex) {
                    if (ex instanceof InterruptedException)
                        return;
                    ex.printStackTrace();
                    run();
                }
            }
        };
        readerThread.start();
    }

    /**
     * 解析所有消息
     */
    public void dispatchMessage(ICometB allMessage) {
        // Runs on the handler's thread. Data and reset messages both move seq, which the next
        // retry uses as its starting cursor. Only data content is passed to deliverJson, with the
        // class given to onJsonParsed.
        if (allMessage.isData()) {
            seq = allMessage.seq;
            super.deliverJson(allMessage.content, messageClass);
        } else if (allMessage.isNoop()) {
            // Records the heartbeat time only.
            lastNoopTime = System.currentTimeMillis();
        } else if (allMessage.isReset()) {
            //set cursor
            seq = allMessage.seq;
        } else if (allMessage.isClose()) {
            //close connection
            Logger.info(logTag, "CoreMessage:allMessage 关闭长连接");
            stop();
        } else {

            Logger.debug(logTag, "CoreMessage:error");
        }
    }

    /**
     * Built with the Looper of the thread that creates the channel, so dispatchMessage runs on
     * that thread rather than on the reader thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ICometB allMessage = (ICometB) msg.obj;
            CometMessageChannel.this.dispatchMessage(allMessage);
        }
    };
}
