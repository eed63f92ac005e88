/*
 * Builds a bottom sheet of share buttons, each tagged with a platform, and shares a screenshot of
 * the anchor view to the platform whose button is tapped. showPopup records the activity and share
 * data and returns the window without showing it, so the caller must show it; setAnchorView must
 * run before a tap or nothing is shared. A tap checks that the app is installed, captures the
 * anchor view, hands it to the SDK's ShareAction with a progress dialog during the share, then
 * dismisses, which restores window alpha and notifies the DismissListener.
 */
package com.app.umengShare;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.model.BaseConst;
import com.app.qzl.R;
import com.app.model.protocol.SimpleResultP;
import com.app.ui.ToastManager;
import com.app.util.DeviceInfo;
import com.app.util.Logger;
import com.app.util2.BitmapUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.SocializeUtils;

/**
 * Singleton sheet of share targets that shares a screenshot of anchorView. The PopupWindow and its
 * views are built with the calling activity's context and reused while showPopup is called from
 * that same activity.
 */
public class ShareDialog implements View.OnClickListener {

    /**
     * Created lazily on the first getInstance call and also driven by ShareManager, so the anchor
     * view, activity and popup persist across callers.
     */
    private static ShareDialog instance;

    private PopupWindow popupWindow = null;
    private Activity activity;
    private TextView wechatCircleView;
    private TextView wechatView;
    private TextView sinaView;
    private TextView qqView;
    private TextView qzoneView;
    private TextView extraView;
    private SimpleResultP shareData; // 分享内容
    private DismissListener listener;

    private ProgressDialog progressDialog;
    private Bitmap shareBitmap = null;

    private View anchorView; // 截屏view

    public static ShareDialog getInstance() {
        if (instance == null) {
            instance = new ShareDialog();
        }
        return instance;
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public PopupWindow showPopup(final Activity activity, final SimpleResultP shareData) {
        this.activity = activity;
        this.shareData = shareData;

        // A new progress dialog is made on every call, even when the popup is reused, so it always
        // belongs to the latest activity.
        progressDialog = new ProgressDialog(activity);

        // Rebuilds when there is no popup yet or its views were inflated with another activity;
        // showing from A and then from B rebuilds, while showing from A twice reuses the window.
        if (popupWindow == null || popupWindow.getContentView().getContext() != activity) {
            View view = LayoutInflater.from(activity).inflate(R.layout.pop_share, null);
            initViews(view);

            popupWindow = new PopupWindow(activity);
            popupWindow.setWidth(DeviceInfo.getScreenWidth(activity));
            popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.setAnimationStyle(R.style.popupwindow_anim_style);
            // On older platform versions a PopupWindow dismisses on outside touch or back only
            // when it has a background drawable.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setContentView(view);
            popupWindow.setFocusable(true);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Undoes any dimming the caller applied through setWindowAlpha.
                    setWindowAlpha(1.0f);
                    // The field is read at dismiss time, so a listener set after showPopup is
                    // still called.
                    if (listener != null) {
                        listener.onDismiss();
                    }
                }
            });

        }

        return popupWindow;
    }

    /**
     * Binds the five platform buttons to their SHARE_MEDIA values through ShareTag; the cancel
     * button gets no tag and is recognised by its id.
     */
    void initViews(View view) {
        wechatCircleView = (TextView) view.findViewById(R.id.tv_wxcirle);
        bindShareTarget(wechatCircleView, SHARE_MEDIA.WEIXIN_CIRCLE);
        wechatView = (TextView) view.findViewById(R.id.tv_wechat);
        bindShareTarget(wechatView, SHARE_MEDIA.WEIXIN);
        qqView = (TextView) view.findViewById(R.id.tv_qq);
        bindShareTarget(qqView, SHARE_MEDIA.QQ);
        qzoneView = (TextView) view.findViewById(R.id.tv_qzone);
        bindShareTarget(qzoneView, SHARE_MEDIA.QZONE);
        sinaView = (TextView) view.findViewById(R.id.tv_sina);
        bindShareTarget(sinaView, SHARE_MEDIA.SINA);
        view.findViewById(R.id.txt_cancle_share).setOnClickListener(this);
    }

    /**
     * The tag carries the platform, so one shared click handler learns the target from the view
     * alone.
     */
    void bindShareTarget(TextView textView, SHARE_MEDIA mShareMedia) {
        ShareTag tag = new ShareTag();
        tag.setMedia(mShareMedia);
        textView.setTag(tag);
        textView.setOnClickListener(this);
    }

    /**
     * Below 1 dims the activity's window and 1 restores it; does nothing before the first
     * showPopup or after release has cleared the activity.
     */
    public void setWindowAlpha(float alpha) {
        if (activity != null) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.alpha = alpha;
            activity.getWindow().setAttributes(params);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Every click, cancel included, is ignored until showPopup has been given non-null share
        // data.
        if (shareData == null) {
            return;
        }
        if (id == R.id.txt_cancle_share) {
            // 取消分享
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } else {
            if (v.getTag() == null) {
                return;
            }
            ShareTag tag = (ShareTag) v.getTag();
            if (tag == null) {
                return;
            }
            // When the target app is missing, a toast is shown and the popup stays open so another
            // platform can be picked.
            if (!isInstalled(activity, tag.getMedia())) {
                ToastManager.getInstance().show(activity, "手机未安装此app!");
                return;
            }
            // The share starts before dismissing, and dismissing runs the dismiss listener that
            // resets alpha.
            shareScreenshot(tag.getMedia());
            popupWindow.dismiss();
        }
    }

    /**
     * Shares the anchor view's current rendering as an image; with no anchor view, or when
     * capturing returns null, nothing is shared and no callback runs.
     */
    public void shareScreenshot(SHARE_MEDIA shareMedia) {
        if (anchorView == null) {
            return;
        }

        // 获取界面控件的截图
        shareBitmap = BitmapUtils.viewToBitmap(anchorView);
        if (shareBitmap != null) {

            UMImage image = new UMImage(activity, shareBitmap);
            // 分享
            new ShareAction(activity)
                    .withMedia(image)
                    .setPlatform(shareMedia)
                    .setCallback(new UMShareListener() {
                        // onStart calls SocializeUtils.safeShowDialog; result, error and cancel all call
                        // SocializeUtils.safeCloseDialog on the same dialog, so keep the three end paths
                        // matching.
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                            // Null after release for this activity, so callbacks arriving later
                            // leave the dialog alone.
                            if (progressDialog != null) {
                                SocializeUtils.safeShowDialog(progressDialog);
                            }
                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            if (progressDialog != null) {
                                SocializeUtils.safeCloseDialog(progressDialog);
                            }
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            Logger.log(BaseConst.DEBUG_TAG, "onError:()");
                            if (progressDialog != null) {
                                SocializeUtils.safeCloseDialog(progressDialog);
                            }
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            Logger.log(BaseConst.DEBUG_TAG, "onCancel:()");
                            if (progressDialog != null) {
                                SocializeUtils.safeCloseDialog(progressDialog);
                            }
                        }
                    }).share();

        }

    }

    public boolean isInstalled(Activity activity, SHARE_MEDIA shareMedia) {
        return UMShareAPI.get(activity).isInstall(activity, shareMedia);
    }

    /**
     * The host activity forwards its onActivityResult here so the SDK can finish share flows that
     * return through it.
     */
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }

    public void setListener(DismissListener listener) {
        this.listener = listener;
    }

    public interface DismissListener {
        void onDismiss();
    }

    /**
     * The SDK is released for any non-null activity, but the activity, popup and progress dialog
     * are forgotten only when it is the one last passed to showPopup.
     */
    public void release(Activity activity) {
        if (activity != null) {
            UMShareAPI.get(activity).release();
        }
        if (activity == this.activity) {
            this.activity = null;
            popupWindow = null;
            progressDialog = null;
        }
        // The screenshot is recycled whichever activity is released.
        if (shareBitmap != null && !shareBitmap.isRecycled()) {
            shareBitmap.recycle();
            shareBitmap = null;
        }
    }
}
