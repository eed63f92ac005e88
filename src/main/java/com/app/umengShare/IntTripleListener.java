/*
 * Callback interface that receives three int values in one call.
 */
package com.app.umengShare;

public interface IntTripleListener {
	void onValues(int a, int b, int c);
}
