package android;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;

/**
 * Tencent (GDT) splash ads. Like AdManager, a splash that loads while no listener is waiting is
 * cached, and the next loadSplash hands it over without a new request.
 */
public final class GdtAdManager {

    public static volatile GdtAdManager instance;
    public Context context;
    public SplashAD splashAd;
    public SplashAD loadingAd;
    public SplashListener splashListener;

    public static GdtAdManager getInstance() {
        if (instance == null) {
            synchronized (GdtAdManager.class) {
                if (instance == null) {
                    instance = new GdtAdManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The container only lends its context to the ad; the listener shows the ad in its own
     * container. A null listener preloads. tExceptionId holds the GDT app id (mob_sdk.tx_id), and
     * without it or without init the unknown-appid text is reported, as AdManager does.
     */
    public void loadSplash(String postId, FrameLayout container, SplashListener listener) {
        if (TextUtils.isEmpty(AdConfig.tExceptionId) || context == null) {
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
        this.splashListener = listener;
        if (splashAd != null) {
            if (splashListener != null) {
                splashListener.inSuccess(splashAd);
                splashAd = null;
            }
            return;
        }
        loadingAd = new SplashAD(container != null ? container.getContext() : context, postId, new SplashADListener() {
            @Override
            public void onADLoaded(long expireTimestamp) {
                if (splashListener != null) {
                    splashListener.inSuccess(loadingAd);
                } else {
                    splashAd = loadingAd;
                }
            }

            @Override
            public void onNoAD(int errorCode, String errorMsg) {
                if (splashListener != null) {
                    splashListener.onError(errorCode, errorMsg);
                }
            }

            @Override
            public void onADDismissed() {
                if (splashListener != null) {
                    splashListener.inClose();
                }
            }
        });
        loadingAd.fetchAdOnly();
    }
}
