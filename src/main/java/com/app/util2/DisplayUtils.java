/*
 * Caches the screen size, status bar height and density factors in static fields that initialize
 * fills, and converts between px, dp and sp with those factors. initialize has to run before the
 * getters and converters; until then both densities stay 1 and the sizes stay 0. getScreenWidth
 * calls initialize again with the stored context, so it also depends on an earlier initialize
 * call.
 */
package com.app.util2;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayUtils {
	private static int screenWidth,screenHeight,statusBarHeight;
	private static float density = 1;
	private static float scaledDensity = 1;
	private static Context appContext;
	public static void initialize(Context context) {
		appContext = context;
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		// This local hides the static field; it stays 0 if the reflective lookup throws, and is
		// copied to the field afterwards.
		int statusBarHeight = 0;
		try {
			// status bar height read from the internal dimension resource via reflection
			Class<?> clz = Class.forName("com.android.internal.R$dimen");
			Object object = clz.newInstance();
			int statusHeight = Integer.parseInt(clz
					.getField("status_bar_height").get(object).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(
					statusHeight);
		} catch (Exception e) {
			e.printStackTrace();
		}
		DisplayUtils.statusBarHeight = statusBarHeight;

		density = context.getResources().getDisplayMetrics().density;
		scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;

	}

	public static int getStatusBarHeight() {
		return statusBarHeight;
	}
	
	public static int getScreenWidth() {
		// Reloads all the cached metrics, height and status bar included, before returning the
		// width.
		initialize(appContext);
		return screenWidth;
	}

	public static int getScreenHeight() {
		return screenHeight;
	}
	
	public static int pxToDp(float pxValue) {
		// Adding 0.5f before the cast rounds non-negative values to the nearest integer, e.g. 50
		// px at density 3 gives 16.67 + 0.5 = 17.17, so 17.
		return (int) (pxValue / density + 0.5f);
	}

	public static int dpToPx(float dpValue) {
		return (int) (dpValue * density + 0.5f);
	}

	public static int pxToSp(float pxValue) {
		return (int) (pxValue / scaledDensity + 0.5f);
	}

	public static int spToPx(float spValue) {
		return (int) (spValue * scaledDensity + 0.5f);
	}

}
