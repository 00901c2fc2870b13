// Stand-in for the Tencent (GDT) ad SDK's splash callbacks (the SDK is not served here): the
// stand-in SplashAD only ever calls onNoAD.
package com.qq.e.ads.splash;

public interface SplashADListener {
    void onADLoaded(long expireTimestamp);

    void onNoAD(int errorCode, String errorMsg);

    void onADDismissed();
}
