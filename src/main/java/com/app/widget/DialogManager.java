/*
 * Holds one shared instance, created on the first getInstance call, that carries a dialog
 * reference and a visibility flag set by callers, plus callback interfaces for text results, list
 * results and dialog open, result and close events.
 */
package com.app.widget;

import android.app.Dialog;

import java.util.List;

/**
 * 对话框管理器
 *
 */
public class DialogManager {
	private Dialog dialog = null;//对话框
	private int themeId;
	private static DialogManager instance = null;
	private boolean visible = false;//是否可见
	
	public static DialogManager getInstance() {
		if (instance == null) {
			instance = new DialogManager();
		}
		return instance;
	}

	public Dialog getDialog() {
		return dialog;
	}
	
	public boolean isVisible() {
		return visible;
	}

	/**
	 * Only stores the flag; nothing here shows or hides the dialog, so callers must keep it in
	 * step with the dialog themselves.
	 */
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * 文本结果回调
	 */
	public interface OnTextResultListener {
		void onResult(String text);
	}

	/**
	 * 文本列表结果回调
	 */
	public interface OnListResultListener {
		void onResult(List<String> items);
	}

	/**
	 * 对话框事件回调
	 */
	public interface DialogListener {
		void onOpen();

		void onResult(Object data);

		void onClose();
	}
}
