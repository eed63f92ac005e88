/*
 * Shows one marketing plan: the store name, the current user's phone, a rounded face image and a
 * list of plan images. It also lets the user save the whole scrolling page as a JPEG in the device
 * gallery. The presenter loads the detail for the id in the passed UserForm and hands it to
 * showMarketingDetail. Image loads report back through DataCallback and set two flags, faceLoaded
 * and allImagesLoaded. Each message 101 to the handler checks both flags and shows the generate
 * button only when both hold. Tapping that button runs captureScrollView through the handler, and
 * message 100 then ends the progress and shows a toast.
 */
package com.app.kaolaji.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.activity.QiBaseActivity;
import com.app.base2.BasePresenter;
import com.app.base2.ImageDisplayPresenter;
import com.app.controller.DataCallback;
import com.app.controller.api.RemoteApi;
import com.app.form.UserForm;
import com.app.kaolaji.presenter.MarketingHistoryPresenter;
import com.app.kaolaji.view.MarketingDetailView;
import com.app.model.protocol.UserSimpleP;
import com.app.model.protocol.bean.MarketingDetailB;
import com.app.picasso.RoundCornerTransformation;
import com.app.qzl.R;
import com.app.util.Logger;
import com.app.widget.NoScrollListView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class MarketingToolDetailsActivity extends QiBaseActivity implements MarketingDetailView {

    private UserForm userForm;
    private String marketingId;
    private MarketingHistoryPresenter presenter;

    private NoScrollListView detailList;
    private MarketingImageAdapter imageAdapter;
    private ImageDisplayPresenter imageLoader = new ImageDisplayPresenter(0);

    private ImageView headImage;
    private TextView nameText;
    private TextView phoneText;
    private TextView generateText;
    private ScrollView scrollView;

    /**
     * Set once every list image has loaded at least once, or at once when the plan has no images.
     * Only message 101 reads it.
     */
    private boolean allImagesLoaded = false;
    /**
     * Set when the face image loads, or at once when the detail has no face URL.
     */
    private boolean faceLoaded = false;
    /**
     * Counts distinct list positions whose image has loaded; a row drawn again is not counted twice.
     */
    private int loadedCount = 0;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_marketingtooldetails);
        super.onCreateContent(savedInstanceState);
        userForm = (UserForm) getParam();
        // Without a form there is no marketing id to load, so the screen closes at once.
        if (userForm == null) {
            finish();
            return;
        }
        marketingId = userForm.getMarketing_id();
        initViews();
    }

    private void initViews() {
        setTitle("营销方案");
        setLeftPic(R.drawable.icon_back_finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        detailList = (NoScrollListView) findViewById(R.id.lv_details);
        headImage = (ImageView) findViewById(R.id.imageView_marketingdetails_head);
        nameText = (TextView) findViewById(R.id.txt_marketingdetails_name);
        phoneText = (TextView) findViewById(R.id.txt_marketingdetails_phone);
        generateText = (TextView) findViewById(R.id.txt_marketingdetails_generate);
        scrollView = (ScrollView) findViewById(R.id.sv_marketingdetails);
        // Keeps the list from taking focus inside the surrounding ScrollView.
        detailList.setFocusable(false);
        // Asks for the detail of the id read from the form.
        presenter.loadHistoryDetail(marketingId);

        generateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The capture runs on the UI thread through the handler, and the result is posted
                // back with code 100.
                showProgress(false);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The returned bitmap is used only to tell success from failure: non-null
                        // sends 100, null just closes the progress.
                        Bitmap bitmap = captureScrollView(scrollView);
                        if (bitmap != null) {
                            handler.sendEmptyMessage(100);
                        } else {
                            requestDataFinish();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected BasePresenter getPresenter() {
        // Created on first use, so initViews and the base class use the same presenter instance.
        if (presenter == null) {
            presenter = new MarketingHistoryPresenter(this);
        }
        return presenter;
    }

    @Override
    public void showMarketingDetail(MarketingDetailB marketingDetailB) {

        // With no face image URL there is nothing to wait for, so faceLoaded is set at once.
        if (!TextUtils.isEmpty(marketingDetailB.getFace_image_url())) {
            imageLoader.displayRounded(marketingDetailB.getFace_image_url(), headImage, 10, RoundCornerTransformation.CornerType.ALL,
                    R.drawable.img_banner_default, new DataCallback() {
                        @Override
                        public void dataCallback(Object object) {
                            handleLoaded((Boolean) object);
                        }

                        public void handleLoaded(Boolean isSuccess) {
                            // Passes the result on to the base DataCallback before checking it
                            // locally.
                            super.dataCallback(isSuccess);
                            if (isSuccess) {
                                faceLoaded = true;
                                // A failed face load leaves faceLoaded false, so the generate
                                // button stays hidden.
                                handler.sendEmptyMessage(101);
                            }
                        }
                    });
        } else {
            faceLoaded = true;
        }

        if (!TextUtils.isEmpty(marketingDetailB.getStore_name())) {
            nameText.setText(marketingDetailB.getStore_name());
        }
        // The adapter counts its own successful loads and sets allImagesLoaded when the count
        // reaches the array length.
        imageAdapter = new MarketingImageAdapter(this, marketingDetailB.getImage_data());
        detailList.setAdapter(imageAdapter);
        if (marketingDetailB.getImage_data().length == 0) {
            allImagesLoaded = true;
        }
        // Covers the case where both flags are already true here, for example no face URL and an
        // empty image array. Otherwise a later load callback sends 101 again.
        handler.sendEmptyMessage(101);

        UserSimpleP usp = RemoteApi.getInstance().getCurrentUser();
        // The phone comes from the signed-in user, not from the marketing detail.
        phoneText.setText("联系电话：" + usp.getMobile());
    }

    /**
     * Feeds the plan image URLs to the list, one row per URL. Its load callbacks drive
     * allImagesLoaded.
     */
    private class MarketingImageAdapter extends BaseAdapter {

        private String[] imageUrls;
        private Context context;
        /**
         * add returns false for a position already present, which is how repeated binds of the
         * same row are ignored.
         */
        private Set<Integer> loadedPositions = new HashSet<Integer>();

        MarketingImageAdapter(Context context, String[] imageUrls) {
            this.context = context;
            this.imageUrls = imageUrls;
        }

        @Override
        public int getCount() {
            return imageUrls.length;
        }

        @Override
        public Object getItem(int position) {
            return imageUrls[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = null;
            ImageViewHolder holder;
            // A new row is inflated only when nothing is recycled. A recycled row reuses the
            // ImageView stored in its tag.
            if (convertView == null) {
                holder = new ImageViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.item_marketingtooldetails, null);
                holder.imageView = (ImageView) view.findViewById(R.id.imageView_item_marketingdetails);
                view.setTag(holder);
            } else {
                holder = (ImageViewHolder) convertView.getTag();
                view = convertView;
            }
            // A load is requested on every bind, so the same position can report success more than
            // once.
            imageLoader.displayImage(imageUrls[position], holder.imageView, R.drawable.img_default, new DataCallback() {
                @Override
                public void dataCallback(Object object) {
                    handleLoaded((Boolean) object);
                }

                public void handleLoaded(Boolean isSuccess) {
                    super.dataCallback(isSuccess);
                    if (isSuccess && loadedPositions.add(position)) {
                        loadedCount++;
                        // Example with three URLs: rows 0, 1 and 0 again succeed, so the count is
                        // 2. Only row 2's success makes it 3 and sends 101.
                        if (loadedCount == imageUrls.length) {
                            allImagesLoaded = true;
                            handler.sendEmptyMessage(101);
                        }
                    }
                }
            });
            return view;
        }

        private class ImageViewHolder {
            private ImageView imageView;
        }
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
    }

    /**
     * Messages run on the thread that created the activity. Code 100 means the capture was saved,
     * and code 101 means a load finished and the button may now show.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 100) {
                //scrollView生成图片成功
                presenter.getView().requestDataFinish();
                showToast("生成完成，已保存到系统相册！");
            } else if (msg.what == 101) {
                if (faceLoaded && allImagesLoaded) {
                    generateText.setVisibility(View.VISIBLE);
                }
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });

    /**
     * 截屏某个ScrollView，并保存到系统相册
     */
    public Bitmap captureScrollView(ScrollView scrollView) {
        // h collects the full content height, which can exceed the visible height of the
        // ScrollView.
        int h = 0;
        Bitmap bitmap = null;

        // 累加子视图高度，得到ScrollView内容实际高度
        try {
            for (int i = 0; i < scrollView.getChildCount(); i++) {
                h += scrollView.getChildAt(i).getHeight();
                // Gives the content a white background, since JPEG cannot keep transparent areas.
                scrollView.getChildAt(i).setBackgroundColor(
                        Color.parseColor("#ffffff"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger.e("ct", "实际高度:" + h);
        Logger.e("ct", " 高度:" + scrollView.getHeight());
        // The bitmap is as wide as the ScrollView and as tall as its whole content. A height of
        // zero makes createBitmap throw.
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
                Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);

        scrollView.draw(canvas);
        // mkdir creates this single folder under the external storage root if it is missing.
        File fileP = new File(Environment.getExternalStorageDirectory(), "Qizhuli_screenshots");
        if (!fileP.exists()) {
            fileP.mkdir();
        }

        // The millisecond count gives each capture its own file name, and that name is also the
        // gallery title.
        String time = System.currentTimeMillis() + ".jpg";
        File file = new File(fileP, time);

        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        try {
            // Also registers the saved file with the gallery. A failure here is only logged, and
            // the bitmap is still returned.
            MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), time, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // 最后通知图库更新
        this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        // The caller treats any non-null result as success.
        return bitmap;
    }

}
