/*
 * Draws a bold, non-underlined span in the paint's link color that opens a URL through the main
 * controller when tapped.
 */
package com.app.widget;

import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.app.controller.ControllerHub;

public class LinkSpan extends ClickableSpan {
	private String text = "";//描述文本
	private String target;
	
	public LinkSpan(String text) {
		this.text = text;
	}
	
	public LinkSpan(String text, String target) {
		this.text = text;
		this.target = target;
	}
	
    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(ds.linkColor);//设置链接颜色
        ds.setUnderlineText(false);// false 不需要下划线
        ds.setFakeBoldText(true);//设置为粗体字
    }

	@Override
	public void onClick(View widget) {
		// A null or empty target means the span's own text is opened as the URL.
		if (TextUtils.isEmpty(target)) {
			ControllerHub.getMainController().openUrl(text);
		} else {
			ControllerHub.getMainController().openUrl(target);
		}
	}
}
