/*
 * Bottom-sheet dialog for sharing a merchant coupon to WeChat, either as a link card or as the
 * prebuilt coupon image. One listener handles every button. The picture button swaps the link
 * panel for a picture panel and writes the bitmap to an app file. The WeChat buttons check that
 * WeChat is installed before calling ShareManager, and cancel or close dismiss. picPath and
 * picSaved are shared between the picture and link branches, so after a successful save the bitmap
 * is not written again.
 */
package com.app.kaolaji.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.util2.BitmapUtils;
import com.app.util2.FileUtils;
import com.app.wechat.AppInstallChecker;
import com.app.model.RuntimeData;
import com.app.model.protocol.MerchantCouponP;
import com.app.qzl.R;
import com.app.umengShare.ShareManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.UUID;

public class ShareMerchantCouponDialog extends Dialog {

    // 已生成图片保存路径
    private String picPath;
    private static final int REQUEST_CODE = 100;
    private Context context;
    private LinearLayout urlLayout;
    private FrameLayout picLayout;
    private ImageView closeButton;
    private TextView wxPicButton;

    private boolean ready = false;
    /**
     * True once saveBitmap reported success for picPath. A failed save leaves it false, so the
     * next click tries again under a fresh random name.
     */
    private boolean picSaved = false;

    private Bitmap couponBitmap;
    private MerchantCouponP coupon;

    public ShareMerchantCouponDialog(Context context, MerchantCouponP coupon, Bitmap couponBitmap) {
        super(context, R.style.baseDialog);
        this.context = context;
        this.coupon = coupon;
        this.couponBitmap = couponBitmap;
        // Field initializers run before this body, so clickListener is already assigned when
        // initViews attaches it.
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.layout_share_merchant_coupon);

        TextView wechat = findViewById(R.id.tv_share_url_wechat);
        TextView picWechat = findViewById(R.id.tv_share_pic_wechat);
        TextView cancel = findViewById(R.id.tv_cancel);
        urlLayout = findViewById(R.id.ll_merchant_share_url);
        picLayout = findViewById(R.id.fl_merchant_share_pic);
        closeButton = findViewById(R.id.iv_merchant_close);
        wxPicButton = findViewById(R.id.tv_merchant_wx_share_pic);

        Window window = this.getWindow();
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        setCanceledOnTouchOutside(true);

        wechat.setOnClickListener(clickListener);
        picWechat.setOnClickListener(clickListener);
        cancel.setOnClickListener(clickListener);

        closeButton.setOnClickListener(clickListener);
        wxPicButton.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only the two WeChat buttons set a platform. The picture button, cancel and close
            // leave it null, so the sharing block below is skipped.
            SHARE_MEDIA platform = null;
            int id = view.getId();
            if (id == R.id.tv_share_url_wechat) {
                platform = SHARE_MEDIA.WEIXIN;
            } else if (id == R.id.tv_share_pic_wechat) {
                // Without a bitmap the picture panel is not shown and nothing is saved.
                if (couponBitmap == null) {
                    return;
                }
                urlLayout.setVisibility(View.GONE);
                picLayout.setVisibility(View.VISIBLE);

                // 保存生成的图片
                if (!picSaved || TextUtils.isEmpty(picPath)) {
                    // The file name is a random UUID plus .png, so each new save goes to a
                    // different file rather than overwriting an earlier one.
                    picPath = FileUtils.resolveAppFilePath(context, UUID.randomUUID().toString() + ".png");
                    picSaved = BitmapUtils.saveBitmap(couponBitmap, new File(picPath));
                }
                // 通知图库更新
                FileUtils.insertImageToGallery(context, new File(picPath));
            } else if (id == R.id.tv_merchant_wx_share_pic) {
                platform = SHARE_MEDIA.WEIXIN;
            } else if (id == R.id.tv_cancel || id == R.id.iv_merchant_close) {
                dismiss();
            }

            if (platform != null) {
                // Both sharing paths check through AppInstallChecker first. If the app is missing,
                // a short toast is shown and the dialog stays open.
                boolean appInstalled = AppInstallChecker.getInstance(context).isInstalled();
                if (appInstalled) {
                    // The link button reuses the picture file if one was saved, otherwise it
                    // writes the file now. It then decodes the file back into the thumbnail passed
                    // with the coupon to shareCoupon.
                    if (view.getId() == R.id.tv_share_url_wechat) {
                        // 保存生成的图片
                        if (!picSaved || TextUtils.isEmpty(picPath)) {
                            picPath = FileUtils.resolveAppFilePath(context, UUID.randomUUID().toString() + ".png");
                            picSaved = BitmapUtils.saveBitmap(couponBitmap, new File(picPath));
                        }
                        // 读取已保存的图片
                        Bitmap thumb = BitmapUtils.decodeFile(context, picPath);
                        ShareManager.getInstance().shareCoupon(RuntimeData.getInstance().getCurrentActivity(), platform, thumb, coupon);
                    } else {
                        // 用户获取到的优惠券图片
                        ShareManager.getInstance().shareImage(RuntimeData.getInstance().getCurrentActivity(), platform, couponBitmap);
                        // Only the image share closes the dialog; the link share leaves it open.
                        dismiss();
                    }
                } else {
                    Toast.makeText(context, "请先安装此应用", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
}
