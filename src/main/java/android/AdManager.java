/*
 * Wraps the KsAdSDK load manager to request splash, feed, interstitial, full-screen video and
 * reward video ads, and passes SDK callbacks on to the app's own listener types. One shared
 * instance holds one current listener and at most one cached ad per format. Each load method first
 * rejects an empty AdConfig.appId or post id, then returns a cached ad if there is one, and
 * otherwise starts an SDK request. Callbacks read the listener fields when they fire, so replacing
 * or clearing a listener redirects or silences a request already in flight.
 */
package android;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.global.car.Cartoon;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.SdkConfig;

import java.util.List;

public final class AdManager {

    //信息流广告管理器
    public class FeedLoader {

        /**
         * Per-request listener: loadFeedAd creates a new FeedLoader for every call, so unlike the
         * outer listener fields this one is never shared between feed requests.
         */
        public FeedAdListener feedListener;

        /**
         * Stores the listener first so the SDK callbacks below can read it, then builds a scene
         * from the numeric post id and the requested ad count.
         */
        public void loadFeed(String postId, int adNum, FeedAdListener adListener) {
            this.feedListener = adListener;
            KsScene scene = new KsScene.Builder(toAdId(postId))
                    .adNum(adNum)
                    .build();
            getLoadManager().loadFeedAd(scene, new KsLoadManager.FeedAdListener() {
                @Override
                public void onError(int code, String msg) {
                    if (feedListener != null) {
                        feedListener.onError(code, msg);
                    }
                }

                @Override
                public void onFeedAdLoad(@Nullable List<KsFeedAd> ksFeedAds) {
                    // A null or empty list is reported as an error with code 0 and the unknown-ad
                    // text, not as a successful load with no ads.
                    if (ksFeedAds != null && ksFeedAds.size() > 0) {
                        if (feedListener != null) {
                            feedListener.onFeedAdLoaded(ksFeedAds);
                        }
                    } else {
                        if (feedListener != null) {
                            feedListener.onError(0, AppSettings.getInstance().getStrings().getAd_unknown_ad());
                        }
                    }
                }
            });
        }
    }

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    public static volatile AdManager instance;
    /**
     * Cached splash ad, set only when a load finished while no splash listener was registered; the
     * next loadSplashAd call returns it at once.
     */
    public KsSplashScreenAd splashAd;
    public SplashListener splashListener;
    /**
     * Shared by the full-screen and reward video flows, so clearing or replacing it in one flow
     * also affects callbacks of the other.
     */
    public VideoAdListener videoListener;
    /**
     * Cached reward ad, kept only when it loaded with no videoListener set; loadRewardVideo
     * returns it instead of requesting a new one.
     */
    public KsRewardVideoAd rewardAd;
    /**
     * Cached full-screen ad, stored only when it arrived with no videoListener set.
     */
    public KsFullScreenVideoAd fullScreenAd;
    public InterstitialCallback interstitialListener;
    /**
     * Interstitial ad kept for showInterstitial and hasInterstitial; set only when a load finished
     * with no interstitial listener.
     */
    public KsInterstitialAd interstitialAd;

    /**
     * The first check skips the lock once the instance exists. The second check, inside the lock,
     * stops two threads that both saw null from each creating an instance.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    public KsSplashScreenAd getSplashAd() {
        return splashAd;
    }

    public void init(Context context) {
        // With no app id the SDK stays uninitialized; every load method repeats this check and
        // reports the unknown-appid error to its listener instead.
        if (TextUtils.isEmpty(AdConfig.appId)) return;
        SdkConfig initConfig = new SdkConfig.Builder()
                .appId(AdConfig.appId)
                .appName(AdConfig.appName)
                .appKey("")
                .debug(false)
                .showNotification(true)
                .build();
        KsAdSDK.init(context, initConfig);
    }

    public void showInterstitial(InterstitialCallback callback) {
        this.interstitialListener = callback;
        try {
            // The ad is shown on the activity from Cartoon's getTempActivity; a missing or
            // finishing activity counts the same as having no ad.
            Activity currAct = Cartoon.getInstance().getTempActivity();
            if (interstitialAd == null || currAct == null || currAct.isFinishing()) {
                if (interstitialListener != null) {
                    // Reports code 0 with the unknown-ad text, then clears the listener and ad so
                    // a later load starts fresh.
                    interstitialListener.onError(0, AppSettings.getInstance().getStrings().getAd_unknown_ad());
                }
                clearInterstitial();
                return;
            }
            // Plays in portrait with the sound turned off.
            KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                    .showLandscape(false)
                    .build();
            videoPlayConfig.setVideoSoundEnable(false);
            interstitialAd.showInterstitialAd(currAct, videoPlayConfig);
        } catch (Throwable e) {
            e.printStackTrace();
            if (interstitialListener != null) {
                interstitialListener.onError(0, e.getMessage());
            }
            clearInterstitial();
        }
    }


    public void loadFeedAd(String postId, int adNum, FeedAdListener adListener) {
        // The app id and post id checks run before any state is touched, so a rejected call leaves
        // the stored listeners and cached ads as they were.
        if (TextUtils.isEmpty(AdConfig.appId)) {
            if (adListener != null) {
                adListener.onError(0, AppSettings.getInstance().getStrings().getAd_unknown_appid());
            }
            return;
        }
        if (TextUtils.isEmpty(postId)) {
            if (adListener != null) {
                adListener.onError(0, AppSettings.getInstance().getStrings().getAd_unknown_postid());
            }
            return;
        }
        new FeedLoader().loadFeed(postId, adNum, adListener);
    }


    public void loadFullScreenVideo(String postId, VideoAdListener adListener) {
        if (TextUtils.isEmpty(AdConfig.appId)) {
            if (adListener != null) {
                adListener.onAdError(AdConfig.typeFullScreen, 0, AppSettings.getInstance().getStrings().getAd_unknown_appid());
            }
            return;
        }
        if (TextUtils.isEmpty(postId)) {
            if (adListener != null) {
                adListener.onAdError(AdConfig.typeFullScreen, 0, AppSettings.getInstance().getStrings().getAd_unknown_postid());
            }
            return;
        }
        // Unlike loadRewardVideo, a null listener here keeps the previously registered
        // videoListener.
        if (adListener != null) {
            videoListener = adListener;
        }
        // A cached ad is handed back right away and no request is made; onLoadStart is not called
        // on this path.
        if (fullScreenAd != null) {
            if (videoListener != null) {
                videoListener.onFullScreenLoaded(fullScreenAd);
            }
            return;
        }

        if (videoListener != null) {
            videoListener.onLoadStart();
        }

        // Only a numeric post id works; toAdId parses it into the long scene id.
        KsScene scene = new KsScene.Builder(toAdId(postId)).build();
        getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String errMsg) {
                if (videoListener != null) {
                    videoListener.onAdError(AdConfig.typeFullScreen, code, errMsg);
                }

                // Clearing drops the shared videoListener too, so a pending reward-video load
                // loses its listener as well.
                clearFullScreen();
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                if (list != null && list.size() > 0) {
                    // Only the first ad in the list is used; any others are ignored.
                    KsFullScreenVideoAd fAd = list.get(0);
                    fAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            if (videoListener != null) {
                                videoListener.inClick();
                            }
                        }

                        @Override
                        public void onPageDismiss() {
                            if (videoListener != null) videoListener.inClose();
                            // Dismissing the page resets the full-screen state after inClose has
                            // been delivered.
                            clearFullScreen();
                        }

                        @Override
                        public void onSkippedVideo() {
                            // Skipping the full-screen video is passed on to the listener as
                            // onReward.
                            if (videoListener != null) videoListener.onReward();
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            if (videoListener != null) videoListener.onPlayEnd();
                        }

                        @Override
                        public void onVideoPlayError(int code, int extra) {
                            if (videoListener != null) {
                                // The play-error text is a format template filled with the SDK
                                // error code; the extra value is not used.
                                videoListener.onAdError(AdConfig.typeFullScreen, code, String.format(AppSettings.getInstance().getStrings().getAd_play_error(), code));
                            }

                            clearFullScreen();
                        }

                        @Override
                        public void onVideoPlayStart() {
                            if (videoListener != null) videoListener.inShow();
                        }
                    });

                    // When a listener is present the ad goes straight to it and is not cached; it
                    // is stored for a later call only when nobody is listening.
                    if (videoListener != null) {
                        videoListener.onFullScreenLoaded(fAd);
                    } else {
                        fullScreenAd = fAd;
                    }

                } else {
                    if (videoListener != null) {
                        videoListener.onAdError(AdConfig.typeFullScreen, 0, AppSettings.getInstance().getStrings().getAd_unknown_ad());
                    }
                }
            }

            @Override
            public void onRequestResult(int adNumber) {

            }
        });
    }

    public void loadInterstitial(String postId, InterstitialCallback adListener) {
        if (TextUtils.isEmpty(AdConfig.appId)) {
            if (adListener != null) {
                adListener.onError(0, AppSettings.getInstance().getStrings().getAd_unknown_appid());
            }
            return;
        }
        if (TextUtils.isEmpty(postId)) {
            if (adListener != null) {
                adListener.onError(0, AppSettings.getInstance().getStrings().getAd_unknown_postid());
            }
            return;
        }
        // Set before the cache check, null included, so later callbacks and showInterstitial
        // report to this listener.
        this.interstitialListener = adListener;
        if (interstitialAd != null) {
            if (this.interstitialListener != null) {
                this.interstitialListener.onKsReady(interstitialAd);
            }
            return;
        }
        KsScene scene = new KsScene.Builder(toAdId(postId)).build();
        getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                // Reports the failure code and message to EventReporter, then notifies the
                // listener. Only the ad is dropped; the listener stays registered.
                EventReporter.getInstance().reportAdClick(AdConfig.SOURCE_KS, AdConfig.platform, AdConfig.typeInterstitial, postId, code + "", msg);
                if (interstitialListener != null) {
                    interstitialListener.onError(code, msg);
                }
                interstitialAd = null;
            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                // Recorded as a request whenever the SDK answers, even when the list turns out to
                // be empty.
                EventReporter.getInstance().reportAdRequest(AdConfig.SOURCE_KS, AdConfig.platform, AdConfig.typeInterstitial, postId);

                if (list != null && list.size() > 0) {
                    KsInterstitialAd ksInterstitialAd = list.get(0);
                    ksInterstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            if (interstitialListener != null) {
                                interstitialListener.onClicked();
                            }
                        }

                        @Override
                        public void onAdShow() {
                            // An impression is reported every time the SDK signals that the
                            // interstitial is shown.
                            EventReporter.getInstance().reportAdImpression(AdConfig.SOURCE_KS, AdConfig.platform, AdConfig.typeInterstitial, postId);
                            if (interstitialListener != null) {
                                interstitialListener.inShow();
                            }
                        }

                        @Override
                        public void onAdClosed() {
                            if (interstitialListener != null) {
                                interstitialListener.inClose();
                            }

                            // Closing drops the ad so hasInterstitial turns false and the next
                            // loadInterstitial requests a new one.
                            interstitialAd = null;
                        }

                        @Override
                        public void onPageDismiss() {
                            if (interstitialListener != null) {
                                interstitialListener.inClose();
                            }

                            interstitialAd = null;
                        }

                        @Override
                        public void onVideoPlayError(int code, int extra) {
                            if (interstitialListener != null) {
                                interstitialListener.onError(code, String.format(AppSettings.getInstance().getStrings().getAd_play_error(), code));
                            }

                            // A playback failure discards the ad but keeps the listener
                            // registered.
                            interstitialAd = null;
                        }

                        @Override
                        public void onVideoPlayEnd() {
                        }

                        @Override
                        public void onVideoPlayStart() {
                        }

                        @Override
                        public void onSkippedAd() {
                            // Skipping sends inClose but keeps interstitialAd, unlike the close,
                            // dismiss and play-error paths.
                            if (interstitialListener != null) {
                                interstitialListener.inClose();
                            }
                        }
                    });

                    if (interstitialListener != null) {
                        interstitialListener.onKsReady(ksInterstitialAd);
                    } else {
                        interstitialAd = ksInterstitialAd;
                    }
                } else {
                    if (interstitialListener != null) {
                        interstitialListener.onError(0, AppSettings.getInstance().getStrings().getAd_unknown_ad());
                    }
                }
            }

            @Override
            public void onRequestResult(int adNumber) {

            }
        });
    }

    /**
     * True only for an ad cached by a load that finished with no interstitial listener set and not
     * yet closed or failed.
     */
    public boolean hasInterstitial() {
        return interstitialAd != null;
    }


    public void loadRewardVideo(final String postId, VideoAdListener adListener) {
        if (TextUtils.isEmpty(AdConfig.appId)) {
            if (adListener != null) {
                adListener.onAdError(AdConfig.typeRewardVideo, 0, AppSettings.getInstance().getStrings().getAd_unknown_appid());
            }
            return;
        }
        if (TextUtils.isEmpty(postId)) {
            if (adListener != null) {
                adListener.onAdError(AdConfig.typeRewardVideo, 0, AppSettings.getInstance().getStrings().getAd_unknown_postid());
            }
            return;
        }
        // Always replaced, even with null. Because this field is shared, starting a reward load
        // redirects the callbacks of any full-screen ad still loading or playing.
        videoListener = adListener;
        if (rewardAd != null) {
            if (videoListener != null) {
                videoListener.onRewardLoaded(rewardAd);
            }
            return;
        }

        if (videoListener != null) videoListener.onLoadStart();

        KsScene scene = new KsScene.Builder(toAdId(postId)).build();
        getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                // The failure is reported twice, once to EventReporter's click report and once
                // through dispatchError with the app context, before the listener hears of it.
                EventReporter.getInstance().reportAdClick(AdConfig.SOURCE_KS, AdConfig.platform, AdConfig.typeRewardVideo, postId, code + "", msg);

                EventReporter.getInstance().dispatchError(Cartoon.getInstance().getContext(), postId, code, msg, AdConfig.platform);

                if (videoListener != null) {
                    videoListener.onAdError(AdConfig.typeRewardVideo, code, msg);
                }
                // Clears the cached reward ad and the shared listener after the error has been
                // delivered.
                clearRewardVideo();
            }

            @Override
            public void onRequestResult(int adNumber) {

            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                EventReporter.getInstance().reportAdRequest(AdConfig.SOURCE_KS, AdConfig.platform, AdConfig.typeRewardVideo, postId);

                if (list != null && list.size() > 0) {
                    KsRewardVideoAd ksRewardVideoAd = list.get(0);
                    ksRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            if (videoListener != null) videoListener.inClick();
                        }

                        @Override
                        public void onPageDismiss() {
                            // The ad is dropped before notifying, and the listener is cleared only
                            // after inClose, so the dismiss still reaches it.
                            rewardAd = null;
                            if (videoListener != null) videoListener.inClose();

                            videoListener = null;
                        }

                        @Override
                        public void onVideoPlayError(int code, int extra) {
                            if (videoListener != null) {
                                videoListener.onAdError(AdConfig.typeRewardVideo, code, String.format(AppSettings.getInstance().getStrings().getAd_play_error(), code));
                            }
                            clearRewardVideo();
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            if (videoListener != null) videoListener.onPlayEnd();
                        }

                        @Override
                        public void onVideoSkipToEnd(long playDuration) {

                        }

                        @Override
                        public void onVideoPlayStart() {
                            // The impression is recorded when playback starts, before the
                            // listener's inShow.
                            EventReporter.getInstance().reportAdImpression(AdConfig.SOURCE_KS, AdConfig.platform, AdConfig.typeRewardVideo, postId);

                            if (videoListener != null) videoListener.inShow();
                        }

                        @Override
                        public void onRewardVerify() {
                            // onReward fires only on the SDK's reward verification, not on play
                            // end or skip.
                            if (videoListener != null) videoListener.onReward();
                        }

                        @Override
                        public void onRewardStepVerify(int taskType, int currentTaskStatus) {
                        }
                    });

                    // Same rule as the other formats: the ad is delivered to a listener if one
                    // exists, and cached in rewardAd otherwise.
                    if (videoListener != null) {
                        videoListener.onRewardLoaded(ksRewardVideoAd);
                    } else {
                        rewardAd = ksRewardVideoAd;
                    }

                } else {
                    if (videoListener != null) {
                        videoListener.onAdError(AdConfig.typeRewardVideo, 0, AppSettings.getInstance().getStrings().getAd_unknown_ad());
                    }
                }
            }
        });
    }

    /**
     * Fetched from KsAdSDK on every call rather than stored, so it reflects whatever the SDK holds
     * after init.
     */
    public final KsLoadManager getLoadManager() {
        return KsAdSDK.getLoadManager();
    }

    public void loadSplashAd(final String postId, SplashListener listener) {
        if (TextUtils.isEmpty(AdConfig.appId)) {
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
        // Stored before the cache check so both the cached path and the SDK callbacks report to
        // this listener.
        this.splashListener = listener;
        if (splashAd != null) {
            if (splashListener != null) {
                // The cached ad is returned together with the post id of this call, not the one
                // used when it was loaded.
                splashListener.inSuccess(splashAd, postId);
            }
            return;
        }
        KsScene scene = new KsScene.Builder(toAdId(postId)).build();
        getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                EventReporter.getInstance().reportAdClick(AdConfig.SOURCE_KS, AdConfig.platform, AdConfig.typeSplash, postId, code + "", msg);
                if (splashListener != null) {
                    splashListener.onError(code, msg);
                }
                // A failed request clears any cached splash ad but keeps the listener.
                splashAd = null;
            }

            @Override
            public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
                EventReporter.getInstance().reportAdRequest(AdConfig.SOURCE_KS, AdConfig.platform, AdConfig.typeSplash, postId);
                // The loaded ad goes to the listener if one is set at callback time; otherwise it
                // waits in splashAd for the next loadSplashAd or getSplashAd.
                if (splashListener != null) {
                    splashListener.inSuccess(ksSplashScreenAd, postId);
                } else {
                    splashAd = ksSplashScreenAd;
                }
            }

            @Override
            public void onRequestResult(int adNumber) {

            }
        });
    }


    //清除全屏状态
    public void clearFullScreen() {
        fullScreenAd = null;

        // Also drops the shared videoListener, which silences any reward-video callbacks still
        // pending.
        videoListener = null;
    }

    //清除插屏状态
    public void clearInterstitial() {
        // Clearing the listener first has no effect on ordering here, since both fields are just
        // reset; after this, hasInterstitial returns false.
        interstitialListener = null;
        interstitialAd = null;
    }

    //清理激励视频状态
    public void clearRewardVideo() {
        rewardAd = null;

        videoListener = null;
    }

    //清理开屏广告
    public void clearSplash() {
        // Dropping the listener means a splash request still in flight will cache its result in
        // splashAd instead of delivering it.
        splashAd = null;
        splashListener = null;
    }

    //转换广告id
    public final long toAdId(String adId) {
        // A null or empty id gives 0, and "12345" gives 12345L. Non-numeric text makes
        // Long.parseLong throw NumberFormatException.
        if (!TextUtils.isEmpty(adId)) {
            return Long.parseLong(adId);
        }

        return 0;
    }

    /**
     * The splash callbacks read splashListener when they fire, so setting it while a load is
     * pending changes who gets the result; with null, the loaded ad is cached instead.
     */
    public void setSplashListener(SplashListener splashListener) {
        this.splashListener = splashListener;
    }
}
