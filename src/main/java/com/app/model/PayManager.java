/*
 * Abstract base for payment flows: subclasses supply the start action and the success, failure and
 * cancel tips, while pay, success, fail and cancel run the shared steps. pay stores the form and
 * the current activity, which later calls use for progress dialogs and toasts. Outcomes go into
 * the controller cache under "sdk_result" and are reported by a broadcast whose WebForm carries a
 * URL resolved from the payment's result_url config key.
 */
package com.app.model;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.app.activity.CoreActivity;
import com.app.controller.AppController;
import com.app.controller.ControllerLocator;
import com.app.model.form.PayForm;
import com.app.model.form.WebForm;
import com.app.model.protocol.PaymentsP;

/**
 * 支付抽象管理器
 */
public abstract class PayManager {
	
	protected AppController appController = null;
	protected CoreActivity currentActivity = null;
	protected PayForm payForm = null;
	protected PaymentsP payment = null; 
	
	public PayManager(){
		appController = ControllerLocator.getAppController();
	}
	
	/**
	 * 支付抽象动作
	 * @param ob 支付表单
	 */
	public boolean pay(PayForm ob){
		// Runs before payForm and currentActivity are assigned, so it sees the values left by any
		// earlier call.
		startProcess();
		payForm = ob;
		setCurrentActivity();
		return false;
	}
	
	/**
	 * 支付抽象开始动作
	 */
	abstract public void startProcess();
	
	/**
	 * 支付成功
	 */
	public void success(){
		stopProcess();
		if(payForm.showTip)
			showSuccessTip();
		appController.putCacheValue("sdk_result", "success");
		if(!TextUtils.isEmpty(payment.getResult_url()))
			sendResultBroadcast();
	}
	
	/**
	 * 支付失败
	 */
	public void fail(){
		stopProcess();
		appController.removeCacheValue("wxpay_appid");
		if(payForm.showTip)
			showFailTip();
		// The fail result is cached only when a result URL exists, whereas success caches its
		// result unconditionally.
		if(payment != null && !TextUtils.isEmpty(payment.getResult_url())){
			appController.putCacheValue("sdk_result", "fail");
			sendResultBroadcast();
		}
	}
	
	/**
	 * 支付成功提示
	 */
	abstract public void showSuccessTip();
	
	/**
	 * 支付失败提示
	 */
	abstract public void showFailTip();
	
	/**
	 * 支付取消
	 */
	public void cancel(){
		showCancelTip();
		sendResultBroadcast();
	}
	
	/**
	 * 支付取消提示
	 */
	abstract public void showCancelTip();
	
	/**
	 * 设置当前Activity
	 */
	protected void setCurrentActivity() {
		currentActivity = (CoreActivity)appController.getCurrentActivity();
	}
	
	/**
	 * 开始处理
	 * 
	 */
	protected void startProcess(int message) {
		// message is a string resource id; with no current activity no progress is shown.
		if(null!=currentActivity){
			currentActivity.showProgress(currentActivity.getString(message), true);
		}
	}
	
	/**
	 * 停止处理
	 * 
	 */
	protected void stopProcess() {
		if(null!=currentActivity){
			currentActivity.hideProgress();
		}
	}
	
	/**
	 * 吐司
	 * 
	 */
	protected void showToast(int message) {
		Toast.makeText(currentActivity, message, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * 发送支付结果广播
	 * 
	 */
	protected void sendResultBroadcast(){
		// result_url holds a config key, which the controller resolves to the URL that is sent.
		sendBroadcast(appController.getConfigValue(payment.getResult_url()));
	}
	
	/**
	 * 刷新WebView
	 * 
	 */
	protected void webViewRefresh(){
		// An empty URL goes out on the same broadcast action as the payment result.
		sendBroadcast("");
	}
	
	private void sendBroadcast(String url){
		Intent intent = new Intent();
		intent.setAction("action.com.google.web.load");
		WebForm ob = new WebForm();
		ob.setUrl(url);
		appController.putFormExtra(intent, ob);// 添加数据到intent
		appController.getContext().sendBroadcast(intent);
	}
	
}
