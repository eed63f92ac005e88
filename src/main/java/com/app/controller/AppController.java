package com.app.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.app.activity.CoreActivity;
import com.app.download.DownloadTask;
import com.app.model.AppConfig;
import com.app.model.RuntimeData;
import com.app.model.form.Form;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.ProtocolUrlListP;

/**
 * 应用级控制器接口
 */
public interface AppController {

    /**
     * @param intent
     * @return 从intent保存的对象中提取具体对象，并进行类型转换
     */
    <T> T readIntentExtra(Intent intent);

    /**
     * 初始化整体应用框架
     *
     * @param context
     * @param conf    框架主配置信息
     */
    void initAppConfig(Context context, AppConfig conf);

    /**
     * 初始化运行时额外数据
     *
     * @param context
     * @param conf
     * @param data
     */
    void initRuntime(Context context, AppConfig conf, RuntimeData data);

    /**
     * 获取框架预设的配置信息
     *
     * @return
     */
    AppConfig getAppConfig();

    /**
     * 获取对应的配置项目值
     *
     * @param key
     * @return
     */
    String getConfigValue(String key);

    /**
     * 获取对应的配置项目值
     *
     * @param key
     * @param must_exist
     * @return
     */
    String getConfigValue(String key, boolean must_exist);

    /**
     * 设置配置项
     *
     * @param key 配置项目key值
     * @param val 配置项目的value值
     */
    void saveConfigValue(String key, String val);

    /**
     * 重新加载配置
     */
    void reloadConfig();

    /**
     * Removes one configuration entry by key, the counterpart of saveConfigValue.
     */
    void removeConfigValue(String key);

    /**
     * 访问远程接口，并将返回值通过callback返回
     *
     * @param type    基础路径的类型
     * @param methods string，调用url的方法名
     * @param params  string，接口参数
     * @param cb      数据获取后的回调方法
     */
    void submitRequest(String type, String methods, String params, DataCallback<GeneralResultP> cb);

    /**
     * 下载文件操作
     *
     * @param task 下载的task
     */
    void startDownload(DownloadTask task);

    /**
     * 缓存存储对象
     *
     * @param key   名字
     * @param value object对象
     */
    void putCacheValue(String key, Object value);

    /**
     * 删除目标键值缓存
     *
     * @param key
     */
    void removeCacheValue(String key);

    /**
     * 获取缓存数据
     *
     * @param key     名字
     * @param deleted
     * @param <T>     类型安全的获取对象
     * @return
     */
    <T> T getCacheValue(String key, boolean deleted);

    /**
     * 获取目标值在缓存系统中的文件地址
     *
     * @param key
     * @return
     */
    String getCacheFilePath(String key);

    /**
     * 执行对应Activity跳转逻辑，并传递对象
     *
     * @param currAct
     * @param nextClazz
     * @param form
     * @param finishSelf
     * @param tar_form
     */
    void startActivityWithForm(Activity currAct, Class<? extends Activity> nextClazz,
                               Form form, boolean finishSelf, int tar_form);

    /**
     * 执行对应Activity跳转逻辑，并传递对象
     *
     * @param nextClazz
     * @param form
     */
    void startActivityWithForm(Class<? extends Activity> nextClazz, Form form);

    /**
     * Like startActivityWithForm, but expects a result back; finish and tar_form_id mirror
     * finishSelf and tar_form of the four-argument variant.
     */
    void startActivityWithFormForResult(Class<? extends Activity> nextClazz,
                                        Form form, boolean finish, int tar_form_id);

    /**
     * intent中 extra附带FORM数据
     *
     * @param intent
     * @param form
     */
    void putFormExtra(Intent intent, Form form);

    /**
     * 获取当前的正在活动的Activity
     *
     * @return
     */
    Activity getCurrentActivity();

    /**
     * Application全局CONTEXT上下文
     *
     * @return
     */
    Context getContext();

    /**
     * 注册与销毁Activity
     *
     * @param act
     */
    void registerActivity(Activity act);

    /**
     * Counterpart of registerActivity; each registered activity should be unregistered when it is
     * destroyed so the list of live activities stays accurate.
     */
    void unregisterActivity(Activity act);

    /**
     * 是否处于登陆状态
     *
     * @return
     */
    boolean isLoggedIn();

    /**
     * Sets the value reported by isLoggedIn.
     */
    void setLoginState(boolean state);

    /**
     * Sets whether the app logs in automatically.
     */
    void setAutoLogin(boolean autoLogin);

    /**
     * Delivers the general result data through the callback.
     */
    void fetchGeneralResult(DataCallback<GeneralResultP> callback);

    /**
     * 获取请求地址数据
     *
     * @param callback
     */
    void fetchUrlList(DataCallback<ProtocolUrlListP> callback);

    /**
     * 退出应用程序
     */
    void exitApp();

    /**
     * 注销Session缓存
     */
    void clearSession();

    /**
     * 销毁所有活动Activity
     */
    void finishAllActivities();

    /**
     * @return 主事件入口
     */
    MainController getSessionController();

    /** The app's link router: app:// links, WeChat links and web pages. */
    com.app.controller.api.BaseUrlHandler getFunctionRouter();

    /**
     * 重启应用
     */
    void restartApp();

    /**
     * 获取主Activity
     *
     * @return
     */
    CoreActivity getMainActivity();

    /**
     * 信息通知栏
     *
     * @param context
     * @param id
     * @param info
     */
    void showNotification(Context context, int id, String info);

    /**
     * 加载地址坐标
     *
     * @param callback
     */
    void loadCoordinates(DataCallback<double[]> callback);
}
