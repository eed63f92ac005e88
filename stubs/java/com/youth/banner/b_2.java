// Stand-in for the banner helper kept in the com.youth.banner package: fills a Banner from a list with one callback for drawing and clicks.
package com.youth.banner;

import java.util.List;

public class b_2 {

    /** Draws one item into its page and handles a tap on the page at position. */
    public interface a_2 {
        void a(Object item, android.widget.ImageView imageView);

        void a(int position);
    }

    private static final b_2 INSTANCE = new b_2();

    public static b_2 a() {
        return INSTANCE;
    }

    public void a(Banner banner, List<?> items, final a_2 callback) {
        banner.setImages(items)
                .setImageLoader((context, item, imageView) -> callback.a(item, imageView))
                .setOnBannerListener(callback::a)
                .start();
    }
}
