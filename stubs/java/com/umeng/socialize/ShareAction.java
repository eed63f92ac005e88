// Stand-in for Umeng share (UShare 6.x) ShareAction: hands the media to the platform's app with ACTION_SEND, or reports cancel when it is not installed.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

public class ShareAction {
    private final Activity activity;
    private BaseMediaObject media;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        this.media = media;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (listener != null) {
            listener.onStart(platform);
        }
        if (media == null || !UMShareAPI.get(activity).isInstall(activity, platform)) {
            if (listener != null) {
                listener.onCancel(platform);
            }
            return;
        }
        try {
            activity.startActivity(media.toSendIntent(activity).setPackage(UMShareAPI.packageOf(platform)));
            if (listener != null) {
                listener.onResult(platform);
            }
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(platform, e);
            }
        }
    }
}
