// Stand-in for the Tencent (GDT) ad SDK's splash ad (the SDK is not served here): a fetch answers
// its listener's onNoAD, posted to the main looper, so there is never an ad to show.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class SplashAD {

    public SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener) {
        this.listener = listener;
    }

    public void fetchAdOnly() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(0, "no ad");
            }
        });
    }

    public void showAd(ViewGroup container) {
    }
}
