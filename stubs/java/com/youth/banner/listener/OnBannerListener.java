/*
 * Stand-in for the youth banner library (1.4 API), which no registry here serves: a tap on a page.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
