package com.app.view;

/**
 * View-Presenter分层
 */
public interface RequestView {
    //开始请求数据
    void startRequestData();

    //提示网络链接异常
    void netUnable();

    //网络未成功连接
    void netUnablePrompt();

    //请求数据，数据返回后

    void requestDataFinish();

    //Toast弹框
    void showToast(int id);

    //Toast弹框
    void showToast(String str);

    //数据请求失败
    void requestDataFail(String error);
}
