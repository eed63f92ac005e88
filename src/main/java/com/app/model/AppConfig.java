package com.app.model;

import android.app.Activity;
import android.app.Service;

/**
 * App settings given to AppController.initAppConfig/initRuntime at start-up.
 */
public class AppConfig {
    /** Server address that request paths are joined to (RuntimeData.getURL), e.g. "https://host/". */
    public String baseUrl;
    /** App code: x-code header, "code" field and the app's URL scheme. */
    public String xCode;
    /** x-api-version header. */
    public String api_version = BaseConst.API_VERSION;
    /** Distribution channel: x-fr header and "fr" field. */
    public String channel;
    /** Small icon of notifications. */
    public int notificationImg;
    /** Service handed to the push SDK. */
    public Class<? extends Service> msgPushService;
    /** Intent service that receives the push SDK's messages. */
    public Class<? extends Service> pushService;
    /** Background service started for offline push messages. */
    public Class<? extends Service> service;
    /** Activity a tap on the foreground-service notification opens. */
    public Class<? extends Activity> startActivity;
}
