package android;

import android.app.Activity;
import android.text.TextUtils;

import com.global.car.Cartoon;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;

/**
 * Tencent (GDT) interstitials, with AdManager's caching rule: an ad that loads while no callback
 * is waiting is kept until show or release.
 */
public final class SecondaryInterstitialLoader {

    public static volatile SecondaryInterstitialLoader instance;
    public UnifiedInterstitialAD interstitialAd;
    public UnifiedInterstitialAD loadingAd;
    public InterstitialCallback callback;

    public static SecondaryInterstitialLoader getInstance() {
        if (instance == null) {
            synchronized (SecondaryInterstitialLoader.class) {
                if (instance == null) {
                    instance = new SecondaryInterstitialLoader();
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

    /**
     * The ad needs the current activity; without one the unknown-ad text is reported. tExceptionId
     * holds the GDT app id (mob_sdk.tx_id).
     */
    public void load(String postId, InterstitialCallback callback) {
        if (TextUtils.isEmpty(AdConfig.tExceptionId)) {
            if (callback != null) {
                callback.onError(0, AppSettings.getInstance().getStrings().getAd_unknown_appid());
            }
            return;
        }
        if (TextUtils.isEmpty(postId)) {
            if (callback != null) {
                callback.onError(0, AppSettings.getInstance().getStrings().getAd_unknown_postid());
            }
            return;
        }
        this.callback = callback;
        if (interstitialAd != null) {
            if (this.callback != null) {
                this.callback.onGdtReady(interstitialAd);
            }
            return;
        }
        Activity activity = Cartoon.getInstance().getTempActivity();
        if (activity == null || activity.isFinishing()) {
            if (callback != null) {
                callback.onError(0, AppSettings.getInstance().getStrings().getAd_unknown_ad());
            }
            return;
        }
        loadingAd = new UnifiedInterstitialAD(activity, postId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                if (SecondaryInterstitialLoader.this.callback != null) {
                    SecondaryInterstitialLoader.this.callback.onGdtReady(loadingAd);
                } else {
                    interstitialAd = loadingAd;
                }
            }

            @Override
            public void onNoAD(int errorCode, String errorMsg) {
                if (SecondaryInterstitialLoader.this.callback != null) {
                    SecondaryInterstitialLoader.this.callback.onError(errorCode, errorMsg);
                }
            }

            @Override
            public void onADClosed() {
                interstitialAd = null;
                if (SecondaryInterstitialLoader.this.callback != null) {
                    SecondaryInterstitialLoader.this.callback.inClose();
                }
            }
        });
        loadingAd.loadAD();
    }

    public void release() {
        callback = null;
        interstitialAd = null;
    }
}
