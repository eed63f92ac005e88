/*
 * Callbacks a host screen implements for WebWidget. Through them the host supplies the page's
 * WebForm and hears about the title, page finish, errors, close requests and full screen;
 * getPicture answers with a file path, or null.
 */
package com.app.widget.webwidgetoriginal;

import android.webkit.WebView;

import com.app.controller.DataCallback;
import com.app.model.form.WebForm;

/**
 * WebWidget回调给宿主页面
 */
public interface OriginalWebWidgetListener {
    /** 要打开的页面 */
    WebForm getForm();

    /** 页面要求关闭 */
    void onFinish();

    /** 主页面加载失败 */
    void webError();

    void title(String title);

    /** 页面状态（如4：关闭请求），返回true表示已处理 */
    boolean onWebViewStatus(int status);

    /** 页面选择图片，回调图片文件路径（取消为null） */
    void getPicture(DataCallback<String> callback);

    void onPageFinish(WebView view);

    /** 页面进入全屏 */
    void webFullScreen();
}
