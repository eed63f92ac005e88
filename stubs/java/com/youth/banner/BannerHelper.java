// Stand-in for the banner helper kept in the com.youth.banner package: fills a Banner from a list with one callback for drawing and clicks.
package com.youth.banner;

import java.util.List;

public class BannerHelper {

    /** Draws one item into its page and handles a tap on the page at position. */
    public interface Callback {
        void displayImage(Object item, android.widget.ImageView imageView);

        void onBannerClick(int position);
    }

    private static final BannerHelper INSTANCE = new BannerHelper();

    public static BannerHelper getInstance() {
        return INSTANCE;
    }

    public void bind(Banner banner, List<?> items, final Callback callback) {
        banner.setImages(items)
                .setImageLoader((context, item, imageView) -> callback.displayImage(item, imageView))
                .setOnBannerListener(callback::onBannerClick)
                .start();
    }
}
