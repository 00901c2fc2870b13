// Stand-in for the Kuaishou ad SDK's splash ad (the SDK is not served here): the stand-in loader
// never delivers one.
package com.kwad.sdk.api;

import android.support.v4.app.Fragment;

public interface KsSplashScreenAd {

    Fragment getFragment(SplashScreenAdInteractionListener listener);

    interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowEnd();

        void onAdShowError(int code, String msg);

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogCancel();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogShow();
    }
}
