/*
 * Binds Tencent's UnifiedInterstitialAD to InterstitialLoader. create wires the SDK listener to
 * onLoaded, onFailed and onClosed, startLoad calls loadAD, showAd shows the ad over the given
 * activity, and ready hands a loaded ad to onGdtReady. The single instance holds the base class's
 * cached ad and callback.
 */
package android;

import android.app.Activity;
import android.text.TextUtils;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;

/**
 * Tencent (GDT) interstitials.
 */
public final class SecondaryInterstitialLoader extends InterstitialLoader<UnifiedInterstitialAD> {

    public static volatile SecondaryInterstitialLoader instance;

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

    /**
     * tExceptionId holds the GDT app id (mob_sdk.tx_id); without it the unknown-appid text is reported.
     */
    @Override
    public void load(String postId, InterstitialCallback callback) {
        // The app id is checked before the base load, so an empty one reports an error without
        // fetching an activity or making an ad.
        if (TextUtils.isEmpty(AdConfig.tExceptionId)) {
            if (callback != null) {
                callback.onError(0, AppSettings.getInstance().getStrings().getAd_unknown_appid());
            }
            return;
        }
        super.load(postId, callback);
    }

    @Override
    protected UnifiedInterstitialAD create(Activity activity, String postId) {
        return new UnifiedInterstitialAD(activity, postId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                // With a callback waiting, the ad goes straight to it; otherwise the base keeps it
                // for a later show.
                onLoaded();
            }

            @Override
            public void onNoAD(int errorCode, String errorMsg) {
                onFailed(errorCode, errorMsg);
            }

            @Override
            public void onADClosed() {
                // Clears the cached ad, so the next show reports the unknown-ad text until another
                // load.
                onClosed();
            }
        });
    }

    @Override
    protected void startLoad(UnifiedInterstitialAD ad) {
        ad.loadAD();
    }

    @Override
    protected void showAd(UnifiedInterstitialAD ad, Activity activity) {
        ad.show(activity);
    }

    @Override
    protected void ready(InterstitialCallback callback, UnifiedInterstitialAD ad) {
        callback.onGdtReady(ad);
    }
}
