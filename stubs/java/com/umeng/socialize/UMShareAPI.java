// Stand-in for Umeng share (UShare 6.x) UMShareAPI: tells whether a platform's app is installed; no SDK state to forward or release.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(packageOf(platform), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Platform results come back through the share intent, so there is nothing to forward. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }

    static String packageOf(SHARE_MEDIA platform) {
        switch (platform) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
                return "com.tencent.mm";
            case SINA:
                return "com.sina.weibo";
            default:
                return "com.tencent.mobileqq";
        }
    }
}
