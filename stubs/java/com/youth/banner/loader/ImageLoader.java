// Stand-in for banner 1.4.x (com.youth.banner) ImageLoader: draws one item into a page's ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * An interface here; in banner 1.4.x ImageLoader is an abstract class.
 */
public interface ImageLoader {
    void displayImage(Context context, Object path, ImageView imageView);
}
