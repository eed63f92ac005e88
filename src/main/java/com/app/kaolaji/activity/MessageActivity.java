/*
 * Message centre screen. It shows the latest official notice with an unread badge, the service
 * account number with a copy action, and an entry for calling customer service. Startup data
 * (BootStrap) is read from the QiRuntimeData cache and is fetched through StartupPresenter only
 * when it is missing. That reply arrives in showUnReadBootStrap, which caches it, fills in the
 * number text and, if a call was waiting, places the call. The unread summary is requested once in
 * initViews and delivered through showUnRead.
 */
package com.app.kaolaji.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.activity.QiBaseActivity;
import com.app.base2.BasePresenter;
import com.app.util.CommonUtils;
import com.app.controller.ControllerHub;
import com.app.kaolaji.presenter.StartupPresenter;
import com.app.kaolaji.view.UnReadView;
import com.app.model.BootStrap;
import com.app.model.QiRuntimeData;
import com.app.model.protocol.UnReadP;
import com.app.model.protocol.bean.SysNotifyChatB;
import com.app.qzl.R;
import com.app.util.Logger;
import com.google.gson.Gson;

/**
 * 消息中心
 */
public class MessageActivity extends QiBaseActivity implements View.OnClickListener, UnReadView {
    private TextView weixinMsgView;//微信号
    private TextView copyWeixinView;//复制微信号
    private View onlineView;//在线客服布局
    private View officialView;//官方消息布局
    private TextView officialTitleView;//官方消息标题
    private TextView officialTimeView;//官方消息时间
    private TextView officialContentView;//官方消息内容
    private TextView unreadCountView;//未读消息
    private StartupPresenter presenter;
    /**
     * Local copy of the startup data. It stays null until it is found in the cache or delivered by
     * showUnReadBootStrap, and both the call action and the copy action check it.
     */
    private BootStrap bootStrap;
    /**
     * Set by a call tap that comes before the startup data has arrived, and cleared as soon as the
     * call is placed, so one tap leads to at most one call.
     */
    private boolean callOnLoad;//加载到启动参数后拨打客服电话

    @Override
    public BasePresenter getPresenter() {
        return obtainPresenter();
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message);
        super.onCreateContent(savedInstanceState);
        initViews();
    }

    private void initViews() {
        setLeftPic(R.drawable.icon_back_finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitle(getString(R.string.app_message));
        onlineView = findViewById(R.id.v_online);//在线客服布局
        officialView = findViewById(R.id.v_official);//官方消息布局
        officialTitleView = (TextView) findViewById(R.id.tv_official);//官方消息标题
        officialTimeView = (TextView) findViewById(R.id.tv_official_time);//官方消息时间
        officialContentView = (TextView) findViewById(R.id.tv_official_content);//官方消息内容
        unreadCountView = (TextView) findViewById(R.id.tv_count);//未读消息
        weixinMsgView = (TextView) findViewById(R.id.txt_msg_wx);//微信号
        copyWeixinView = (TextView) findViewById(R.id.txt_copy_wx);//复制微信号


        // Prefers the runtime cache. A network load starts only when the cache is empty or has no
        // account number; presenter is used directly, so getPresenter must already have created
        // it.
        bootStrap = QiRuntimeData.getInstance().getBootStrap();
        if (bootStrap != null && !TextUtils.isEmpty(bootStrap.getWeixin_no())) {
            // The number is wrapped in a font tag so that Html.fromHtml renders it in the accent
            // colour after the fixed prefix.
            String html = "关注公众号：<font color='#FF4767'>" + QiRuntimeData.getInstance().getBootStrap().getWeixin_no() + "</font>";
            weixinMsgView.setText(Html.fromHtml(html));
        } else {
            presenter.loadBootStrap();
        }
        copyWeixinView.setOnClickListener(MessageActivity.this);
        bindClickListeners();
        // Requested on every creation; the result arrives through showUnRead and fills the
        // official notice row.
        presenter.loadUnreadCount();
    }

    public StartupPresenter obtainPresenter() {
        if (presenter == null) {
            presenter = new StartupPresenter(this);
        }
        return presenter;
    }

    private void bindClickListeners() {
        onlineView.setOnClickListener(this);//在线客服布局
        officialView.setOnClickListener(this);//官方消息布局
    }

    // 点击事件处理
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_official://官方消息布局
                // The badge is hidden locally before the notice list opens. Only a later unread
                // reply with a non-zero count shows it again.
                unreadCountView.setVisibility(View.GONE);
                goTo(OfficialMessageActivity.class);
                break;
            case R.id.v_online://在线客服布局
                // Without startup data there is no phone number, so it is loaded and
                // showUnReadBootStrap makes the call.
                if (bootStrap == null) {
                    callOnLoad = true;
                    presenter.loadBootStrap();
                    return;
                }
                CommonUtils.callPhone(this, bootStrap.getService_phone());
                break;
            case R.id.txt_copy_wx:
                // With no startup data, or with an empty account number, the tap does nothing.
                if (bootStrap == null || (bootStrap != null && TextUtils.isEmpty(bootStrap.getWeixin_no()))) {
                    return;
                }
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData
                        .newPlainText("Label", bootStrap.getWeixin_no() + "");
                clipboard.setPrimaryClip(clip);
                showToast("复制成功");
                ControllerHub.getMainController().openUrl("weixin://");
                break;
        }
    }

    public void showUnReadInfo(UnReadP unReadP) {
        // Each field of the last message replaces the layout text only when it is non-empty, so a
        // missing field keeps the default text.
        SysNotifyChatB notifyChat = unReadP.getLast_message();
        Logger.log("wzc", "unReadP:" + new Gson().toJson(notifyChat));
        if (!CommonUtils.isNull(notifyChat)) {
            if (!TextUtils.isEmpty(notifyChat.getContent())) {
                officialContentView.setText(notifyChat.getContent());
            }
            if (!TextUtils.isEmpty(notifyChat.getCreated_at_text())) {
                officialTimeView.setText(notifyChat.getCreated_at_text());
            }
            if (!TextUtils.isEmpty(notifyChat.getType_text())) {
                officialTitleView.setText(notifyChat.getType_text());
            }
        }
        // A count of 0 leaves the badge as it was. For example, a count of 3 sets the text "3" and
        // makes the badge visible.
        if (unReadP.getUnread_num() != 0) {
            unreadCountView.setText(String.valueOf(unReadP.getUnread_num() + ""));
            unreadCountView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showUnReadBootStrap(BootStrap bootStrap) {
        // A null reply is ignored and leaves callOnLoad set, so the next successful load still
        // places the waiting call.
        if (bootStrap != null) {
            QiRuntimeData.getInstance().setBootStrap(bootStrap);
            this.bootStrap = bootStrap;
            if (callOnLoad) {
                callOnLoad = false;
                CommonUtils.callPhone(this, bootStrap.getService_phone());
            }
            if (!TextUtils.isEmpty(bootStrap.getWeixin_no())) {
                String html = "关注公众号：<font color='#FF4767'>" + QiRuntimeData.getInstance().getBootStrap().getWeixin_no() + "</font>";
                weixinMsgView.setText(Html.fromHtml(html));
            }
        }
    }

    @Override
    public void showUnRead(UnReadP unReadP) {
        // Presenter callback that passes the reply straight to showUnReadInfo.
        showUnReadInfo(unReadP);
    }

}
