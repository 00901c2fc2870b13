// Stand-in for the com.youth.banner library (not served here): told which page of a Banner was
// clicked.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
