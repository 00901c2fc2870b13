/*
 * Shows interstitial ads from three ad networks, using whichever already has a cached ad and
 * otherwise loading one from the configured source. Shows are scheduled on a main-thread Handler
 * after a delay, and each new schedule cancels the pending one. The shared listener displays an ad
 * on the current temp activity once a network reports it ready. After an ad closes, the listener
 * releases every cached ad and preloads the next one from config.
 */
package android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.anythink.interstitial.api.ATInterstitial;
import com.global.car.Cartoon;
import com.global.car.admi.entity.PostConfig;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

public class InterstitialAdManager {

    public static volatile InterstitialAdManager instance;
    /**
     * Created lazily on the main looper by getHandler; scheduleShow clears it only once it exists.
     */
    public Handler handler;

    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            synchronized (InterstitialAdManager.class) {
                if (instance == null) {
                    instance = new InterstitialAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Preloads from the configured source with no callback. An empty source or code skips loading,
     * and the none source loads nothing. The TopOn preload needs the current temp activity.
     */
    public void loadConfiguredAd() {
        PostConfig config = AdConfigManager.getInstance().getInsertConfig();
        if (config == null || TextUtils.isEmpty(config.getAd_source()) || TextUtils.isEmpty(config.getAd_code())) {
            return;
        }
        if (AdConfig.SOURCE_KS.equals(config.getAd_source())) {
            AdManager.getInstance().loadInterstitial(config.getAd_code(), null);
        } else if (AdConfig.SOURCE_GDT.equals(config.getAd_source())) {
            SecondaryInterstitialLoader.getInstance().load(config.getAd_code(), null);
        } else if (AdConfig.SOURCE_NONE.equals(config.getAd_source())) {
        } else if (AdConfig.SOURCE_TOPON.equals(config.getAd_source())) {
            TertiaryInterstitialLoader.getInstance().preload(Cartoon.getInstance().getTempActivity(), config.getAd_code(), null);
        }
    }

    public Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * Skips showing while ads are blocked or paused. Cached ads are tried in a fixed order: KS,
     * then GDT, then TopOn. If none is cached, it loads from the configured source with the shared
     * listener, so the ready callback shows the ad when it arrives.
     */
    public final void showAd() {
        if (AdBlockManager.getInstance().isAdBlocked()) {
            return;
        }
        if (AdPauseManager.getInstance().isPaused()) {
            return;
        }
        if (AdPauseManager.getInstance().isPaused()) {
            return;
        }
        if (AdManager.getInstance().hasInterstitial()) {
            AdManager.getInstance().showInterstitial(listener);
        } else if (SecondaryInterstitialLoader.getInstance().isReady()) {
            SecondaryInterstitialLoader.getInstance().show(listener);
        } else if (TertiaryInterstitialLoader.getInstance().isReady()) {
            TertiaryInterstitialLoader.getInstance().show(listener);
        } else {
            PostConfig config = AdConfigManager.getInstance().getInsertConfig();
            if (config == null || TextUtils.isEmpty(config.getAd_source()) || TextUtils.isEmpty(config.getAd_code())) {
                return;
            }
            if (AdConfig.SOURCE_KS.equals(config.getAd_source())) {
                AdManager.getInstance().loadInterstitial(config.getAd_code(), listener);
            } else if (AdConfig.SOURCE_GDT.equals(config.getAd_source())) {
                SecondaryInterstitialLoader.getInstance().load(config.getAd_code(), listener);
            } else if (AdConfig.SOURCE_NONE.equals(config.getAd_source())) {
            } else if (AdConfig.SOURCE_TOPON.equals(config.getAd_source())) {
                TertiaryInterstitialLoader.getInstance().load(config.getAd_code(), listener);
            }
        }
    }

    public void setAdShowing(boolean adShowing) {
    }


    /**
     * Converts seconds to milliseconds with truncation: 1.5 gives 1500. Zero or negative delays
     * post with 0 ms.
     */
    public void scheduleShowAfterSeconds(double delaySecond) {
        long delayMillis = 0;
        if (delaySecond > 0) {
            delayMillis = (long) (delaySecond * 1000);
        }
        scheduleShow(delayMillis);
    }

    public void scheduleDefaultShow() {
        scheduleShowAfterSeconds(AdIntervalConfig.getInstance().getDelaySeconds());
    }

    /**
     * Pending shows are removed before the checks. A call that then returns early because of
     * pause, block or the youxun flag still cancels any earlier scheduled show.
     */
    public void scheduleShow(long delay) {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.removeMessages(0);
        }
        if (AdPauseManager.getInstance().isPaused()) {
            return;
        }
        if (AdBlockManager.getInstance().isAdBlocked()) {
            return;
        }
        if (CartoonHelper.getInstance().isYouxunEnabled()) {
            return;
        }
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showAd();
            }
        }, delay);
    }

    /**
     * Each ready callback checks the block state again, because the ad may arrive after blocking
     * began. It shows the ad only when a temp activity exists and is not finishing.
     */
    public InterstitialCallback listener = new InterstitialCallback() {
        @Override
        public void onKsReady(KsInterstitialAd ad) {
            if (AdBlockManager.getInstance().isAdBlocked()) {
                return;
            }
            Activity activity = Cartoon.getInstance().getTempActivity();
            if (ad != null && activity != null && !activity.isFinishing()) {
                setAdShowing(true);
                // KS interstitials play in portrait with sound on.
                KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().showLandscape(false).build();
                config.setVideoSoundEnable(true);
                ad.showInterstitialAd(activity, config);
            }
        }

        @Override
        public void onAtReady(ATInterstitial ad) {
            if (AdBlockManager.getInstance().isAdBlocked()) {
                return;
            }
            Activity activity = Cartoon.getInstance().getTempActivity();
            if (ad != null && activity != null && !activity.isFinishing()) {
                setAdShowing(true);
                ad.show(activity);
            }
        }

        @Override
        public void onGdtReady(UnifiedInterstitialAD ad) {
            if (AdBlockManager.getInstance().isAdBlocked()) {
                return;
            }
            Activity activity = Cartoon.getInstance().getTempActivity();
            if (ad != null && activity != null && !activity.isFinishing()) {
                setAdShowing(true);
                ad.show(activity);
            }
        }

        @Override
        public void inShow() {
            setAdShowing(true);
        }

        @Override
        public void inClose() {
            // Releasing all three loaders clears any leftover cached ads, so the next showAd finds
            // only the ad that loadConfiguredAd then preloads.
            setAdShowing(false);
            SecondaryInterstitialLoader.getInstance().release();
            AdManager.getInstance().clearInterstitial();
            TertiaryInterstitialLoader.getInstance().release();
            loadConfiguredAd();
        }

        @Override
        public void onNoAd() {

        }

        @Override
        public void onError(int code, String msg) {
            setAdShowing(false);
        }
    };
}
