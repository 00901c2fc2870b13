// Stand-in for the Kuaishou ad SDK's full-screen video ad (the SDK is not served here): the
// stand-in loader never delivers one.
package com.kwad.sdk.api;

public interface KsFullScreenVideoAd {

    void showFullScreenVideoAd(android.app.Activity activity, KsVideoPlayConfig config);

    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);

    interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onSkippedVideo();

        void onVideoPlayEnd();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayStart();
    }
}
