// Stand-in for the Tencent (GDT) ad SDK's interstitial ad (the SDK is not served here): a load
// answers its listener's onNoAD, posted to the main looper, so there is never an ad to show.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class UnifiedInterstitialAD {

    public UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(0, "no ad");
            }
        });
    }

    public void show(Activity activity) {
    }
}
