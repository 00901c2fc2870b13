package android;

import com.anythink.splashad.api.ATSplashAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.qq.e.ads.splash.SplashAD;

/**
 * Splash ad result, one inSuccess per SDK; the receiver shows the ad it gets.
 */
public interface SplashListener {

    void onError(int code, String msg);

    void inSuccess(SplashAD splashAD);

    void inSuccess(KsSplashScreenAd splashScreenAd, String adId);

    void inSuccess(ATSplashAd atSplashAd);

    void inShow();

    void inClick();

    void inClose();

    void inTimeOut();
}
