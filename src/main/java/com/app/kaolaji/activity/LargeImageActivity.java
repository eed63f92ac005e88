/*
 * Shows one or more product images full screen in a banner pager, using a GoToBigImgForm passed in
 * at launch. A single URL in the form takes priority and replaces the form's image list with a
 * one-item list; otherwise the list already in the form is shown. Tapping an image or the back
 * icon closes the screen.
 */
package com.app.kaolaji.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.app.activity.QiBaseActivity;
import com.app.base2.ImageDisplayPresenter;
import com.app.form.GoToBigImgForm;
import com.app.model.protocol.bean.ProductImagesB;
import com.app.qzl.R;
import com.app.util.CommonUtils;
import com.youth.banner.Banner;
import com.youth.banner.BannerHelper;

import java.util.ArrayList;
import java.util.List;

public class LargeImageActivity extends QiBaseActivity {
    private ImageDisplayPresenter imageLoader;
    private Banner banner;
    private ProgressBar progressBar;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        setContentView(R.layout.activity_avatar);
        GoToBigImgForm form = (GoToBigImgForm) getParam();
        if (form == null) {
            this.finish();
            return;
        }
        String url = form.getUrl();
        // A non-empty url overwrites any image list the form already carried.
        if (!CommonUtils.isEmptyText(url)) {
            List<ProductImagesB> list = new ArrayList<ProductImagesB>();
            ProductImagesB bs = new ProductImagesB();
            bs.setImage_url(url);
            list.add(bs);
            form.setImagesBS(list);
        }
        imageLoader = new ImageDisplayPresenter(R.drawable.default_image);
        banner = (Banner) findViewById(R.id.banner);
        progressBar = (ProgressBar) findViewById(R.id.pb_start);
        // The banner is made visible only when there is at least one image.
        if (!CommonUtils.isEmpty(form.getImagesBS())) {
            initBanner(form.getImagesBS());
            banner.setVisibility(View.VISIBLE);
        }
        setLeftPic(R.drawable.icon_back_finish, v -> onBackClick(v));
    }

    private void onBackClick(View view) {
        finish();
    }


    private void initBanner(List<ProductImagesB> imagesBSList) {
        if (banner != null) {
            banner.setBannerStyle(2);
            com.youth.banner.BannerHelper.getInstance().bind(banner, imagesBSList, new BannerHelper.Callback() {
                @Override
                public void displayImage(Object o, ImageView imageView) {
                    // Auto play is turned off each time an image is bound, so the user pages
                    // through the images by hand.
                    banner.isAutoPlay(false);
                    ProductImagesB imgB = (ProductImagesB) o;
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    // The spinner is hidden whenever an image view is bound, even if that image
                    // has no URL to load.
                    progressBar.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(((ProductImagesB) o).getImage_url())) {
                        imageLoader.displayImage(imgB.getImage_url(), imageView);
                    }
                }

                @Override
                public void onBannerClick(int position) {
                    // A tap on any image closes the viewer.
                    LargeImageActivity.this.finish();
                }

            });
        }
    }
}
