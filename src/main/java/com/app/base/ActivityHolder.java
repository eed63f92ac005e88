package com.app.base;

import android.app.Activity;

/**每个Fragment所属的Activity或者宿主*/
public interface ActivityHolder {
	
	/**每个Fragment都依赖于一个Activity*/
	public Activity getActivity();
	
}
