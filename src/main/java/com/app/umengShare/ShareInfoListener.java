/*
 * Callback that hands a ShareInfo object to the code that asked for one.
 */
package com.app.umengShare;

public interface ShareInfoListener {
	void onShareInfo(ShareInfo shareInfo);
}
