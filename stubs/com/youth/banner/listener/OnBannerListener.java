/*
 * Stand-in for com.youth.banner.listener.OnBannerListener (Banner 1.4.x, not served here). Told
 * which page (0-based, in setImages order) was tapped; the app passes a lambda.
 */
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
