/*
 * Full-screen activity opened when the app returns to the foreground with a preloaded ad. onCreate
 * marks an ad as showing, then asks the first manager holding a preloaded ad to deliver it here;
 * this activity serves as both SplashListener and VideoAdListener. The delivered ad is shown in
 * adContainer or over the activity, and every close, skip, error or timeout path ends in finish.
 * Both finish and onDestroy clear the showing flag, so it is reset however the activity ends.
 */
package com.global.car.admi.google;

import android.AdConfigManager;
import android.AdManager;
import android.GdtAdManager;
import android.SplashListener;
import android.TopOnAdManager;
import android.UserStateManager;
import android.VideoAdListener;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import com.anythink.splashad.api.ATSplashAd;
import com.global.car.admi.entity.PostConfig;
import com.global.car.base.BaseTopActivity;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.multiply.stylist.scabrous.R;
import com.qq.e.ads.splash.SplashAD;

/**
 * Shown when the app comes back from the background: plays the splash or full-screen ad preloaded
 * while it was away, and closes when the ad ends. With no preloaded ad it closes at once.
 */
public class ForegStartActivity extends BaseTopActivity implements SplashListener, VideoAdListener {

    public FrameLayout adContainer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setWindowAdEnabled(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        adContainer = findViewById(R.id.ad_container);
        // Raised before any ad is requested; isAdShowing reports it until finish or onDestroy
        // lowers it.
        UserStateManager.getInstance().setAdShowing(true);
        // Each manager hands its preloaded ad to the listener at once instead of loading again.
        String splashCode = adCode(AdConfigManager.getInstance().getSplashConfig());
        // This order sets precedence when several managers hold ads: AdManager's splash, then
        // GdtAdManager, then TopOn, and only then the full-screen video. With none, the activity
        // closes at once.
        if (AdManager.getInstance().getSplashAd() != null) {
            AdManager.getInstance().loadSplashAd(splashCode, this);
        } else if (GdtAdManager.getInstance().splashAd != null) {
            GdtAdManager.getInstance().loadSplash(splashCode, adContainer, this);
        } else if (TopOnAdManager.getInstance().splashAd != null) {
            TopOnAdManager.getInstance().loadSplash(splashCode, this);
        } else if (AdManager.getInstance().fullScreenAd != null) {
            // The full-screen video uses the full-screen slot's code, not the splash code used by
            // the branches above.
            AdManager.getInstance().loadFullScreenVideo(adCode(AdConfigManager.getInstance().getFullConfig()), this);
        } else {
            finish();
        }
    }

    /**
     * A missing config yields a null code rather than an exception.
     */
    public final String adCode(PostConfig config) {
        return config == null ? null : config.getAd_code();
    }

    @Override
    public void finish() {
        UserStateManager.getInstance().setAdShowing(false);
        super.finish();
    }

    @Override
    public void onDestroy() {
        UserStateManager.getInstance().setAdShowing(false);
        super.onDestroy();
    }

    @Override
    public void inSuccess(KsSplashScreenAd splashScreenAd, String adId) {
        // A splash delivered after the activity began finishing is ignored.
        if (isFinishing()) {
            return;
        }
        Fragment fragment = splashScreenAd.getFragment(new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdShowEnd() {
                // AdManager's splash is cleared before closing, whether the splash ends normally,
                // is skipped or fails to show.
                AdManager.getInstance().clearSplash();
                inClose();
            }

            @Override
            public void onAdShowError(int code, String msg) {
                AdManager.getInstance().clearSplash();
                onError(code, msg);
            }

            @Override
            public void onAdShowStart() {
            }

            @Override
            public void onSkippedAd() {
                AdManager.getInstance().clearSplash();
                inClose();
            }

            @Override
            public void onDownloadTipsDialogCancel() {
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
            }

            @Override
            public void onDownloadTipsDialogShow() {
            }
        });
        // commitAllowingStateLoss places the fragment even if the activity's state was already
        // saved, where commit would throw.
        getSupportFragmentManager().beginTransaction().replace(R.id.ad_container, fragment).commitAllowingStateLoss();
    }

    @Override
    public void inSuccess(SplashAD splashAD) {
        if (!isFinishing()) {
            splashAD.showAd(adContainer);
        }
    }

    @Override
    public void inSuccess(ATSplashAd atSplashAd) {
        if (!isFinishing()) {
            atSplashAd.show(this, adContainer);
        }
    }

    @Override
    public void onFullScreenLoaded(KsFullScreenVideoAd ad) {
        if (!isFinishing()) {
            ad.showFullScreenVideoAd(this, null);
        }
    }

    /**
     * onCreate requests no reward video, so this is left empty.
     */
    @Override
    public void onRewardLoaded(KsRewardVideoAd ad) {
    }

    @Override
    public void onAdError(String adType, int code, String msg) {
        finish();
    }

    @Override
    public void onError(int code, String msg) {
        finish();
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void inShow() {
    }

    @Override
    public void inClick() {
    }

    @Override
    public void inClose() {
        finish();
    }

    @Override
    public void inTimeOut() {
        finish();
    }

    @Override
    public void onReward() {
    }

    @Override
    public void onPlayEnd() {
    }
}
