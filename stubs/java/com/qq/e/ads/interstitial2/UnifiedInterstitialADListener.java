// Stand-in for the Tencent (GDT) ad SDK's interstitial callbacks (the SDK is not served here): the
// stand-in UnifiedInterstitialAD only ever calls onNoAD.
package com.qq.e.ads.interstitial2;

public interface UnifiedInterstitialADListener {
    void onADReceive();

    void onNoAD(int errorCode, String errorMsg);

    void onADClosed();
}
