/*
 * Base class for fragments that wires an optional CoreWidget and a BasePresenter into the fragment
 * lifecycle. onCreate picks the presenter; onActivityCreated creates the widget through
 * onCreateWidget, registers it, hands it the host activity's intent and then calls addViewAction.
 * Each widget in widgetSet receives onStart, onResume, onPause, onStop, onNewIntent, key events
 * and onDestroy. The presenter receives onResume, onPause and onDestroy, and page start and end
 * are reported to Umeng analytics. Helpers launch activities with a Serializable Form under the
 * key "param", read that parameter back, and manage a single progress dialog and toasts.
 */
package com.app.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.app.base2.BasePresenter;
import com.app.core.R;
import com.app.model.form.Form;
import com.app.widget.CoreWidget;
import com.app.ui.ToastManager;
import com.app.util.Logger;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment {

	/**
	 * Set in onBeforeCreate and cleared in onDestroy after its own onDestroy has run.
	 */
	private BasePresenter presenter = null;
	/**
	 * The single dialog this fragment tracks; showProcess dismisses any earlier one through
	 * hideProgress before creating a new one.
	 */
	private ProgressDialog proDialog = null;
	/**
	 * Set in onAttach; the navigation, dialog and toast helpers depend on it, so they work only
	 * after attach.
	 */
	protected Activity activity = null;
	
	/**
	 * iWidget is the widget from onCreateWidget. widgetSet is created by the first registerWidget
	 * call, so it stays null until onActivityCreated has run.
	 */
	private CoreWidget iWidget = null;
	private Set<CoreWidget> widgetSet = null;
	
	private ActivityHolder fragmentView = null;

	/* ************************************************************
	 * ****************** some adjust and initial function *******
	 * ************************************************************
	 */
	protected abstract BasePresenter getPresenter();

	protected void onBeforeCreate(Bundle savedInstanceState) {

		// onCreate runs before onActivityCreated assigns iWidget, so on first creation iWidget is
		// null and the presenter comes from getPresenter(). The widget's presenter is used only if
		// iWidget was already set.
		presenter = getPresenter();
		if (iWidget != null) {
			presenter = iWidget.getPresenter();
		}
	}

	protected void onAfterCreate(Bundle savedInstanceState) {


		// The widget is created only once the host activity exists, because it immediately
		// receives getActivity().getIntent().
		iWidget = onCreateWidget();
		
		registerWidget(iWidget);
		if (iWidget != null) {
			iWidget.handleIntent(getActivity().getIntent());
		}
		
		
		// Runs last, so overrides can attach listeners to the widget and views created above.
		addViewAction();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		onBeforeCreate(savedInstanceState);
	}
	
	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		onAfterCreate(savedInstanceState);
		
	}

	/** 
	 * 使用这个获取Fragment的TAG
	 * */
	public String getFragmentTAG(){
		// Uses the fully qualified class name, so all instances of one subclass share the same
		// tag.
		return this.getClass().getName();
	}
	
	/**
	 * 添加控件操作
	 */
	protected void addViewAction() {
	};

	/**
	 * 添加控件
	 */
	protected CoreWidget onCreateWidget() {
		return null;
	};

	/* ************************************************************
	 * ****************** initial function finished **************
	 * ************************************************************
	 */

	/* ************************************************************
	 * ****************** some Common used Methods ***************
	 * ************************************************************
	 */

	/**
	 * 跳转到指定的Activty
	 */
	public void goTo( Class<? extends Activity> to) {
		goTo(to, null);
	}

	/**
	 * 带参跳转到指定的Activity
	 */
	public void goTo( Class<? extends Activity> to, Form params) {
		goTo(to, params, -1);
	}

	/**
	 * 使带标志活动跳转
	 */
	public void goTo( Class<? extends Activity> to, Form params, int flags) {
		Intent intent = new Intent();

		// The Form is stored under "param", the key that getParam reads back.
		if (params != null) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("param", params);
			intent.putExtras(bundle);
		}

		// Any value above -1, including 0, replaces the intent's flags; the -1 passed by the
		// shorter overloads leaves them untouched.
		if (flags > -1) {
			intent.setFlags(flags);
		}

		intent.setClass(activity, to);
		startActivity(intent);
	}

	/**
	 * 带参跳转到另一个有返回处理结果的Acitivity
	 */
	public void goToForResult( Class<? extends Activity> to, Form params, int requestCode) {
		Intent intent = new Intent();

		if (params != null) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("param", params);
			intent.putExtras(bundle);
		}

		intent.setClass(activity, to);
		// Fragment.startActivityForResult routes the result back to this fragment's
		// onActivityResult.
		startActivityForResult(intent, requestCode);
	}

	/**
	 * 获取参数
	 */
	@SuppressWarnings("unchecked")
	public <T> T getParam() {
		// Reads from the host activity's launch intent. The cast is unchecked, so a wrong T fails
		// with a ClassCastException at the caller's assignment.
		return (T) getParam(activity.getIntent());
	}
	

	/**
	 * 获取参数
	 */
	@SuppressWarnings("unchecked")
	public <T> T getParam( Intent intent) {

		// Returns null when the intent has no extras or no "param" entry.
		Bundle bundle = intent.getExtras();

		Serializable serializable = null;

		if (bundle != null) {
			serializable = bundle.getSerializable("param");
			if (serializable != null) {
				return (T) serializable;
			}
		}

		return null;
	}

	/**
	 * 获取字符串
	 */
	protected String getResString(int resId) {
		return getString(resId);
	}
	
	/**
	 * 获取全局唯一的进度框对话框，应注意在哪一层hide
	 */
	public void showProcess(String message, int timeout, boolean cancelable) {			
		// Skipped while the host activity is finishing, so no dialog window is opened for an
		// activity that is going away.
		if (!activity.isFinishing()) {
			hideProgress();
			
			proDialog = new ProgressDialog(activity);
			
			// The dialog always shows the R.string.txt_loading text.
			proDialog.setMessage(getString(R.string.txt_loading));
			
			proDialog.setCancelable(cancelable);

			proDialog.show();
		}
	}

	/**
	 * 显示进度框
	 * @param resId
	 */
	protected void showProgress(int resId) {
		showProgress(getResString(resId));
	}
	
	/**
	 * 显示进度框
	 * @param resId
	 */
	protected void showProgress(int resId, boolean cancelable) {
		showProgress(getResString(resId), cancelable);
	}
	
	/**
	 * 显示进度框
	 * @param message
	 */
	public void showProgress(String message) {
		showProcess(message, -1, false);
	}

	/**
	 * 显示进度框
	 * @param message
	 * @param cancelable		是否可以用back键退出
	 */
	public void showProgress(String message, boolean cancelable) {
		showProcess(message, -1, cancelable);
	}

	/**
	 * 隐藏进度框
	 */
	public void hideProgress() {
		// Dismisses only a visible dialog while the activity is not finishing, and logs dismiss
		// failures only when Logger.debug is set. The field is cleared in every case, so the next
		// showProcess starts fresh.
		if (proDialog != null) {
			if (proDialog.isShowing()) {
				try {
					if (!activity.isFinishing()) {
						proDialog.dismiss();
						proDialog = null;
					}
				} catch (Exception e) {
					if( Logger.debug ) {
						e.printStackTrace();
					}
				}
			}
		}
		proDialog = null;
	}

	/**
	 * 取消请求
	 */
	public void cancelProgress() {
		
		// Asks each registered widget to cancel its outstanding request; the progress dialog
		// itself is not touched.
		if (widgetSet != null) {
			for (CoreWidget widget : widgetSet) {
				widget.cancelRequest();
			}
		}
	}

	/**
	 * 标识Fragment销毁Presenter
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Teardown order: the presenter first, then each widget's pending request is cancelled,
		// and only then are the widgets destroyed.
		if (presenter != null) {
			presenter.onDestroy();
			presenter = null;
		}

		cancelProgress();

		if (widgetSet != null) {
			for (CoreWidget widget : widgetSet) {
				widget.onDestroy();
			}
		}
	}

	/**
	 * 结束后续请求
	 */
	public void onPause() {
		super.onPause();
		
		// Any toast still on screen is cancelled when the fragment leaves the foreground.
		cancelToast();
		if (presenter != null) {
			presenter.onPause();
		}
		
		// Paired with onPageStart in onResume, so the analytics page time covers the visible
		// period.
		MobclickAgent.onPageEnd(getFragmentTAG());
		
		if (widgetSet != null) {
			for (CoreWidget widget : widgetSet) {
				widget.onPause();
			}
		}
	}
	
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Show and hide transactions do not trigger onResume or onPause, so page start and end are
		// also reported here.
		if (hidden) {
			MobclickAgent.onPageEnd(getFragmentTAG());
		} else {
			MobclickAgent.onPageStart(getFragmentTAG());
		}
	};
	
	public boolean getUserVisibleHint() {
		return super.getUserVisibleHint();
	};

	public void onResume() {
		super.onResume();
		
		if (presenter != null) {
			presenter.onResume();
		}

		MobclickAgent.onPageStart(getFragmentTAG());
		
		if (widgetSet != null) {
			for (CoreWidget widget : widgetSet) {
				widget.onResume();
			}
		}

	}
	

	/**
	 * Fragment has no such callback; the host must call this method to pass new intents on to the
	 * widgets.
	 */
	public void onNewIntent( Intent intent) {
		
		if (widgetSet != null) {
			for (CoreWidget widget : widgetSet) {
				widget.onNewIntent(intent);
			}
		}

	}


	public void onStop() {
		super.onStop();
		
		if (widgetSet != null) {
			for (CoreWidget widget : widgetSet) {
				widget.onStop();
			}
		}

	}

	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
	}

	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Stored for goTo, getParam, dialogs and toasts.
		this.activity = activity;
		
	};

	@Override
	public void onStart() {
		super.onStart();

		if (widgetSet != null) {
			for (CoreWidget widget : widgetSet) {
				widget.onStart();
			}
		}
	}

	
	/* *************************************************** */
	/* **************** show Message ********************* */
	/* *************************************************** */

	/**
	 * 显示一个Toast信息
	 */
	public void showToast(int resId) {
		showToast(getResString(resId));
	}

	/**
	 * 注册控件
	 */
	protected void registerWidget(CoreWidget widget) {
		// The set is created on the first call even when the widget is null; null widgets and
		// widgets already in the set are not added.
		if (widgetSet == null) {
			widgetSet = new HashSet<CoreWidget>();
		}
		
		if (widget != null) {
			
			if (!widgetSet.contains(widget)) {
				widgetSet.add(widget);
			}
			
		}
	}


	/**
	 * 显示一个Toast信息
	 */
	public void showToast(String message) {
		// Shown through the ToastManager singleton, which cancelToast clears in onPause.
		ToastManager.getInstance().show( activity , message);
	}


	protected void cancelToast() {
		ToastManager.getInstance().cancel();
	}
	

	/**
	 * 接收数据完结的通知，进行一些UI方面统一的操作
	 */
	public void requestDataFinish() {
		// Hook for the end of a data request; the base version only hides the progress dialog.
		hideProgress();
	}

	/**
	 * 设置Fragment的VIEW的Function
	 * */
	public void setFragmentView(ActivityHolder fragmentView){
		this.fragmentView = fragmentView;
	}
	
	/**
	 * 任一控件处理后返回true，其余控件仍会收到事件
	 */
	public boolean onKeyDownWidget( int keyCode , KeyEvent event ) {
		if (widgetSet == null) {
			return false;
		}
		
		boolean flag = false;
		
		// HashSet order is unspecified, so widgets must not depend on which one receives the key
		// first.
		for (CoreWidget widget : widgetSet) {
			
			if (flag) {
				widget.onKeyDown(keyCode, event);
			} else {
				flag = widget.onKeyDown(keyCode, event);
			}
			
			
		}
		return flag;
	}
	
	/**
	 * 任一控件处理后返回true，其余控件仍会收到事件
	 */
	public boolean onKeyUpWidget( int keyCode , KeyEvent event ) {
		if (widgetSet == null) {
			return false;
		}
		
		// The result is true if any widget returned true, as in onKeyDownWidget.
		boolean flag = false;
		
		for (CoreWidget widget : widgetSet) {
			
			if (flag) {
				widget.onKeyUp(keyCode, event);
			} else {
				flag = widget.onKeyUp(keyCode, event);
			}
		}
		
		return flag;
	}

}
