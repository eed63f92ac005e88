/*
 * Builds vertical slide animations that move a view by its own height: up into place to show it,
 * and down out of place to hide it.
 */
package com.app.util;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slide animations for the bottom choice panels (shown by sliding up, hidden by sliding down).
 */
public class AnimationUtil {
    private static final long DURATION = 300;

    public static Animation showAnimation() {
        return slide(1f, 0f);
    }

    public static Animation hideAnimation() {
        return slide(0f, 1f);
    }

    /**
     * Offsets are fractions of the view's own height: 1f is one full height below its place, and
     * 0f is the place itself.
     */
    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        return animation;
    }
}
