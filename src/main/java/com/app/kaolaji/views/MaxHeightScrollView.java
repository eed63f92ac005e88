/*
 * ScrollView whose height is capped at half the screen. onMeasure replaces the incoming height
 * spec with an AT_MOST spec of half the display height before normal measuring. If the context
 * isn't an Activity, the cast fails, the exception is printed and the original spec is used.
 */
package com.app.kaolaji.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.ScrollView;

public class MaxHeightScrollView extends ScrollView {

	private Context context;

	public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
	}

	public MaxHeightScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MaxHeightScrollView(Context context) {
		this(context, null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		try {
			Activity activity = (Activity) context;
			Display d = activity.getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
			DisplayMetrics  dm = new DisplayMetrics(); 
			d.getMetrics(dm);
			// For example, a display 1920 pixels tall gives h = 960.
			int h =  dm.heightPixels/2;
			// AT_MOST lets content shorter than the cap keep its own height, while taller content
			// scrolls within the cap.
			int hMeasure = MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST);
			heightMeasureSpec = hMeasure;
		} catch (Exception e) {
			e.printStackTrace();

		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}
}
