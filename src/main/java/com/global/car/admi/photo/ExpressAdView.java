/*
 * Hosts one feed ad in a FrameLayout. loadAd clears and hides the slot, then asks AdManager for a
 * single feed ad at adPost, with this view as the listener, only when adSource equals
 * AdConfig.SOURCE_KS. onFeedAdLoaded puts the first ad's view in at adWidth and shows the slot;
 * onError and inClose clear and hide it again. The setters have to run before loadAd, which reads
 * adSource and adPost at call time.
 */
package com.global.car.admi.photo;

import android.AdConfig;
import android.AdManager;
import android.FeedAdListener;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerView;
import com.anythink.nativead.api.ATNative;
import com.kwad.sdk.api.KsFeedAd;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

/**
 * One feed ad slot. Kuaishou feed ads load through AdManager; the other sources have no feed
 * loader, and the view stays empty and gone, as it does when no ad comes.
 */
public class ExpressAdView extends FrameLayout implements FeedAdListener {

    /**
     * Pixel width for the ad view; the int cast in onFeedAdLoaded truncates it, so 320.7 becomes
     * 320.
     */
    public float adWidth;
    public String adSource;
    public String adType;
    public String adPost;

    public ExpressAdView(Context context) {
        super(context);
    }

    public ExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdWidth(float adWidth) {
        this.adWidth = adWidth;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setAdPost(String adPost) {
        this.adPost = adPost;
    }

    public void loadAd() {
        // Clearing and hiding first means any source other than SOURCE_KS, or a load that never
        // calls back, leaves the slot gone instead of showing an old ad.
        removeAllViews();
        setVisibility(GONE);
        if (AdConfig.SOURCE_KS.equals(adSource)) {
            AdManager.getInstance().loadFeedAd(adPost, 1, this);
        }
    }

    public void show() {
        loadAd();
    }

    @Override
    public void onFeedAdLoaded(List<KsFeedAd> ksFeedAds) {
        // Only the first ad is shown, so the list has to hold at least one.
        View feedView = ksFeedAds.get(0).getFeedView(getContext());
        if (feedView == null) {
            return;
        }
        removeAllViews();
        addView(feedView, new LayoutParams((int) adWidth, LayoutParams.WRAP_CONTENT));
        setVisibility(VISIBLE);
    }

    @Override
    public void onError(int code, String msg) {
        removeAllViews();
        setVisibility(GONE);
    }

    @Override
    public void inClose() {
        removeAllViews();
        setVisibility(GONE);
    }

    @Override
    public void onATBannerLoaded(ATBannerView bannerView) {
    }

    @Override
    public void onNativeExpressAdLoaded(NativeExpressADView adView) {
    }

    @Override
    public void onATNativeLoaded(ATNative atNative) {
    }

    @Override
    public void onUnifiedBannerLoaded(UnifiedBannerView bannerView) {
    }
}
