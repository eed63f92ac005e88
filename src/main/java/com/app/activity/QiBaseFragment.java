/*
 * Turns fragment lifecycle and ViewPager visibility hints into two callbacks.
 * onFragmentFirstVisible fires once per fragment instance, and onFragmentVisibleChange fires on
 * every visibility change while the view exists.
 */
package com.app.activity;

import android.os.Bundle;

import com.app.base.BaseView;

/**
 * 应用Fragment基类：提供懒加载回调（ViewPager中随setUserVisibleHint变化）
 */
public abstract class QiBaseFragment extends BaseView {

    /**
     * Hints that arrive before onActivityCreated or after onDestroyView are ignored while this is
     * false.
     */
    private boolean viewReady = false;
    /**
     * Never reset, so recreating the view does not trigger onFragmentFirstVisible again.
     */
    private boolean firstVisible = true;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewReady = true;
        // Covers a hint that was already set before the view was ready.
        if (getUserVisibleHint()) {
            dispatchVisible(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (viewReady) {
            dispatchVisible(isVisibleToUser);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewReady = false;
    }

    private void dispatchVisible(boolean visible) {
        if (visible && firstVisible) {
            firstVisible = false;
            onFragmentFirstVisible();
        }
        onFragmentVisibleChange(visible);
    }

    /** 第一次对用户可见 */
    protected void onFragmentFirstVisible() {
    }

    /** 对用户可见状态变化 */
    protected void onFragmentVisibleChange(boolean isVisible) {
    }
}
