package android;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsRewardVideoAd;

/**
 * Lifecycle of a full-screen or reward video. onAdError names the ad type that failed (AdConfig
 * typeFullScreen or typeRewardVideo); onReward grants the reward.
 */
public interface VideoAdListener {

    void onAdError(String adType, int code, String msg);

    void onError(int code, String msg);

    void onFullScreenLoaded(KsFullScreenVideoAd ad);

    void onRewardLoaded(KsRewardVideoAd ad);

    void onLoadStart();

    void inShow();

    void inClick();

    void inClose();

    void onReward();

    void onPlayEnd();
}
