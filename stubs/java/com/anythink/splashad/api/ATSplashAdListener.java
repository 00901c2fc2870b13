// Stand-in for the TopOn (AnyThink) ad SDK's splash callbacks (the SDK is not served here): the
// stand-in ATSplashAd only ever calls onNoAdError.
package com.anythink.splashad.api;

public interface ATSplashAdListener {
    void onAdLoaded();

    void onNoAdError(int errorCode, String errorMsg);

    void onAdDismiss();
}
