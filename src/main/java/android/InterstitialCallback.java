package android;

import com.anythink.interstitial.api.ATInterstitial;
import com.kwad.sdk.api.KsInterstitialAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

/**
 * Interstitial result: each SDK hands its loaded ad to its own ready callback, and the receiver
 * shows it. A click is passed on only to receivers that override onClicked.
 */
public abstract class InterstitialCallback {

    public abstract void onKsReady(KsInterstitialAd ad);

    public abstract void onAtReady(ATInterstitial ad);

    public abstract void onGdtReady(UnifiedInterstitialAD ad);

    public abstract void inShow();

    public abstract void inClose();

    public abstract void onNoAd();

    public abstract void onError(int code, String msg);

    public void onClicked() {
    }
}
