/*
 * A single-method callback that delivers a string key together with a fastjson JSONObject.
 */
package com.app.session;

import com.alibaba.fastjson.JSONObject;

/**
 * weex的callback 回调
 */

public interface WeexCallback {
     void weexCallback(String key, JSONObject object);
}
