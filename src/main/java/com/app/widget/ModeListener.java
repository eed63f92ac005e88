/*
 * Callback for switching between single and multiple mode.
 */
package com.app.widget;

public interface ModeListener {
    public static final int MODE_SINGLE = 1;
    public static final int MODE_MULTI = 2;

    public void onModeChanged(int newMode);
}
