/*
 * Wraps a java-websocket client connection for WSManager. The constructor installs a TLS socket
 * unless debug logging is on. Each incoming text frame is parsed with Gson into MsgP and handed to
 * the listener together with its raw bytes. A close or an error sets connectClosed, which
 * WSManager polls to decide when to reconnect, and the send helpers catch send failures instead of
 * throwing.
 */
package com.app.websocket;

import android.util.Log;

import com.app.model.protocol.MsgP;
import com.app.util.Logger;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.URI;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

public class XYClient extends WebSocketClient {
	private Gson gson = new Gson();
	private XYSocketListener listener;
	/**
	 * Heartbeat log counter: values 0 to 11 log the frame, 12 logs a single notice and sets -1,
	 * and after that no heartbeat is logged again.
	 */
	private int logCount = 0;
	/** socket连接是否关闭 */
	private boolean connectClosed = false;
	/** 为true时调试模式下也使用SSL socket */
	private boolean isOnline = false;

	public interface XYSocketListener {
		void onWSMessage(MsgP msgP, byte[] buffer);

		void onError(Exception ex);

		void onClose();
	}

	/** socket连接是否关闭 */
	public boolean isConnectClosed() {
		return connectClosed;
	}

	public XYClient(URI serverUri, XYSocketListener listener) throws IOException {
		super(serverUri);
		this.listener = listener;

		// An SSL socket is installed when debug logging is off or isOnline is true; otherwise the
		// library keeps its default socket.
		if (!Logger.debugEnabled || isOnline) {
			SSLContext sslContext = null;
			try {
				sslContext = SSLContext.getInstance("TLS");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
			try {
				// 使用系统默认的证书校验
				sslContext.init(null, null, new SecureRandom());
			} catch (KeyManagementException e) {
				e.printStackTrace();
			}
			SSLSocketFactory factory = sslContext.getSocketFactory();
			this.setSocket(factory.createSocket());
		}
	}

	/**
	 * Send failures are logged and end the call without rethrowing, so connection state is tracked
	 * only through onClose and onError.
	 */
	public void sendHeartbeat(SendMsgB data) {
		String heartBeatData = data.getValue();
		try {
			this.send(heartBeatData);
		} catch (Exception e) {
			Logger.warn("XX", "发送心跳包: " + e.toString());
			return;
		}
		if (Logger.debugEnabled) {
			if (logCount >= 0 && logCount < 12) {
				Log.v("XX", "发送心跳包: " + heartBeatData);
				logCount++;
			} else if (logCount >= 12) {
				Log.v("XX", "防止日志太多刷屏，不发了");
				logCount = -1;
			}
		}
	}

	/**
	 * Returns false when send throws and true otherwise; WSManager's report methods do not read
	 * the result.
	 */
	public boolean sendData(String sendJsonStr) {
		try {
			this.send(sendJsonStr);
		} catch (Exception e) {
			Logger.error("XX", "发送webscoket错误: " + e.toString());
			return false;
		}
		if (Logger.debugEnabled)
			Logger.debug("XX", "发送webscoket: " + sendJsonStr);
		return true;
	}

	@Override
	public void onOpen(ServerHandshake handshakedata) {
		Logger.debug("XX", "opened connection:" + handshakedata.getHttpStatus() + "," + handshakedata.getHttpStatusMessage());
	}

	@Override
	public void onMessage(String message) {
		if (listener != null) {
			listener.onWSMessage(gson.fromJson(message, MsgP.class), message.getBytes());
		}
	}

	@Override
	public void onClose(int code, String reason, boolean remote) {
		Logger.info("XX", code + " Connection closed by " + (remote ? "remote peer" : "us") + ",原因:" + reason);
		// The listener hears only remote closes, but connectClosed is set for local closes too, so
		// a close started by WSManager still marks the client for reconnection.
		if (remote && listener != null) {
			listener.onClose();
		}
		connectClosed = true;
	}

	@Override
	public void onError(Exception ex) {
		if (listener != null) {
			listener.onError(ex);
		}
		ex.printStackTrace();
		connectClosed = true;
	}
}
