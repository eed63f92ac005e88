/*
 * SwipeRefreshLayout that stops intercepting a gesture once it sees that the gesture is mostly
 * sideways, so the touches stay with the child. Each ACTION_DOWN records the start point and
 * clears the flag. A move past the system touch slop whose horizontal distance exceeds its
 * vertical distance sets the flag, and from then on every move of that gesture returns false.
 */
package com.app.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Pull-to-refresh that leaves mostly sideways drags to its children (banners, pagers).
 */
public class CustomSwipeToRefresh extends SwipeRefreshLayout {
    private final int touchSlop;
    private float startX, startY;
    private boolean horizontal;

    public CustomSwipeToRefresh(Context context) {
        this(context, null);
    }

    public CustomSwipeToRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                horizontal = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (horizontal) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                // E.g. with a slop of 16, a move of dx 20 and dy 10 counts as horizontal, while dx
                // 20 and dy 25 is still passed to the refresh layout.
                if (dx > touchSlop && dx > Math.abs(ev.getY() - startY)) {
                    horizontal = true;
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
