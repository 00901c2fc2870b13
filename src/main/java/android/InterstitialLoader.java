package android;

import android.app.Activity;
import android.text.TextUtils;

import com.global.car.Cartoon;

/**
 * AdManager's caching rule for the other SDKs' interstitials: an ad that loads while no callback
 * is waiting is kept until show or release. A subclass makes the SDK's ad and reports its answers
 * through onLoaded / onFailed / onClosed.
 */
public abstract class InterstitialLoader<A> {

    public A interstitialAd;
    public A loadingAd;
    public InterstitialCallback callback;

    /** The SDK's ad for the given slot, its answers wired to onLoaded / onFailed / onClosed. */
    protected abstract A create(Activity activity, String postId);

    protected abstract void startLoad(A ad);

    protected abstract void showAd(A ad, Activity activity);

    /** Hands a loaded ad to the callback's method for this SDK. */
    protected abstract void ready(InterstitialCallback callback, A ad);

    public boolean isReady() {
        return interstitialAd != null;
    }

    public void show(InterstitialCallback callback) {
        this.callback = callback;
        Activity activity = Cartoon.getInstance().getTempActivity();
        if (interstitialAd == null || activity == null || activity.isFinishing()) {
            if (callback != null) {
                callback.onError(0, AppSettings.getInstance().getStrings().getAd_unknown_ad());
            }
            release();
            return;
        }
        showAd(interstitialAd, activity);
    }

    public void load(String postId, InterstitialCallback callback) {
        preload(Cartoon.getInstance().getTempActivity(), postId, callback);
    }

    /**
     * Loads against the given activity; without one the unknown-ad text is reported.
     */
    public void preload(Activity activity, String postId, InterstitialCallback callback) {
        if (TextUtils.isEmpty(postId)) {
            if (callback != null) {
                callback.onError(0, AppSettings.getInstance().getStrings().getAd_unknown_postid());
            }
            return;
        }
        this.callback = callback;
        if (interstitialAd != null) {
            if (this.callback != null) {
                ready(this.callback, interstitialAd);
            }
            return;
        }
        if (activity == null || activity.isFinishing()) {
            if (callback != null) {
                callback.onError(0, AppSettings.getInstance().getStrings().getAd_unknown_ad());
            }
            return;
        }
        loadingAd = create(activity, postId);
        startLoad(loadingAd);
    }

    protected void onLoaded() {
        if (callback != null) {
            ready(callback, loadingAd);
        } else {
            interstitialAd = loadingAd;
        }
    }

    protected void onFailed(int errorCode, String errorMsg) {
        if (callback != null) {
            callback.onError(errorCode, errorMsg);
        }
    }

    protected void onClosed() {
        interstitialAd = null;
        if (callback != null) {
            callback.inClose();
        }
    }

    public void release() {
        callback = null;
        interstitialAd = null;
    }
}
