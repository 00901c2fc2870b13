// Stand-in for the TopOn (AnyThink) ad SDK's interstitial callbacks (the SDK is not served here):
// the stand-in ATInterstitial only ever calls onInterstitialAdLoadFail.
package com.anythink.interstitial.api;

public interface ATInterstitialListener {
    void onInterstitialAdLoaded();

    void onInterstitialAdLoadFail(int errorCode, String errorMsg);

    void onInterstitialAdClose();
}
