/*
 * Facade over the share SDK and the ShareDialog singleton. init is called once with the
 * application; shareInvite, shareImage and shareCoupon each build one media object (web link,
 * image, mini-program card) and share it straight to the given platform, with ShareCallback
 * toasting the outcome. The screenshot popup is driven through setRootView, setBackgroundAlpha and
 * createSharePopup, which forward to ShareDialog; the host activity forwards onActivityResult and
 * calls release when destroyed.
 */
package com.app.umengShare;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.app.model.RuntimeData;
import com.app.model.protocol.MerchantCouponP;
import com.app.model.protocol.SimpleResultP;
import com.app.model.protocol.bean.FriendsInviteB;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

public class ShareManager {

	private static ShareManager instance;

	private ProgressDialog progressDialog = null;
	private UMWeb webMedia = null;
	private PermissionCallback permissionCallback = null;

	/**
	 * Told when sharing needs the storage permission the app does not have yet.
	 */
	public interface PermissionCallback {
		void onPermissionRequired();
	}

	public static ShareManager getInstance() {
		if (instance == null) {
			instance = new ShareManager();
		}
		return instance;
	}

	/**
	 * UMShareAPI.get is called only for its side effect of setting the SDK up with the
	 * application; the returned instance is discarded.
	 */
	public void init(Application mApplication) {
		// 强制调用，进行初始化。
		UMShareAPI.get(mApplication);
	}

	/**
	 * 分享一个页面
	 *
	 * @param activity   activity
	 * @param shareMedia SHARE_MEDIA
	 */
	public void shareInvite(Activity activity, SHARE_MEDIA shareMedia,
							 FriendsInviteB friendsInviteB) {
		// The invite bean supplies link, title and description, and the thumbnail image is built
		// from its icon value.
		UMWeb web = new UMWeb(friendsInviteB.getShare_url());
		web.setTitle(friendsInviteB.getTitle());// 标题
		web.setThumb(new UMImage(activity, friendsInviteB.getIcon()));// 缩略图
		web.setDescription(friendsInviteB.getDesr());// 描述
		new ShareAction(activity)
				.withMedia(web)
				.setPlatform(shareMedia)
				.setCallback(new ShareCallback(activity))
				.share();
	}

	public void shareImage(Activity activity, SHARE_MEDIA shareMedia, Bitmap bitmap) {
		progressDialog = new ProgressDialog(activity);
		UMImage image = new UMImage(activity, bitmap);
		// The image serves as its own thumbnail.
		image.setThumb(image);
		new ShareAction(activity).withMedia(image)
				.setPlatform(shareMedia)
				.setCallback(new ShareCallback(activity))
				.share();
	}

	public void shareCoupon(Activity activity, SHARE_MEDIA shareMedia, Bitmap bitmap, MerchantCouponP merchantCouponP) {
		// The card URL comes from RuntimeData for a relative register path with a fixed code
		// query; the page path set below carries the share history id as scene, so id 42 gives
		// "pages/index/index?scene=42".
		UMMin umMin = new UMMin(RuntimeData.getInstance().getURL("m/users/register?code=demo"));
		// 小程序封面图
		umMin.setThumb(new UMImage(activity, bitmap));
		// 小程序标题
		umMin.setTitle(merchantCouponP.getMerchant_coupon().getStore_name() + "赠送给您" + merchantCouponP.getMerchant_coupon().getAmount() + "兑换券，快来领取吧");
		// 小程序页面路径
		umMin.setPath("pages/index/index?scene=" + merchantCouponP.getShare_history_id());
		// 小程序原始id
		umMin.setUserName("YOUR_MINI_PROGRAM_ID");
		// The outcome is reported only by toast through ShareCallback.
		new ShareAction(activity)
				.withMedia(umMin)
				.setPlatform(shareMedia)
				.setCallback(new ShareCallback(activity))
				.share();
	}

	public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
		// Hosts forward onActivityResult here so the SDK can complete shares that come back
		// through the activity.
		UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
	}

	public boolean isInstalled(Activity activity, SHARE_MEDIA shareMedia) {
		return UMShareAPI.get(activity).isInstall(activity, shareMedia);
	}

	/**
	 * Forgets the root view and permission callback, and releases the SDK for a non-null activity;
	 * call when the activity is destroyed.
	 */
	public void release(Activity activity) {
		// ShareDialog's activity, popup and bitmap are not touched here; ShareDialog.release does
		// that.
		permissionCallback = null;
		ShareDialog.getInstance().setAnchorView(null);
		if (activity != null) {
			UMShareAPI.get(activity).release();
		}
	}

	public void setPermissionCallback(PermissionCallback callback) {
		permissionCallback = callback;
	}

	/**
	 * The view whose screenshot the share popup shares.
	 */
	public void setRootView(View rootView) {
		ShareDialog.getInstance().setAnchorView(rootView);
	}

	/**
	 * Dims (below 1) or restores (1) the screen behind the share popup.
	 */
	public void setBackgroundAlpha(float alpha) {
		ShareDialog.getInstance().setWindowAlpha(alpha);
	}

	/**
	 * The share popup (WeChat, Moments, QQ, Qzone, Weibo) for the root view's screenshot. Asks the
	 * permission callback first when storage may not be written yet.
	 */
	public PopupWindow createSharePopup(Activity activity, SimpleResultP shareData) {
		// The callback is told only when one is set and storage writing is not granted; the popup
		// is returned either way, so the callback cannot block it.
		if (permissionCallback != null && ContextCompat.checkSelfPermission(activity,
				android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			permissionCallback.onPermissionRequired();
		}
		// The window comes back unshown; the caller shows it.
		return ShareDialog.getInstance().showPopup(activity, shareData);
	}

	/**
	 * Turns each share's end state into a short toast on the activity it was built with; starting
	 * a share shows nothing.
	 */
	private class ShareCallback implements UMShareListener {

		private Activity activity;

		private ShareCallback(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onStart(SHARE_MEDIA shareMedia) {
		}

		@Override
		public void onResult(SHARE_MEDIA shareMedia) {
			Toast.makeText(activity, "分享成功！", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(SHARE_MEDIA shareMedia, Throwable e) {
			Toast.makeText(activity, "分享失败！", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA shareMedia) {
			Toast.makeText(activity, "分享取消！", Toast.LENGTH_SHORT).show();
		}
	}

}
