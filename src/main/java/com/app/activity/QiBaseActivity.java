/*
 * Base activity for app pages. When runtime data enables it, it tints the status bar with the
 * whites colour after subclass content is created, and it picks the status bar icon colour from
 * the tint's brightness.
 */
package com.app.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.app.model.QiRuntimeData;
import com.app.core.R;

/**
 * 应用Activity基类：启用时给状态栏着色（活动栈由CoreActivity经AppController登记）
 */
public abstract class QiBaseActivity extends CoreActivity {

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        if (QiRuntimeData.getInstance().isApplySystemBar()) {
            dynamicChangedSystemBarColor(R.color.whites);
        }
    }

    /**
     * 状态栏设为指定颜色资源，浅色时使用深色状态栏图标
     */
    protected void dynamicChangedSystemBarColor(int colorRes) {
        // Below Android 6.0 nothing changes, since the light status bar flag needs that level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        int color = ContextCompat.getColor(this, colorRes);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Brightness uses the weights 299, 587 and 114 per mille. White scores 255 and turns dark
        // icons on, while a grey of 128 stays under 160 and clears the flag; all other system UI
        // flags are kept.
        boolean light = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000 > 160;
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
