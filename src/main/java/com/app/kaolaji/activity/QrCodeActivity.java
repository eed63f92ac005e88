/*
 * Shows the current user's invite code and a server-supplied QR code, and lets the user copy the
 * code, open a share popup, or long-press the QR image to save it to the device. onCreateContent
 * reads the current user, binds the views and requests the QR code. The callback stores the result
 * in shareResult and qrCodeUrl, and the share button and the save runnable both depend on those
 * two fields. Saving runs on a worker thread and caches the decoded image in qrBitmap, so a later
 * long press only shows a "saved" toast. Success is reported back through saveHandler, and
 * onDestroy releases ShareManager and recycles the cached bitmap.
 */
package com.app.kaolaji.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.activity.CoreActivity;
import com.app.activity.QiBaseActivity;
import com.app.base2.ImageDisplayPresenter;
import com.app.controller.DataCallback;
import com.app.controller.api.RemoteApi;
import com.app.util2.BitmapUtils;
import com.app.model.protocol.SimpleResultP;
import com.app.model.protocol.UserSimpleP;
import com.app.qzl.R;
import com.app.umengShare.ShareManager;
import com.app.ui.ToastManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class QrCodeActivity extends QiBaseActivity implements View.OnClickListener, CoreActivity.onRequestPermissionsResult, ShareManager.PermissionCallback {
    private RemoteApi controller;
    private UserSimpleP userSimple;

    private ImageView qrCodeImage;
    private TextView inviteCodeText;
    private TextView copyOrderNoText;
    private TextView shareText;

    private DataCallback<SimpleResultP> qrCodeCallback;
    private String qrCodeUrl;
    private SimpleResultP shareResult;
    private PopupWindow sharePopup;
    private Bitmap qrBitmap = null;
    private View rootLayout;

    /**
     * Created while the activity is being constructed, so its messages are handled on the main
     * thread; what == 0 is the only message, sent by saveRunnable after a file was written and
     * scanned.
     */
    private Handler saveHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                requestDataFail(getResString(R.string.string_save_success));
            }
        }

    };

    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // qrBitmap is set only after a saved file was confirmed to exist, so a non-null value
            // means the image is already saved and nothing is written twice.
            if (qrBitmap != null) {
                ToastManager.getInstance().show(QrCodeActivity.this, getResString(R.string.string_saved));
                return true;
            }
            // Downloading and writing the file happen off the main thread.
            new Thread(saveRunnable).start();
            return true;
        }
    };
    //保存图片
    private Runnable saveRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // 获取链接图片
                Bitmap bitmap = qrBitmap;
                // The image is fetched from the URL only when a URL is set and nothing is cached
                // yet; otherwise the cached bitmap, possibly null, is passed on to saveBitmap.
                if (!(TextUtils.isEmpty(qrCodeUrl)) && qrBitmap == null) {
                    InputStream is = BitmapUtils.openStream(qrCodeUrl);
                    bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                }
                // 保存图片
                File file = BitmapUtils.saveBitmap(QrCodeActivity.this, bitmap);
                // A null file means saveBitmap could not write the image.
                if (file == null) {
                    ToastManager.getInstance().show(QrCodeActivity.this, getResString(R.string.string_save_fail));
                    return;
                }
                // 通知系统刷新
                if (file != null && file.exists()) {
                    // The media scanner broadcast makes the new file visible to gallery apps.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(file);
                    intent.setData(uri);
                    sendBroadcast(intent);
                    // The bitmap is cached only here, after the file exists, which is what the
                    // long-click check relies on.
                    qrBitmap = bitmap;
                    saveHandler.sendEmptyMessage(0);
                }
            } catch (IOException e) {
                ToastManager.getInstance().show(QrCodeActivity.this, getResString(R.string.string_save_fail));
            } catch (Exception e) {
                ToastManager.getInstance().show(QrCodeActivity.this, getResString(R.string.string_save_fail));
            }
        }
    };

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_qrcode);
        super.onCreateContent(savedInstanceState);
        controller = RemoteApi.getInstance();
        userSimple = controller.getCurrentUser();
        initViews();
        // Share and long-press stay inactive until this request succeeds and the callback fills
        // shareResult and qrCodeUrl.
        controller.fetchQrCode(createCallback());
        this.setOnRequestPermissionInterface(this);
        // The ShareManager singleton keeps this activity's root view and permission callback until
        // release() is called in onDestroy.
        ShareManager.getInstance().setRootView(this.rootLayout);
        ShareManager.getInstance().setPermissionCallback(this);
    }


    @Override
    protected void dynamicChangedSystemBarColor(int transBarColor) {
        // The requested colour is ignored, so the bar always uses color_qrcode.
        super.dynamicChangedSystemBarColor(R.color.color_qrcode);
    }

    void initViews() {
        // Without a current user, no views are looked up and no click listeners are attached.
        if (userSimple == null) {
            return;
        }
        rootLayout=findViewById(R.id.rl_layout);
        inviteCodeText = (TextView) findViewById(R.id.txt_invite_code);
        copyOrderNoText = (TextView) findViewById(R.id.txt_copy_order_no);
        qrCodeImage = (ImageView) findViewById(R.id.img_qrcode);
        shareText = (TextView) findViewById(R.id.txt_share);

        if (!TextUtils.isEmpty(userSimple.getInvite_code())) {
            inviteCodeText.setText(userSimple.getInvite_code());
            // The invite code is stored as the view's tag so that onClick can read it back; the
            // copy listener is attached only when a code exists.
            copyOrderNoText.setTag(userSimple.getInvite_code());
            copyOrderNoText.setOnClickListener(this);
        }
        shareText.setOnClickListener(this);
    }

    private DataCallback<SimpleResultP> createCallback() {
        // Uses a raw DataCallback whose dataCallback casts the result. Null results, error results
        // and results without a QR code are ignored, so share and save stay disabled.
        qrCodeCallback = new DataCallback() {
            @Override
            public void dataCallback(Object obj) {
                this.handleResult((SimpleResultP) obj);
            }

            public void handleResult(SimpleResultP obj) {
                if (obj != null && obj.isErrorNone() && !TextUtils.isEmpty(obj.getQrcode())) {
                    shareResult = obj;
                    showQrCode(obj.getQrcode());
                }
            }
        };
        return qrCodeCallback;
    }

    void showQrCode(String qrcode) {
        qrCodeUrl = qrcode;
        ImageDisplayPresenter mQrCodeLoader = new ImageDisplayPresenter(0);
        mQrCodeLoader.displayImage(qrCodeUrl, qrCodeImage);
        // The long-press save is enabled only once a QR URL is known.
        qrCodeImage.setOnLongClickListener(longClickListener);
    }

    public void backPage(View view) {
        this.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_copy_order_no://复制
                String orderNO = (String) v.getTag();
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(orderNO);
                showToast(getResString(R.string.copy_success));
                break;
            case R.id.txt_share://分享
                // Share taps are ignored until the QR result has arrived.
                if (shareResult == null) {
                    return;
                }
                // The popup is built once from the first shareResult and reused on later taps.
                if (sharePopup == null) {
                    sharePopup = ShareManager.getInstance().createSharePopup(this, shareResult);
                }
                if (sharePopup != null) {
                    // The background is dimmed to 0.7 alpha before the popup is shown at the
                    // bottom of the screen, shifted 20 pixels in y.
                    ShareManager.getInstance().setBackgroundAlpha(0.7f);
                    sharePopup.showAtLocation(v, Gravity.BOTTOM, 0, -20);
                }

                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ShareManager.getInstance().release(QrCodeActivity.this);
        if (qrBitmap != null && !qrBitmap.isRecycled()) {
            qrBitmap.recycle();
            qrBitmap = null;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Activity results are forwarded to ShareManager so that it can finish share flows started
        // from the popup.
        ShareManager.getInstance().onActivityResult(QrCodeActivity.this, requestCode, resultCode, data);
    }

    @Override
    public void storageAccepted() {

    }

    @Override
    public void storageRefuse() {
        showToast("手机权限未打开!");
    }

    @Override
    public void onPermissionRequired() {
        // ShareManager asks for permissions through this callback, which starts the base class's
        // permission check.
        checkSpecifiedPermissions();
    }
}
