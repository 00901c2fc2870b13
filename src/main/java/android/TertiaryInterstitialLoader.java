package android;

import android.app.Activity;
import android.text.TextUtils;

import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.global.car.Cartoon;

/**
 * TopOn (AnyThink) interstitials, with AdManager's caching rule: an ad that loads while no
 * callback is waiting is kept until show or release.
 */
public final class TertiaryInterstitialLoader {

    public static volatile TertiaryInterstitialLoader instance;
    public ATInterstitial interstitialAd;
    public ATInterstitial loadingAd;
    public InterstitialCallback callback;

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

    public boolean isReady() {
        return interstitialAd != null;
    }

    public void show(InterstitialCallback callback) {
        this.callback = callback;
        Activity activity = Cartoon.getInstance().getTempActivity();
        if (interstitialAd == null || activity == null || activity.isFinishing()) {
            if (callback != null) {
                callback.onError(0, AppSettings.getInstance().getStrings().getAd_unknown_ad());
            }
            release();
            return;
        }
        interstitialAd.show(activity);
    }

    public void load(String postId, InterstitialCallback callback) {
        preload(Cartoon.getInstance().getTempActivity(), postId, callback);
    }

    /**
     * Loads against the given activity; without one the unknown-ad text is reported.
     */
    public void preload(Activity activity, String postId, InterstitialCallback callback) {
        if (TextUtils.isEmpty(postId)) {
            if (callback != null) {
                callback.onError(0, AppSettings.getInstance().getStrings().getAd_unknown_postid());
            }
            return;
        }
        this.callback = callback;
        if (interstitialAd != null) {
            if (this.callback != null) {
                this.callback.onAtReady(interstitialAd);
            }
            return;
        }
        if (activity == null || activity.isFinishing()) {
            if (callback != null) {
                callback.onError(0, AppSettings.getInstance().getStrings().getAd_unknown_ad());
            }
            return;
        }
        loadingAd = new ATInterstitial(activity, postId);
        loadingAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                if (TertiaryInterstitialLoader.this.callback != null) {
                    TertiaryInterstitialLoader.this.callback.onAtReady(loadingAd);
                } else {
                    interstitialAd = loadingAd;
                }
            }

            @Override
            public void onInterstitialAdLoadFail(int errorCode, String errorMsg) {
                if (TertiaryInterstitialLoader.this.callback != null) {
                    TertiaryInterstitialLoader.this.callback.onError(errorCode, errorMsg);
                }
            }

            @Override
            public void onInterstitialAdClose() {
                interstitialAd = null;
                if (TertiaryInterstitialLoader.this.callback != null) {
                    TertiaryInterstitialLoader.this.callback.inClose();
                }
            }
        });
        loadingAd.load();
    }

    public void release() {
        callback = null;
        interstitialAd = null;
    }
}
