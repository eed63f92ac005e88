/*
 * Launch screen that opens the main screen or login selection, depending on the stored sid, once
 * the base launch flow calls startFinish, and then closes itself. On API 23 and above it also sets
 * up immersive system bars and records that in QiRuntimeData.
 */
package com.app.kaolaji.splash;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.app.activity.CoreLaunchActivity;
import com.app.form.UserForm;
import com.app.kaolaji.activity.MainActivity;
import com.app.kaolaji.login.LoginSelectionActivity;
import com.app.model.QiRuntimeData;
import com.app.model.RuntimeData;
import com.app.qzl.R;

import spa.lyh.cn.statusbarlightmode.ImmersionConfiguration;
import spa.lyh.cn.statusbarlightmode.ImmersionMode;

public class SplashActivity extends CoreLaunchActivity {
    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
    }

    @Override
    protected void startFinish(boolean waitUpFlag) {
        // MainActivity opens only when the sid is non-empty and contains 's' after its first
        // character. For example, "as1" gives index 1 and goes to MainActivity, while "s1" gives
        // index 0 and goes to login.
        if (!TextUtils.isEmpty(RuntimeData.getInstance().getSid()) && RuntimeData.getInstance().getSid().indexOf('s') > 0) {
            goTo(MainActivity.class, new UserForm());
        } else {
            goTo(LoginSelectionActivity.class);
        }
        // Finishing takes the splash off the back stack, so pressing Back on the next screen won't
        // return here.
        finish();
    }

    @Override
    public void registerSDK() {
        // Configure the immersive system bars on Android 6.0 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ImmersionConfiguration configuration = new ImmersionConfiguration.Builder(
                    this)
                    .enableImmersionMode(100)
                    .setColor(R.color.whites)
                    .build();
            ImmersionMode.getInstance().init(configuration);
            QiRuntimeData.getInstance().setApplySystemBar(true);
        }
    }
}
