package android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.global.car.Cartoon;
import com.global.car.admi.entity.PostConfig;
import com.global.car.admi.google.ForegStartActivity;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsRewardVideoAd;

import rx.Observable;
import rx.Subscriber;

/**
 * Whether an ad screen is up, the reward video requests of the screens, and the ad shown when the
 * main screen comes back.
 */
public class UserStateManager {

    public static volatile UserStateManager instance;
    public boolean adShowing;

    public static UserStateManager getInstance() {
        if (instance == null) {
            synchronized (UserStateManager.class) {
                if (instance == null) {
                    instance = new UserStateManager();
                }
            }
        }
        return instance;
    }

    public boolean isAdShowing() {
        return adShowing;
    }

    public void setAdShowing(boolean adShowing) {
        this.adShowing = adShowing;
    }

    /**
     * Plays the reward slot's video over the screen in front and emits the slot config once the
     * video has granted its reward. Emits null when there is no Kuaishou reward slot, the video
     * fails, or it closes without the reward. key and position only name the request.
     */
    public Observable<PostConfig> fetchConfig(String key, String position, Object extra) {
        return Observable.create(new Observable.OnSubscribe<PostConfig>() {
            @Override
            public void call(final Subscriber<? super PostConfig> subscriber) {
                final PostConfig config = AdConfigManager.getInstance().getRewardConfig();
                if (!AdConfigManager.getInstance().isValid(config) || !AdConfig.SOURCE_KS.equals(config.getAd_source())) {
                    emit(subscriber, null);
                    return;
                }
                AdManager.getInstance().loadRewardVideo(config.getAd_code(), new VideoAdListener() {
                    public boolean rewarded;

                    @Override
                    public void onAdError(String adType, int code, String msg) {
                        setAdShowing(false);
                        emit(subscriber, null);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        onAdError(AdConfig.typeRewardVideo, code, msg);
                    }

                    @Override
                    public void onFullScreenLoaded(KsFullScreenVideoAd ad) {
                    }

                    @Override
                    public void onRewardLoaded(KsRewardVideoAd ad) {
                        Activity activity = Cartoon.getInstance().getTempActivity();
                        if (activity == null || activity.isFinishing()) {
                            emit(subscriber, null);
                            return;
                        }
                        ad.showRewardVideoAd(activity, null);
                    }

                    @Override
                    public void onLoadStart() {
                    }

                    @Override
                    public void inShow() {
                        setAdShowing(true);
                    }

                    @Override
                    public void inClick() {
                    }

                    @Override
                    public void inClose() {
                        setAdShowing(false);
                        emit(subscriber, rewarded ? config : null);
                    }

                    @Override
                    public void onReward() {
                        rewarded = true;
                    }

                    @Override
                    public void onPlayEnd() {
                    }
                });
            }
        });
    }

    public final void emit(Subscriber<? super PostConfig> subscriber, PostConfig config) {
        if (!subscriber.isUnsubscribed()) {
            subscriber.onNext(config);
            subscriber.onCompleted();
        }
    }

    /**
     * Whether a splash or full-screen ad was preloaded while the app was in the background.
     */
    public boolean hasPreloadedAd() {
        return AdManager.getInstance().getSplashAd() != null || AdManager.getInstance().fullScreenAd != null
                || GdtAdManager.getInstance().splashAd != null || TopOnAdManager.getInstance().splashAd != null;
    }

    /**
     * Opens ForegStartActivity over the screen when an ad was preloaded; the callback hears whether
     * one is shown.
     */
    public void showResumeAd(Context context, Callback callback) {
        boolean shown = hasPreloadedAd();
        if (shown) {
            Intent intent = new Intent(context, ForegStartActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        if (callback != null) {
            callback.onResult(shown, false);
        }
    }

    public interface Callback {
        void onResult(boolean success, boolean needExit);
    }
}
