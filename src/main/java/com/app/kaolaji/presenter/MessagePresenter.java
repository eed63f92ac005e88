/*
 * Loads system notification pages of PAGE_SIZE items. loadLatestChats requests from the start with
 * no previous page. loadMoreChats passes the last page received so the API can continue, or stops
 * with a toast when that page is the last. lastChat and lastPage hold the most recently shown
 * page, and a load-more reply numbered like lastPage is dropped.
 */
package com.app.kaolaji.presenter;

import android.os.Handler;
import android.os.Message;

import com.app.base2.BasePresenter;
import com.app.controller.DataCallback;
import com.app.controller.api.RemoteApi;
import com.app.kaolaji.view.SysNotifyView;
import com.app.model.protocol.SysnotifyChatP;
import com.app.view.RequestView;

public class MessagePresenter extends BasePresenter {

	/**
	 * Number of items requested per page, passed to listMessages.
	 */
	public static final int PAGE_SIZE = 5;

	private SysNotifyView view;
	private SysnotifyChatP lastChat;
	private int lastPage = 0;
	private final RemoteApi controller;
	/**
	 * Bound to the looper of the thread that creates the presenter; loadMoreChats posts to it so
	 * requestDataFinish runs after the call returns.
	 */
	private Handler finishHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			view.requestDataFinish();
		}
	};

	@Override
	public RequestView getRequestView(){
		return getView();
	}
	public MessagePresenter(SysNotifyView view) {
		this.view = view;
		controller=RemoteApi.getInstance();
	}

	public SysNotifyView getView() {
		return view;
	}

	private void loadChatPage(final boolean refresh, SysnotifyChatP chat) {
		controller.listMessages(chat, PAGE_SIZE,
				new DataCallback<SysnotifyChatP>() {
					@Override
					public void dataCallback(SysnotifyChatP object) {
						onChatPage(object);
					}

					public void onChatPage(SysnotifyChatP page) {
						// requestDataFinish runs here on entry and again at the end of every path
						// that does not return early.
						view.requestDataFinish();
						if (checkCallbackData(page, false)) {
							if (page.isErrorNone()) {
								// skip a page that load-more already delivered
								if (!refresh && lastPage == page.getCurrent_page()) {
									return; 
								}
								lastChat = page; 
								view.showSysNotify(refresh, page);
								// For example, a refresh that returns page 1 sets lastPage to 1,
								// so a later load-more reply also numbered 1 is skipped.
								lastPage = page.getCurrent_page();
							} else {
								// The toast joins the error code and the error reason.
								view.showToast(("user." + page.getError_code()
										+ "  user.getError_code() " + page
											.getError_reason()));
							}
						}
						getView().requestDataFinish();
					}
				});
	}

	public void loadLatestChats() {
		loadChatPage(true, null);
	}

	public void loadMoreChats() {
		// Before any page has arrived lastChat is null, so load-more goes ahead with a null chat,
		// but with refresh false.
		if(lastChat!=null&&lastChat.getCurrent_page()>=lastChat.getTotal_page()){
			getView().showToast("已经没有啦~");
			finishHandler.sendEmptyMessage(0);
			return;
		}
		loadChatPage(false,lastChat );
	}

}
