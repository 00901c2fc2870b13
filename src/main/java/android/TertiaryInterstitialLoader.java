/*
 * Binds TopOn's ATInterstitial to InterstitialLoader the same way. create makes the ad for the
 * slot and sets its listener, startLoad calls load, showAd shows the ad over the given activity,
 * and ready passes a loaded ad to onAtReady.
 */
package android;

import android.app.Activity;

import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;

/**
 * TopOn (AnyThink) interstitials.
 */
public final class TertiaryInterstitialLoader extends InterstitialLoader<ATInterstitial> {

    public static volatile TertiaryInterstitialLoader instance;

    public static TertiaryInterstitialLoader getInstance() {
        if (instance == null) {
            synchronized (TertiaryInterstitialLoader.class) {
                if (instance == null) {
                    instance = new TertiaryInterstitialLoader();
                }
            }
        }
        return instance;
    }

    @Override
    protected ATInterstitial create(Activity activity, String postId) {
        ATInterstitial ad = new ATInterstitial(activity, postId);
        // The listener is set before create returns, so it is in place when startLoad begins the
        // load and every load result reaches onLoaded or onFailed.
        ad.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                onLoaded();
            }

            @Override
            public void onInterstitialAdLoadFail(int errorCode, String errorMsg) {
                onFailed(errorCode, errorMsg);
            }

            @Override
            public void onInterstitialAdClose() {
                // Drops the cached ad and, when a callback is set, tells it through inClose.
                onClosed();
            }
        });
        return ad;
    }

    @Override
    protected void startLoad(ATInterstitial ad) {
        ad.load();
    }

    @Override
    protected void showAd(ATInterstitial ad, Activity activity) {
        ad.show(activity);
    }

    @Override
    protected void ready(InterstitialCallback callback, ATInterstitial ad) {
        callback.onAtReady(ad);
    }
}
