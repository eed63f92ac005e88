/*
 * Shows a pull-to-refresh, load-more list of system notices. Both the first load and every refresh
 * go through MessagePresenter.loadLatestChats, and scrolling to the end calls loadMoreChats.
 * Results come back through showSysNotify, which either replaces or extends the adapter's items.
 * requestDataFinish then clears both loading indicators. The presenter is created lazily and
 * shared by the base class, the list callbacks and the adapter.
 */
package com.app.kaolaji.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;

import com.app.activity.QiBaseActivity;
import com.app.base2.BasePresenter;
import com.app.util.CommonUtils;
import com.app.kaolaji.adapter.SysNotifyAdapter;
import com.app.kaolaji.view.SysNotifyView;
import com.app.kaolaji.presenter.MessagePresenter;
import com.app.model.protocol.SysnotifyChatP;
import com.app.qzl.R;
import com.app.view.RequestView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class OfficialMessageActivity extends QiBaseActivity implements RequestView, SysNotifyView {
    @Override
    protected BasePresenter getPresenter() {
        // Returning the lazily created MessagePresenter means the base class and this screen's own
        // calls use the same instance.
        return getMessagePresenter();
    }

    private XRecyclerView recyclerView;
    private MessagePresenter presenter;
    private SysNotifyAdapter adapter;
    /**
     * A vertical layout manager whose smooth scrolls run far faster than the default, so scrolling
     * to a position looks almost instant.
     */
    SpeedLinearLayoutManager layoutManager;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_official_message);
        super.onCreateContent(savedInstanceState);
        initView();
    }

    private void initView() {
        setLeftPic(R.drawable.icon_back_finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitle(R.string.app_message);
        recyclerView = (XRecyclerView) findViewById(R.id.rv_messages);
        layoutManager = new SpeedLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Enabling both gestures routes pull-down to onRefresh and reaching the bottom to
        // onLoadMore in the listener below.
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getMessagePresenter().loadLatestChats();
            }

            @Override
            public void onLoadMore() {
                getMessagePresenter().loadMoreChats();
            }
        });
        adapter = new SysNotifyAdapter(this, presenter);
        recyclerView.setAdapter(adapter);
        // The first page is requested as soon as the list is wired up, through the same path a
        // pull-to-refresh uses.
        getMessagePresenter().loadLatestChats();
    }

    protected MessagePresenter getMessagePresenter() {
        // The presenter is built on first use, so whichever caller runs first creates it and later
        // calls reuse it.
        if (CommonUtils.isNull(presenter)) {
            presenter = new MessagePresenter(this);
        }
        return presenter;
    }


    @Override
    public void showSysNotify(boolean isUpdate, SysnotifyChatP sysnotify) {
        // An update (a refresh) replaces the whole list, while a load-more appends the new page to
        // the items already shown.
        if (isUpdate) {
            if (adapter.getItems().size() > 0) {
                adapter.getItems().clear();
            }
            adapter.getItems().addAll(sysnotify.getMessages());
        } else {
            adapter.getItems().addAll(sysnotify.getMessages());
        }
        // A full data-set notification is used because a refresh may have changed every position.
        adapter.notifyDataSetChanged();

    }

    @Override
    public void requestDataFinish() {
        // Both indicators are ended whichever request finished, since this callback does not say
        // whether a refresh or a load-more triggered it.
        if (!CommonUtils.isNull(recyclerView)) {
            //加载完毕，结束刷新状态
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
        super.requestDataFinish();
    }


    class SpeedLinearLayoutManager extends LinearLayoutManager {

        public SpeedLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {

            LinearSmoothScroller linearSmoothScroller =
                    new LinearSmoothScroller(recyclerView.getContext()) {

                        @Override
                        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                            // This value is milliseconds per pixel. The default
                            // LinearSmoothScroller uses 25 per densityDpi, so this is 250 times
                            // faster. At 480 dpi it gives about 0.0002 ms per pixel, so a 2000 px
                            // scroll takes roughly 0.4 ms.
                            return 0.1f / displayMetrics.densityDpi;
                        }
                    };

            // The target is set before startSmoothScroll so the scroller knows which adapter
            // position to bring into view.
            linearSmoothScroller.setTargetPosition(position);
            startSmoothScroll(linearSmoothScroller);
        }
    }
}
