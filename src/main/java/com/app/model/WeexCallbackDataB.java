package com.app.model;

import com.alibaba.fastjson.JSONObject;

/**
 * Result object handed to a web page callback (e.g. "sid", "error").
 */
public class WeexCallbackDataB extends JSONObject {
}
