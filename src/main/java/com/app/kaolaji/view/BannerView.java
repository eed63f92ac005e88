/*
 * A RequestView receiving a BannerP result and an AllProductsB result through two separate
 * callbacks.
 */
package com.app.kaolaji.view;

import com.app.model.protocol.BannerP;
import com.app.model.protocol.bean.AllProductsB;
import com.app.view.RequestView;

public interface BannerView extends RequestView {

    public void showBanners(BannerP bannerP);

    public void showAllProducts(AllProductsB allProductsB);
}
