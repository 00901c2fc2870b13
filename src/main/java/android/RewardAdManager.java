package android;

import android.app.Activity;

import com.global.car.Cartoon;
import com.kwad.sdk.api.KsRewardVideoAd;

/**
 * Gate for the reward video offered before a book's download: ready while AdManager holds a loaded
 * Kuaishou reward video, which show() plays over the screen in front.
 */
public class RewardAdManager {

    public static volatile RewardAdManager instance;

    public static RewardAdManager getInstance() {
        if (instance == null) {
            synchronized (RewardAdManager.class) {
                if (instance == null) {
                    instance = new RewardAdManager();
                }
            }
        }
        return instance;
    }

    public boolean isReady() {
        return AdManager.getInstance().rewardAd != null;
    }

    public void show() {
        KsRewardVideoAd ad = AdManager.getInstance().rewardAd;
        Activity activity = Cartoon.getInstance().getTempActivity();
        if (ad != null && activity != null) {
            ad.showRewardVideoAd(activity, null);
        }
    }
}
