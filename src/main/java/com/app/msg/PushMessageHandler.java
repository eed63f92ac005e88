/*
 * Listens to MsgPushService for raw push payloads and turns them into actions posted to a Handler.
 * handleData parses each payload as MsgP. Notifications go to a NotificationBarManager that is
 * created on first use. A logout client_url makes the Handler tell the main controller that the
 * session went offline. setOnline posts a permission check, and only when READ_PHONE_STATE is
 * granted is the new state reported to the data manager. One shared instance is kept, and register
 * must be called before any payload reaches it.
 */
package com.app.msg;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.app.controller.ControllerHub;
import com.app.controller.ControllerLocator;
import com.app.model.RuntimeData;
import com.app.model.protocol.MsgP;
import com.app.model.protocol.bean.ClientUrl;
import com.app.model.protocol.bean.NotifiesItemB;
import com.app.service.NotificationBarManager;
import com.app.util.Logger;

import java.util.HashSet;
import java.util.Set;

public class PushMessageHandler implements MessageListener<byte[]>{
	
	public static final int TYPE_INIT=0x02;

	public static final int WHAT_LOGOUT = 4;

	public static final int WHAT_SYNC=5;
	
	public static final int WHAT_FORWARD=7;
	
	public static final int WHAT_CHECK_PERMISSION=8;
	
	public static final int WHAT_RESERVED=9;
	
	
	@Override
	public void message(byte[] data) {
		this.handleData(data);
	}

	private static PushMessageHandler instance;
	
	private PushMessageHandler(){
		
	}
	
	public static PushMessageHandler getInstance(){
		if(instance==null){
			instance=new PushMessageHandler();
		}
		return instance;
	}
	
	public void register(){
		MsgPushService.getInstance().addListener(this);
	}
	
	@Override
	protected void finalize() {
		MsgPushService.getInstance().removeListener(this);
	}
	
	
	
	@Override
	public void cid(String cid, String cid2) {
		ControllerHub.getDataManager().bindPush(cid, cid2);
	}
	
	/**
	 * The payload is decoded with the platform default charset and then parsed as MsgP. A
	 * "notification" message is shown in the notification bar (a tap opens its client_url). Of the
	 * others, only one whose client_url has module "users" and detail "logout" leads to any action;
	 * the rest are dropped.
	 */
	public void handleData(byte[] data){
		String str=new String(data);
		MsgP pushMessage = com.alibaba.fastjson.JSON.parseObject(str, MsgP.class);
		if (pushMessage == null) {
			return;
		}
		if ("notification".equals(pushMessage.getPush_type())) {
			if (notificationBarManager == null) {
				notificationBarManager = new NotificationBarManager(RuntimeData.getInstance().getContext(), 0,
						RuntimeData.getInstance().getAppConfig().notificationImg);
			}
			// The same text is parsed a second time, as NotifiesItemB. The manager is built once,
			// with id 0 and the app config's notification image.
			notificationBarManager.addMessage(com.alibaba.fastjson.JSON.parseObject(str, NotifiesItemB.class), true);
		}else {
			if (TextUtils.isEmpty(pushMessage.getClient_url())) {
				
			}else {
				ClientUrl clientUrl=new ClientUrl(pushMessage.getClient_url());//客户端解析
				if(clientUrl.getModule().equals("users") && clientUrl.getModuleDetail().equals("logout")){
					this.sendLogout(pushMessage);
				}
			}
		}
	}
	
	

	private void sendLogout(MsgP msgP) {
		// The session id travels in msg.obj so the Handler can pass it to notifyOffline.
		this.sendMessage(WHAT_LOGOUT, msgP.getSid());
	}

	public void setLastMsgTime(long lastMsgTime) {
		this.lastMsgTime = lastMsgTime;
	}

	private boolean online=false;

	private NotificationBarManager notificationBarManager = null;
	
	private long lastMsgTime=-1;
	
	
	
	/**
	 * The message is sent to handler, so the work runs on the looper that handler is bound to, not
	 * on the caller's thread.
	 */
	private void sendMessage(int what, Object obj) {
		Message msg=this.handler.obtainMessage();
		msg.what=what;
		msg.obj=obj;
		msg.sendToTarget();
		
	}
	

	/**
	 * Bound to the looper of the thread that creates this object. WHAT_SYNC and WHAT_RESERVED have
	 * no case here and are ignored.
	 */
	private Handler handler=new Handler(){
		

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case WHAT_LOGOUT:
				ControllerHub.getMainController().notifyOffline((String)msg.obj);
				Logger.info("msgtrace", "下线通知:");
				break;
			case WHAT_FORWARD:
				ControllerHub.getMainController().handleForward(msg.obj);
				break;
		
			case WHAT_CHECK_PERMISSION:
				boolean pm=RuntimeData.getInstance().getContext().getPackageManager().checkPermission(android.Manifest.permission.READ_PHONE_STATE, RuntimeData.getInstance().getContext().getPackageName())==PackageManager.PERMISSION_GRANTED;
				if(pm){
					// The status string is inverted: "0" when online, "1" when offline.
					ControllerHub.getDataManager().updateClientStatus(PushMessageHandler.this.online?"0":"1",null);
				}else{
					Logger.debug("木有READ_PHONE_STATE权限");
				}
				break;
			}
		}
		
	};
	
	public void setOnline(boolean b){
		// The check is posted only when the state changes. The field is written before the Handler
		// runs, so handleMessage reads the new value. Auto-login follows b on every call.
		if(b!=this.online){
			this.sendMessage(WHAT_CHECK_PERMISSION, (Object)null);
		}
		this.online=b;
		ControllerLocator.getAppController().setAutoLogin(b);
	}
	
	/**
	 * This set is separate from MsgBase's and is created on the first addListener. Adding a
	 * listener that is already present has no effect.
	 */
	private Set<MessageListener<MsgP>> listeners=null;
	
	protected void notifyListeners(MsgP msg){
		if(listeners!=null){
			for(MessageListener<MsgP> l:listeners){
				l.message(msg);
			}
		}
	}
	
	
	
	public void addListener(MessageListener<MsgP> listener) {
		if (listeners == null) {
			listeners = new HashSet<MessageListener<MsgP>>();
		}

		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(MessageListener<MsgP> listener) {
		if (listeners != null) {
			listeners.remove(listener);
		}
	}

}
