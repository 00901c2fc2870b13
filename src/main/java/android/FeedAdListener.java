package android;

import com.anythink.banner.api.ATBannerView;
import com.anythink.nativead.api.ATNative;
import com.kwad.sdk.api.KsFeedAd;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

/**
 * Result of a feed or banner ad load, with one ready callback per SDK kind.
 */
public interface FeedAdListener {

    void onFeedAdLoaded(List<KsFeedAd> ksFeedAds);

    void onError(int code, String msg);

    void onATBannerLoaded(ATBannerView bannerView);

    void inClose();

    void onNativeExpressAdLoaded(NativeExpressADView adView);

    void onATNativeLoaded(ATNative atNative);

    void onUnifiedBannerLoaded(UnifiedBannerView bannerView);
}
