// Stand-in for banner 1.4.x (com.youth.banner) OnBannerListener: a tap on the page at a 0-based position.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
