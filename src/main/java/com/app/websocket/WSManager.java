/*
 * Keeps one Websocket connection alive for a logged-in session and routes its traffic. A single
 * lazily created instance fetches the endpoint for the current sid. A background thread started by
 * init then ticks every second: it refetches the endpoint when the sid changes, reconnects when
 * the client is absent or closed, and sends a heartbeat every ping_interval ticks. Incoming frames
 * come through the XYSocketListener callbacks, which store online_token or forward payloads to
 * MsgPushService. socketP, client, addressSid and online_token are shared between the fetch
 * callback, the loop thread and these callbacks.
 */
package com.app.websocket;

import android.text.TextUtils;
import android.util.Log;

import com.app.controller.ApiController;
import com.app.controller.ControllerHub;
import com.app.controller.DataCallback;
import com.app.model.RuntimeData;
import com.app.model.protocol.MsgP;
import com.app.msg.MsgPushService;
import com.app.util.DeviceInfo;
import com.app.util.Logger;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WSManager implements XYClient.XYSocketListener {

	/**
	 * 轮询间隔时间
	 */
	private final static int Websocket_INTERVAL = 1 * 1000;
	private ApiController userController = null;
	private static WSManager _instance;
	/**
	 * WSManager是否已初始化过了
	 */
	private boolean isInit = false;
	/**
	 * Websocket循环线程
	 */
	private WebscoketThread webscoketThread;
	/**
	 * 标记是否运行Websocket
	 */
	protected boolean runWebScoket = false;
	private String online_token = "";

	private XYClient client = null;
	private SocketP socketP = new SocketP();
	/** 最近一次获取Websocket地址时的sid */
	private String addressSid = null;

	public static WSManager instance() {
		if (_instance == null) {
			_instance = new WSManager();
		}
		return _instance;
	}

	private WSManager() {
	}

	/**
	 * 初始化websocket配置
	 */
	public void init() {
		userController = ControllerHub.getDataManager();
		// When not yet logged in, the address is fetched later by the loop, once a login sid
		// appears.
		if (isLogin()) {
			getWebsocketAddress();
		}
		runWebScoket = true;
		isInit = true;
		// The loop starts only if none is running, and it clears webscoketThread on exit so a
		// later init can start a new one.
		if (webscoketThread == null) {
			webscoketThread = new WebscoketThread();
			webscoketThread.start();
		}
	}

	/**
	 * 上报Web端状态信息
	 */
	public void reportWebAction(int userId, String action) {
		if (client == null) {
			Logger.error("XX:主服务", "发送Websocket(exitRoomReport)时，client==null");
		} else {
			// Unlike reportAction, the action is sent exactly as given, with no _report suffix.
			SendMsgB msg = new SendMsgB(online_token, "");
			msg.action = action;
			msg.sid = RuntimeData.getInstance().getSid();
			msg.user_id = userId;
			client.sendData(msg.getReportValue());
		}
	}

	/**
	 * 各种状态上报, action不以report结尾时补上"_report"
	 */
	public void reportAction(int user_id, String action) {
		if (client == null) {
			Logger.error("XX:主服务", "发送Websocket(各种上报)时，client==null,action:" + action);
		} else {
			SendMsgB msg = new SendMsgB(online_token, "");
			// For example, "login" becomes "login_report" while "user_report" stays as is. A null
			// or empty action keeps the default "ping".
			if (!TextUtils.isEmpty(action)) {
				if (!action.endsWith("report")) {
					msg.action = action + "_report";
				} else {
					msg.action = action;
				}
			}
			msg.sid = RuntimeData.getInstance().getSid();
			msg.user_id = user_id;
			client.sendData(msg.getReportValue());
		}
	}

	/**
	 * 发送心跳包
	 */
	public boolean sendHeartbeat(SendMsgB data) {
		if (client == null) {
			Logger.error("XX:主服务", "发送Websocket时，client==null");
			return false;
		}
		// The sid is refreshed on every heartbeat so that it follows the current RuntimeData
		// session.
		data.sid = RuntimeData.getInstance().getSid();
		client.sendHeartbeat(data);
		return true;
	}

	/** 获取Websocket地址 */
	public void getWebsocketAddress() {
		// Recorded before the request, so the loop does not refetch for the same sid while the
		// request is pending; the callback clears it on failure.
		addressSid = RuntimeData.getInstance().getSid();
		DataCallback<SocketP> callback = new DataCallback<SocketP>() {
			@Override
			public void dataCallback(SocketP socketP) {
				if (socketP != null && socketP.getError() == 0) {
					Logger.debug("XX", "Websocket地址:" + socketP.getEnd_point() + ",间隔时间:" + socketP.getPing_interval());
					WSManager.this.socketP = socketP;
					// Appends the query key so connect only has to add the sid: endpoint E becomes
					// E?sid=, and connect dials E?sid=abc.
					WSManager.this.socketP.setEnd_point(socketP.getEnd_point() + "?sid=");
					if (client != null) client.close(); // a new sid: close the old connection; the loop reconnects under the new one
				} else {
					addressSid = null; // 获取失败: 之后的循环重新获取地址
					if (socketP != null) {
						Logger.error("XX", "获取Websocket地址错误:" + socketP.getError_reason());
					} else {
						Logger.error("XX", "获取Websocket地址错误");
					}
				}
			}
		};

		if (userController == null) {
			userController = ControllerHub.getDataManager();
		}

		userController.fetchSocketInfo(callback);
	}

	/** 连接Websocket(使用RuntimeData中的sid) */
	public void connect() {
		String sid = RuntimeData.getInstance().getSid();
		if (TextUtils.isEmpty(sid)) {
			Logger.warn("XX", "WSManager:没sid");
		} else {
			connect(sid);
		}
	}

	/** 连接Websocket */
	public void connect(String sid) {
		Logger.info("XX:WebSocket", "重连Websocket");
		try {
			// Any current client is closed and dropped first, then one interval passes before
			// dialing.
			if (client != null) {
				client.closeBlocking();
				client = null;
			}
			Thread.sleep(Websocket_INTERVAL);

			if (socketP != null && !TextUtils.isEmpty(socketP.getEnd_point())) {
				Logger.debug("XX", "重连Websocket服务器地址: " + socketP.getEnd_point() + sid);

				// connectBlocking waits for the handshake to finish; afterwards the loop judges
				// the result through isConnectClosed.
				client = new XYClient(new URI(socketP.getEnd_point() + sid), this);
				if (client != null) {
					client.connectBlocking();
				}
			} else {
				Logger.warn("XX", "未获取到Websocket服务器地址");
				// With no endpoint yet, it waits an extra interval and returns; the loop retries
				// once the fetch callback has stored one.
				Thread.sleep(Websocket_INTERVAL);
			}
		} catch (InterruptedException ex) {
			ex.printStackTrace();
			Logger.error("XX:WebSocket", "Websocket重连:InterruptedException");
		} catch (URISyntaxException ex) {
			ex.printStackTrace();
			if (Logger.debugEnabled)
				Logger.error("XX:WebSocket", "重连Websocket又失败,继续重连...");
			connect(sid);
		} catch (IOException e) {
			e.printStackTrace();
			if (Logger.debugEnabled)
				Logger.error("XX:WebSocket", "重连Websocket又失败,继续重连...");
			connect(sid);
		} catch (Exception e) {
			Logger.error("XX:WebSocket", "Websocket重连:" + e.toString());
		}
	}

	/**
	 * Websocket连接循环
	 */
	private class WebscoketThread extends Thread {

		@Override
		public void run() {
			super.run();
			// This first attempt only logs a warning if no sid or endpoint is available yet.
			connect();

			int heartHitCount = 0;

			while (runWebScoket) {
				try {
					Thread.sleep(Websocket_INTERVAL);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				// 启动后才登录：获取这个sid的Websocket地址，之后的循环再连接
				if (isInit && isLogin() && !RuntimeData.getInstance().getSid().equals(addressSid)) {
					getWebsocketAddress();
				}
				// Ticks without a login or an endpoint skip the rest, so they neither reconnect
				// nor count toward the heartbeat.
				if (isInit && isLogin() && socketP != null && !TextUtils.isEmpty(socketP.getEnd_point())) {
					if (!DeviceInfo.isNetworkAvailable(RuntimeData.getInstance().getContext())) {
						Logger.warn("XX", "Websocket循环:网络不可用");
					} else {
						// XYClient sets isConnectClosed on close or error, including the close
						// triggered after a new address is fetched.
						if (client == null || client.isConnectClosed()) {
							connect();
						}
					}
				} else {
					continue;
				}

				// 默认每12次循环发送一次心跳包
				int maxHeartHitCount = 12;
				// A positive ping_interval from the server overrides the default of 12.
				if (socketP != null && socketP.getPing_interval() > 0) {
					maxHeartHitCount = socketP.getPing_interval();
				}
				// The counter starts at 0 and grows by one per counted tick. With the default, the
				// first heartbeat goes out on the 13th counted tick and later ones every 12 ticks,
				// about 12 seconds at the 1s interval.
				if (heartHitCount >= maxHeartHitCount) {
					SendMsgB data = new SendMsgB(online_token, null);
					sendHeartbeat(data);
					heartHitCount = 0;
				}

				heartHitCount++;
			}

			// Reached after disConnect. The client is closed here so that no connection outlives
			// the loop.
			webscoketThread = null;
			Logger.error("XX:主服务", "销毁Websocket");
			if (client != null) {
				try {
					client.closeBlocking();
					client = null;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * disconnect Websocket
	 */
	public void disConnect() {
		runWebScoket = false;
	}

	/** 判断是否已经登录(以数字加d开头的sid视为未登录) */
	public boolean isLogin() {
		// For example, "123dabc" counts as not logged in, while "abc123" or "12x" counts as logged
		// in; an empty sid is never logged in.
		String sid = RuntimeData.getInstance().getSid();
		if (TextUtils.isEmpty(sid))
			return false;

		Pattern patt = Pattern.compile("(^\\d+d).*");
		Matcher m = patt.matcher(sid);
		return !m.matches();
	}

	@Override
	public void onWSMessage(MsgP msgP, byte[] buffer) {
		// ping frames are only logged. create_token replaces online_token only when the new value
		// is non-empty, so later frames reuse the last token received.
		if (msgP.getAction().equals("ping")) {
			Logger.info("XX", "收到Websocket心跳包");
		} else if (msgP.getAction().equals("create_token")) {
			if (!TextUtils.isEmpty(msgP.getOnline_token())) {
				online_token = msgP.getOnline_token();
			}
			Logger.debug("XX", "online_token:" + online_token);
		} else {
			String msg = new String(buffer);
			Logger.debug("XX", "websocket消息:" + msg);
			// Replaces everything up to and including the first { with a flag prefix, so
			// {"action":"x"} becomes {"isWebSocket":"true","action":"x"}. With no { at all, the
			// whole text is kept after the prefix.
			int beginIndex = msg.indexOf("{");
			msg = msg.substring(beginIndex + 1);
			msg = "{\"isWebSocket\":\"true\"," + msg;
			MsgPushService.getInstance().enqueue(msg.getBytes());
		}
	}

	@Override
	public void onError(Exception ex) {
		// Errors and closes are only logged here; reconnection is left to the loop polling
		// isConnectClosed.
		if (Logger.debugEnabled)
			Log.v("XX:WebSocket", "Websocket错误! " + ex.toString());
	}

	@Override
	public void onClose() {
		if (Logger.debugEnabled)
			Log.w("XX:WebSocket", "Websocket关闭!");
	}

}
