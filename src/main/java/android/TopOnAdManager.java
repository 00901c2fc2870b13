/*
 * Keeps one TopOn splash loader behind a lazily built singleton. init stores the application
 * context, and loadSplash either hands over a splash cached from an earlier load or starts a new
 * ATSplashAd. The load callbacks read the splashListener field when they fire, so the listener of
 * the latest loadSplash call hears the result. A load that finishes while no listener is set is
 * parked in splashAd.
 */
package android;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.global.car.admi.entity.PostConfig;

/**
 * TopOn (AnyThink) splash ads, cached like AdManager's: a splash that loads while no listener is
 * waiting is handed to the next loadSplash.
 */
public final class TopOnAdManager {

    /**
     * volatile makes the double-checked locking in getInstance hold, so no thread sees a
     * half-built instance.
     */
    public static volatile TopOnAdManager instance;
    public Context context;
    public ATSplashAd splashAd;
    /**
     * Kept in a field so the anonymous callback can reach the ad it belongs to; each new load
     * replaces it.
     */
    public ATSplashAd loadingAd;
    public SplashListener splashListener;

    public static TopOnAdManager getInstance() {
        if (instance == null) {
            synchronized (TopOnAdManager.class) {
                if (instance == null) {
                    instance = new TopOnAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * TopOn mode: the splash slot is served by TopOn, which then stands in for the other SDKs.
     */
    public boolean isEnabled() {
        PostConfig config = AdConfigManager.getInstance().getSplashConfig();
        return config != null && AdConfig.SOURCE_TOPON.equals(config.getAd_source());
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * A null listener preloads. Without init the unknown-appid text is reported.
     */
    public void loadSplash(String postId, SplashListener listener) {
        if (context == null) {
            if (listener != null) {
                listener.onError(0, AppSettings.getInstance().getStrings().getAd_unknown_appid());
            }
            return;
        }
        if (TextUtils.isEmpty(postId)) {
            if (listener != null) {
                listener.onError(0, AppSettings.getInstance().getStrings().getAd_unknown_postid());
            }
            return;
        }
        // Stored before any branch, so a null here also detaches the listener of a load still in
        // flight, which then parks its ad in splashAd.
        this.splashListener = listener;
        // A cached splash is handed over once and then cleared; with a null listener it stays
        // cached and no new load starts.
        if (splashAd != null) {
            if (splashListener != null) {
                splashListener.inSuccess(splashAd);
                splashAd = null;
            }
            return;
        }
        loadingAd = new ATSplashAd(context, postId, new ATSplashAdListener() {
            @Override
            public void onAdLoaded() {
                if (splashListener != null) {
                    splashListener.inSuccess(loadingAd);
                } else {
                    splashAd = loadingAd;
                }
            }

            @Override
            public void onNoAdError(int errorCode, String errorMsg) {
                if (splashListener != null) {
                    splashListener.onError(errorCode, errorMsg);
                }
            }

            @Override
            public void onAdDismiss() {
                if (splashListener != null) {
                    splashListener.inClose();
                }
            }
        });
        loadingAd.loadAd();
    }
}
