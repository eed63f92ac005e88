/*
 * Polls the server's /api/notifies endpoint on a background thread about every 32 seconds. It
 * hands the raw response bytes to the listeners inherited from MsgBase. One shared instance is
 * kept. start launches the thread, pause and resume park and wake it through the thread's monitor,
 * and stop or reset clear the running flag and interrupt it. Each cycle requests the notifies
 * twice: once through a message posted to the Handler and once directly from the poll thread.
 */
package com.app.msg;

import android.os.Handler;

import com.app.model.RuntimeData;
import com.app.model.net.HTTPCaller;
import com.app.model.net.Header;
import com.app.model.net.HttpResponseHandler;
import com.app.model.protocol.NotifiesP;
import com.app.util.Logger;

public class MsgPollService extends MsgBase {
	private static MsgPollService instance;

	private Thread pollThread = null;
	private boolean running = false;
	private boolean paused = false;
	private Handler handler = null;
	
	private final int pollMode;

	private MsgPollService() {
		this.pollMode = 0;
		// The Handler is built in the constructor, so it binds to the looper of the thread that
		// first calls getInstance. Message 0 runs fetchNotifies on that thread.
		handler = new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);

				if (msg.what == 0) {
					fetchNotifies();
				}
			}
		};
	}

	public static MsgPollService getInstance() {
		if (instance == null) {
			instance = new MsgPollService();
		}

		return instance;
	}

	@Override
	public void start() {
		this.startPolling();
	}

	@Override
	public void stop() {
		if (pollThread != null && pollThread.isAlive()) {
			running = false;
			pollThread.interrupt();
		}
	}

	public void pause() {
		if (pollThread != null && pollThread.isAlive()) {
			synchronized (pollThread) {
				paused = true;
			}
		}
	}

	public void resume() {
		if (pollThread != null && pollThread.isAlive()) {
			if (paused) {
				synchronized (pollThread) {
					paused = false;
					pollThread.notify();
				}
			}
		}
	}

	public void startPolling() {
		if (pollThread == null || pollThread.isAlive() == false) {
			pollThread = new Thread() {
				public void run() {
					super.run();
					try {
						while (running) {
							Logger.info("notifies", "getNotifyes");
							// The pause check runs only at the top of a cycle, so pausing takes
							// effect after the current cycle's sleeps. The notify in resume wakes
							// this wait.
							if (paused) {
								synchronized (pollThread) {
									pollThread.wait();
								}
							}

							// 10 s before the request plus 22 s after makes a cycle of about 32 s.
							// An interrupt during either sleep leaves the loop through the catch.
							Thread.sleep(10*1000);

							handler.sendEmptyMessage(0);

							fetchNotifies();

							Thread.sleep(22 * 1000);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};

			// running is set before the thread starts, so the loop condition is true on its first
			// check.
			running = true;
			pollThread.start();
		}
	}

	public void reset() {
		running = false;
		paused = false;

		if (pollThread != null && pollThread.isAlive()) {
			pollThread.interrupt();
		}

	}

	private void fetchNotifies() {
		String url =RuntimeData.getInstance().getURL("/api/notifies");

		HTTPCaller.Instance().get(url, RuntimeData.getInstance().getHeaders(),
				responseHandler);
	}
	
	private HttpResponseHandler responseHandler = new HttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				byte[] responseBody) {
			try {
				String str = new String(responseBody, "utf-8");
				if (Logger.enabled) {
					Logger.debug("Http", "notify " + statusCode + " " + str);
				}
				NotifiesP notifies = com.alibaba.fastjson.JSON.parseObject(str, NotifiesP.class);

				if (notifies != null) {
					if (notifies.getMessage_groups() != null) {
						// server time in seconds from the "x-now-at" header
						long now=0;
						if(headers!=null){
							for(int i=0;i<headers.length;i++){
								if(headers[i].getName().trim().toLowerCase().equals("x-now-at")){
									// The header value must be a plain integer; if it is not,
									// parsing throws and the exception is caught below, so deliver
									// is skipped.
									now=Long.parseLong(headers[i].getValue().trim());
									break;
								}
								
							}
						}
						
						if(now>0){
							long localNow=System.currentTimeMillis()/1000;
							for(int i=0;i<notifies.getMessage_groups().size();i++){
							}
						}

					}

				}

				MsgPollService.this.deliver(responseBody);
			}catch(Exception e){
				
				if (Logger.enabled) {
					e.printStackTrace();
				}
			}
		}

	};
	
}
