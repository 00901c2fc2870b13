// Stand-in for the TopOn (AnyThink) ad SDK's splash ad (the SDK is not served here): a load answers
// its listener's onNoAdError, posted to the main looper, so there is never an ad to show.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class ATSplashAd {

    public ATSplashAdListener listener;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAdError(0, "no ad");
            }
        });
    }

    public void show(Activity activity, ViewGroup container) {
    }
}
