// Stand-in for the TopOn (AnyThink) ad SDK's interstitial ad (the SDK is not served here): a load
// answers its listener's onInterstitialAdLoadFail, posted to the main looper, so there is never an
// ad to show.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ATInterstitial {

    public ATInterstitialListener listener;

    public ATInterstitial(Context context, String placementId) {
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialAdLoadFail(0, "no ad");
                }
            }
        });
    }

    public void show(Activity activity) {
    }
}
