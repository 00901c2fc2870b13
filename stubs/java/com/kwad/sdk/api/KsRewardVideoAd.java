// Stand-in for the Kuaishou ad SDK's reward video ad (the SDK is not served here): the stand-in
// loader never delivers one, so no reward is ever verified.
package com.kwad.sdk.api;

public interface KsRewardVideoAd {

    void showRewardVideoAd(android.app.Activity activity, KsVideoPlayConfig config);

    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onVideoPlayStart();

        void onRewardVerify();

        void onRewardStepVerify(int taskType, int currentTaskStatus);
    }
}
