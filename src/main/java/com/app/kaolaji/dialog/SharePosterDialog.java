/*
 * Bottom-sheet dialog for sharing a friend invite to WeChat or WeChat Moments, either as a link or
 * as one of several poster images. When an invite is given, a worker thread loads the QR code and
 * composes one poster per image URL with it. It then posts MSG_IMAGES_READY to the handler, which
 * fills the scroll view and sets imagesReady on the constructing thread. The click listener checks
 * imagesReady before any action that needs posters, so downloading and picture sharing wait for
 * the load while link sharing works at once. The poster button can be pressed earlier and shows a
 * progress dialog that the handler cancels.
 */
package com.app.kaolaji.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.util2.BitmapUtils;
import com.app.util2.FileUtils;
import com.app.wechat.AppInstallChecker;
import com.app.kaolaji.views.CardAdapter;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.FriendsInviteB;
import com.app.qzl.R;
import com.app.ui.ToastManager;
import com.app.umengShare.ShareManager;
import com.bumptech.glide.Glide;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.Pivot;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

public class SharePosterDialog extends Dialog {

    private static final int MSG_IMAGES_READY = 100;

    private Context context;
    private FriendsInviteB invite;
    private ProgressDialog loadingDialog;

    private Bitmap qrBitmap;
    /**
     * Only the loader thread fills this list, and the handler's thread reads it only after
     * MSG_IMAGES_READY. Index i therefore matches item i of the adapter and of the pager.
     */
    private List<Bitmap> posters;
    // 图片是否加载完成
    private boolean imagesReady = false;

    private RelativeLayout posterLayout;
    private LinearLayout urlLayout;
    private DiscreteScrollView posterPager;

    public SharePosterDialog(Context context, FriendsInviteB invite) {
        super(context, R.style.baseDialog);
        this.context = context;
        this.invite = invite;
        // Field initializers run before this body, so handler and clickListener already exist when
        // initViews starts the loader thread and attaches listeners.
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.layout_share_poster_dialog);

        TextView wechat = findViewById(R.id.tv_share_wechat);
        TextView circle = findViewById(R.id.tv_share_wechat_circle);
        TextView poster = findViewById(R.id.tv_share_poster);
        TextView cancel = findViewById(R.id.tv_cancel);

        posterLayout = findViewById(R.id.ll_share_poster);
        urlLayout = findViewById(R.id.ll_share_url);
        ImageView close = findViewById(R.id.iv_poster_close);
        posterPager = findViewById(R.id.recycler_scroll_view);
        TextView download = findViewById(R.id.tv_share_download);

        TextView picWechat = findViewById(R.id.tv_share_wechat_pic);
        TextView picCircle = findViewById(R.id.tv_share_wechat_circle_pic);

        Window window = this.getWindow();
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        setCanceledOnTouchOutside(true);

        wechat.setOnClickListener(clickListener);
        circle.setOnClickListener(clickListener);
        poster.setOnClickListener(clickListener);
        cancel.setOnClickListener(clickListener);
        close.setOnClickListener(clickListener);
        download.setOnClickListener(clickListener);
        picWechat.setOnClickListener(clickListener);
        picCircle.setOnClickListener(clickListener);

        // Listeners are attached first so cancel and close still work. With no invite, no loading
        // starts and imagesReady stays false.
        if (invite == null) {
            return;
        }
        posters = new ArrayList<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Glide's submit().get() blocks until the 180 by 180 bitmap is ready, which is
                    // why the loading runs on its own thread. On failure the stack trace is
                    // printed and qrBitmap stays null.
                    qrBitmap = Glide.with(context)
                            .asBitmap()
                            .load(invite.getQrcode_url())
                            .submit(180, 180)
                            .get();
                } catch (ExecutionException | InterruptedException e) {
                    e.printStackTrace();
                }
                // 加载图片并拼接二维码
                for (String ossUrl : invite.getImage_list()) {
                    // Each URL in getImage_list yields one poster, appended in list order, so the
                    // pager's positions follow that order.
                    Bitmap poster = BitmapUtils.createPoster(context, BitmapUtils.loadImage(ossUrl), qrBitmap);
                    posters.add(poster);
                }
                // 通知主线程
                handler.sendEmptyMessage(MSG_IMAGES_READY);
            }
        }).start();

        // Side items scale down to a minimum of 0.9, pivoting on their centre.
        posterPager.setItemTransformer(new ScaleTransformer.Builder()
                        .setMinScale(0.9f)
                        .setPivotX(Pivot.X.CENTER)
                        .setPivotY(Pivot.Y.CENTER)
                        .build());
    }

    /**
     * Built with no Looper argument, so messages run on the thread that created the dialog. The
     * adapter and imagesReady are touched only there.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_IMAGES_READY) {
                // An empty image list leaves imagesReady false, so download and picture sharing
                // keep showing the waiting toast.
                if (posters.size() > 0) {
                    posterPager.setAdapter(new CardAdapter(posters));
                    imagesReady = true;
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.cancel();
                    }
                }
            }
            return false;
        }
    });

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            SHARE_MEDIA platform = null;
            int id = view.getId();
            if (id == R.id.tv_share_wechat) {
                platform = SHARE_MEDIA.WEIXIN;
            } else if (id == R.id.tv_share_wechat_circle) {
                platform = SHARE_MEDIA.WEIXIN_CIRCLE;
            } else if (id == R.id.tv_cancel) {
                dismiss();
            } else if (id == R.id.tv_share_poster) {
                // Until the posters arrive, a progress dialog covers the wait; the handler cancels
                // it once the posters are set.
                if (!imagesReady) {
                    loadingDialog = new ProgressDialog(context);
                    loadingDialog.setMessage("正在加载中...");
                    loadingDialog.show();
                }
                // The panel switch happens either way, so the poster view opens at once and is
                // filled when loading finishes.
                posterLayout.setVisibility(View.VISIBLE);
                urlLayout.setVisibility(View.GONE);
                posterLayout.setBackgroundResource(R.color.share_poster_background);
            } else if (id == R.id.iv_poster_close) {
                dismiss();
            } else if (id == R.id.tv_share_download) {
                if (!imagesReady) {
                    ToastManager.getInstance().show(context, "正在加载海报中, 请稍后...");
                    return;
                }
                // Every download writes a new UUID-named file, so saving the same poster twice
                // produces two files.
                String path = FileUtils.resolveAppFilePath(context, UUID.randomUUID().toString() + ".png");
                BitmapUtils.saveBitmap(posters.get(posterPager.getCurrentItem()), new File(path));
                FileUtils.insertImageToGallery(context, new File(path));
                Toast.makeText(context, "已保存到相册", Toast.LENGTH_SHORT).show();
            } else if (id == R.id.tv_share_wechat_pic) {
                platform = SHARE_MEDIA.WEIXIN;
            } else if (id == R.id.tv_share_wechat_circle_pic) {
                platform = SHARE_MEDIA.WEIXIN_CIRCLE;
            }

            // Without an invite no share runs, not even for the link buttons.
            if (platform != null && invite != null) {
                boolean appInstalled = AppInstallChecker.getInstance(context).isInstalled();
                if (appInstalled) {
                    // The two link buttons share the invite itself. The two picture buttons share
                    // the poster currently centred in the pager.
                    if (view.getId() == R.id.tv_share_wechat || view.getId() == R.id.tv_share_wechat_circle) {
                        // 连接分享
                        ShareManager.getInstance().shareInvite(RuntimeData.getInstance().getCurrentActivity(),
                                platform, invite);
                    } else {
                        // 图片分享
                        if (!imagesReady) {
                            ToastManager.getInstance().show(context, "正在加载海报中, 请稍后...");
                            return;
                        }
                        int position = posterPager.getCurrentItem();
                        ShareManager.getInstance().shareImage(RuntimeData.getInstance().getCurrentActivity(),
                                platform, posters.get(position));
                    }
                } else {
                    Toast.makeText(context, "请先安装此应用", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
}
