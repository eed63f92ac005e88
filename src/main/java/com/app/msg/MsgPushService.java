/*
 * Receives push payloads, queues them, and dispatches them one at a time on a background thread to
 * MsgBase listeners. start initializes the push SDK with names from the app config and launches
 * that thread; stop shuts the SDK down and interrupts the thread. Each dispatched payload is also
 * parsed as MsgP and kept in pendingMsgs. After the queue has been idle for 10 seconds,
 * flushHandler sends the ids and push codes of those messages as one "arrived" request. If that
 * request fails, it puts the batch back.
 */
package com.app.msg;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.app.controller.AppController;
import com.app.controller.ControllerHub;
import com.app.controller.ControllerLocator;
import com.app.controller.DataCallback;
import com.app.model.RuntimeData;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.MsgP;
import com.app.util.Logger;
import com.igexin.sdk.PushManager;

import java.util.LinkedList;

public class MsgPushService extends MsgBase<byte[]> {
	private static MsgPushService instance;

	private MsgPushService() {
		pendingData = new LinkedList<byte[]>();
	}

	public static MsgPushService getInstance() {
		if (instance == null)
			instance = new MsgPushService();
		return instance;
	}

	/**
	 * Returns early when a non-empty stored cid already equals the new one. Otherwise it stores
	 * the cid and message and asks the main controller to report them.
	 */
	public void setCid(String cid, String message) {
		String ecid = RuntimeData.getInstance().getCid();

		if (!TextUtils.isEmpty(ecid)) {
			if (ecid.equals(cid)) {
				return;
			}
		}

		RuntimeData.getInstance().setCid(cid, message);
		ControllerHub.getMainController().reportCid();
	}

	private boolean started = false;

	private LinkedList<byte[]> pendingData = null;

	private Thread dispatchThread = null;

	/**
	 * Null payloads are ignored. The add locks the queue because the dispatch thread removes items
	 * from it.
	 */
	public void enqueue(byte[] data) {
		if (data == null)
			return;
		synchronized (pendingData) {
			pendingData.add(data);
		}
	}

	@Override
	public void start() {
		if (started)
			return;

		started = true;

		Context context = RuntimeData.getInstance().getContext();
		PushManager.getInstance().initialize(context,
				RuntimeData.getInstance().getAppConfig().msgPushService);

		PushManager.getInstance()
				.registerPushIntentService(
						context,
						RuntimeData.getInstance().getAppConfig().pushService);
		Logger.info("getuiService....start");

		startDispatchThread();

		if (Logger.enabled) {
			Logger.info("msg", "startMsgService");
		}
	}

	private void startDispatchThread() {
		if (dispatchThread != null && dispatchThread.isAlive())
			return;
		dispatchThread = new Thread() {
			@Override
			public void run() {
				try {
					while (started) {
						long timeNow = System.currentTimeMillis();
						if (pendingData.size() > 0) {
							byte[] data;
							synchronized (pendingData) {
								data = pendingData.removeFirst();
							}
							// Listeners get the raw bytes before the same bytes are parsed as MsgP
							// and kept for the arrival report.
							deliver(data);

							MsgP msg = com.alibaba.fastjson.JSON.parseObject(
									data, MsgP.class);
							addPendingMsg(msg);

							// Stamping the dispatch time starts the 10-second idle window that the
							// else branch checks.
							lastDispatchTime = timeNow;

							Logger.info("MsgPush", new String(data));
						} else {
							// report arrivals once the queue has been idle for 10 seconds
							if (timeNow - lastDispatchTime >= 10 * 1000
									&& lastDispatchTime != 0) {
								// lastDispatchTime stays nonzero until a successful report clears
								// it, so a flush is posted about once a second while it is set.
								// For example, a last dispatch at 100000 ms gives flushes from
								// 110000 ms onward.
								Message msg = flushHandler.obtainMessage();
								msg.what = MSG_FLUSH;
								msg.sendToTarget();
							}
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								if (Logger.enabled) {
									e.printStackTrace();
								}
							}
						}
					}
				} catch (Exception e) {
					if (Logger.enabled) {
						e.printStackTrace();
					}
					this.run();
				}

			};
		};
		dispatchThread.start();

	}

	@Override
	public void stop() {
		if (!started)
			return;

		started = false;

		Context context = RuntimeData.getInstance().getContext();
		PushManager.getInstance().stopService(context);

		stopDispatchThread();

	}

	private void stopDispatchThread() {
		if (dispatchThread == null || dispatchThread.isAlive() == false)
			return;

		dispatchThread.interrupt();

	}

	private long lastDispatchTime = 0;

	private LinkedList<MsgP> pendingMsgs = new LinkedList<MsgP>();

	private void addPendingMsg(MsgP msg) {
		synchronized (pendingMsgs) {
			pendingMsgs.add(msg);
		}
	}

	public static final int MSG_FLUSH = 5;
	private Handler flushHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_FLUSH) {
				if (pendingMsgs.size() > 0) {
					StringBuilder sb = new StringBuilder();
					StringBuilder sb_rd = new StringBuilder();

					final LinkedList<MsgP> sent = new LinkedList<MsgP>();
					boolean first = true;
					// Every pending message goes into sent, but only those with a non-empty push
					// code add text. A comma is still added for every message after the first, so
					// codes a, empty, c give "a,,c".
					while (pendingMsgs.size() > 0) {
						if (first) {
							first = false;
						} else {
							sb.append(",");
							sb_rd.append(",");
						}

						MsgP pushMessage;
						synchronized (pendingMsgs) {
							pushMessage = pendingMsgs.removeFirst();
						}
						sent.add(pushMessage);
						if (!TextUtils.isEmpty(pushMessage.getPush_code())) {
							sb.append(pushMessage.getPush_code());
							sb_rd.append(pushMessage.getId());
						}

					}
					Logger.debug("msgtrace",
							"所有消息id:" + sb_rd.toString() + " code:"
									+ sb.toString());
					controller
							.submitRequest(sb_rd.toString(), sb.toString(),
									"arrived",
									new DataCallback() {

								@Override
								public void dataCallback(Object obj) {
									handleResult((GeneralResultP) obj);
								}

								public void handleResult(GeneralResultP result) {
									if (result != null) {
										// Only error_code 0 resets the idle timer, and only when
										// no new message is pending.
										if (result.getError_code() == 0) {
											synchronized (pendingMsgs) {
												if (pendingMsgs.isEmpty())
													lastDispatchTime = 0;
											}
											return;
										}
									}
									// A null result or a non-zero error code puts the whole batch
									// back at the front in its original order, so the next flush
									// sends it again.
									synchronized (pendingMsgs) {
										pendingMsgs.addAll(0, sent);
									}
								}
							});

				}
			}
		}

	};

	private AppController controller = ControllerLocator.getAppController();

}
