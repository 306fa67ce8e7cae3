package com.youth.banner.listener;

/**
 * Stand-in for the youth Banner 1.4 library's OnBannerListener: told which page was clicked.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
