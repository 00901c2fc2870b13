/*
 * Tracks whether the app is in the foreground or background and triggers ad actions when it
 * crosses between them. It registers itself for activity lifecycle callbacks and counts started
 * activities. When the count drops to 0, it records the stop time and may call showAdOnStop, which
 * stores a mode and passes an ad code to a loader. When the count returns to 1, it computes the
 * time spent away and may call launchForegroundActivity, which acts on the stored mode and then
 * clears it. onCreate sets the singleton and initializes storage, hooks, SDKs and analytics, while
 * initSdk sets up the ad SDKs.
 */
package com.global.car;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.AdConfig;
import android.SiteIdProvider;
import android.AdManager;
import android.UserManager;
import android.AdConfigManager;
import android.GdtAdManager;
import android.TopOnAdManager;
import android.InterstitialAdManager;
import android.CartoonHelper;
import android.os.Bundle;
import android.UserStateManager;
import android.RxErrorHook;
import android.AppSettings;
import android.HookInstaller;
import android.AppDebug;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDex;
import android.AppInfoManager;
import android.PrefsStore;
import android.text.TextUtils;
import android.AdSwitch;
import android.SdkDebug;
import android.InstalledApps;
import android.UserManager2;
import android.LSSDK;

import com.android.net.entity.GoagalInfo;
import com.global.car.admi.entity.MobSdk;
import com.global.car.admi.entity.PostConfig;
import com.global.car.admi.google.ForegStartActivity;
import com.global.car.index.entity.ApkConfig;
import com.global.car.index.view.MainActivity;
import com.global.car.index.view.WelcomeActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.InvocationTargetException;

public class Cartoon extends Application implements Application.ActivityLifecycleCallbacks {

    public static boolean DEVELOP;

    /**
     * Assigned in onCreate, so getInstance returns null until onCreate has run.
     */
    public static Cartoon mInstance;
    /**
     * Set to each activity as it starts and never cleared in this class, so it can hold an
     * activity that has since stopped.
     */
    public Activity tempActivity;
    // number of activities currently started; 0 means the app is in the background
    public int startedActivityCount = 0;

    /**
     * Wall-clock millis when the started count last reached 0, or when resetBackTime ran. It stays
     * 0 until then, and onActivityStarted uses that 0 to skip computing backTimeMillis.
     */
    public long stopTimeMillis;
    /**
     * Millis spent in the background before the latest return. For example, a stop at 10000 and a
     * return at 13500 give 3500. Any activity creation sets it back to 0.
     */
    public long backTimeMillis;
    /**
     * The mode stored by showAdOnStop and read by launchForegroundActivity. It is only reset to 0
     * when launchForegroundActivity gets past its three checks, so an early return there keeps it
     * for the next return.
     */
    public int pendingAdMode;

    public static Cartoon getInstance() {
        return mInstance;
    }

    /**
     * Runs when the last activity stops and returns early if any of the three checks is hit. Modes
     * 3 and 1 read different configs, and a source equal to AdConfig.SOURCE_NONE makes no call.
     */
    public final void showAdOnStop() {
        if (!AdSwitch.getInstance().isOn()) {
            return;
        }
        if (UserStateManager.getInstance().isAdShowing()) {
            return;
        }
        if (UserManager2.getInstance().isVip()) {
            return;
        }

        // Stored so that the return to the foreground acts on the mode picked here, even if CartoonHelper
        // reports a different one later.
        int mode = CartoonHelper.getInstance().consumeAdCount();
        pendingAdMode = mode;
        // Any mode other than 3 or 1, such as 2, makes no load call here but is still stored for
        // the foreground step. A source that matches none of the branches also does nothing.
        if (3 == mode) {
            PostConfig config = AdConfigManager.getInstance().getSplashConfig();
            if (AdConfigManager.getInstance().isValid(config)) {
                if (!AdConfig.SOURCE_NONE.equals(config.getAd_source())) {
                    if (AdConfig.SOURCE_GDT.equals(config.getAd_source())) {
                        GdtAdManager.getInstance().loadSplash(config.getAd_code(), null, null);
                    } else if (AdConfig.SOURCE_KS.equals(config.getAd_source())) {
                        AdManager.getInstance().loadSplashAd(config.getAd_code(), null);
                    }
                }
            }
        } else if (1 == mode) {
            PostConfig config = AdConfigManager.getInstance().getFullConfig();
            if (AdConfigManager.getInstance().isValid(config)) {
                if (!AdConfig.SOURCE_NONE.equals(config.getAd_source())) {
                    if (AdConfig.SOURCE_KS.equals(config.getAd_source())) {
                        AdManager.getInstance().loadFullScreenVideo(config.getAd_code(), null);
                    }
                }
            }
        }

    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs right after super so the base context exists before the secondary dex files are
        // installed, and before onCreate.
        MultiDex.install(this);
    }

    /**
     * Uses the same three checks as showAdOnStop. Modes 3 and 1 open ForegStartActivity, mode 2
     * asks the interstitial manager to show with a 0 ms delay, and any other mode does nothing.
     */
    public final void launchForegroundActivity() {
        if (!AdSwitch.getInstance().isOn()) {
            return;
        }
        if (UserStateManager.getInstance().isAdShowing()) {
            return;
        }
        if (UserManager2.getInstance().isVip()) {
            return;
        }
        int mode = pendingAdMode;
        if (3 == mode) {
            Intent intent = new Intent(getContext(), ForegStartActivity.class);
            // Android needs FLAG_ACTIVITY_NEW_TASK when an activity is started from an application
            // context instead of an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } else if (1 == mode) {
            Intent intent = new Intent(getContext(), ForegStartActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } else if (2 == mode) {
            InterstitialAdManager.getInstance().scheduleShow(0L);
        }
        // Clearing the mode stops a later return to the foreground from repeating the same action.
        pendingAdMode = 0;
    }


    public long getBackTimeMillis() {
        return backTimeMillis;
    }

    public Context getContext() {

        // Prefers the singleton's application context and falls back to this instance's context
        // when onCreate has not yet set mInstance.
        if (mInstance != null) return mInstance.getApplicationContext();
        return getApplicationContext();
    }

    public Activity getTempActivity() {

        return tempActivity;
    }


    /**
     * Only non-empty ids overwrite the AdConfig values. A null sdk leaves them unchanged but still runs
     * the setup below.
     */
    public void initSdk(MobSdk sdk) {
        if (sdk != null) {
            if (!TextUtils.isEmpty(sdk.getKs_id())) {
                AdConfig.appId = sdk.getKs_id();
            }
            if (!TextUtils.isEmpty(sdk.getTt_id())) {
                AdConfig.cExceptionId = sdk.getTt_id();
            }
            if (!TextUtils.isEmpty(sdk.getTx_id())) {
                AdConfig.tExceptionId = sdk.getTx_id();
            }
        }

        // When TopOn is enabled, only TopOn is initialized. Otherwise both AdManager and
        // GdtAdManager are initialized.
        if (TopOnAdManager.getInstance().isEnabled()) {
            TopOnAdManager.getInstance().init(getApplicationContext());
        } else {
            AdManager.getInstance().init(getApplicationContext());
            GdtAdManager.getInstance().init(getApplicationContext());
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // Any activity creation zeroes the value, so it only reflects the latest return until the
        // next activity is created.
        backTimeMillis = 0;
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        tempActivity = activity;
        startedActivityCount++;
        // A count of 1 means the first activity has started after all were stopped, or this is the
        // first start of the process.
        if (startedActivityCount == 1) {
            // On the first start stopTimeMillis is still 0, so backTimeMillis keeps its current
            // value.
            if (stopTimeMillis > 0) {
                backTimeMillis = System.currentTimeMillis() - stopTimeMillis;
            }
            // These three activities skip the foreground action, and pendingAdMode stays set for a
            // later return.
            if (activity instanceof WelcomeActivity || activity instanceof ForegStartActivity
                    || activity instanceof MainActivity) {
                return;
            }

            // If isYouxunEnabled() is true, the action also needs isWithinCustomTime(). Otherwise it
            // always runs.
            if (CartoonHelper.getInstance().isYouxunEnabled()) {
                if (CartoonHelper.getInstance().isWithinCustomTime()) {
                    launchForegroundActivity();
                }
            } else {
                launchForegroundActivity();
            }


        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // Each stop pairs with an earlier start, so the count falls back to 0 once every started
        // activity has stopped.
        startedActivityCount--;
        if (startedActivityCount == 0) {
            // The time is recorded before the activity type check, so stopping one of the excluded
            // activities still sets the stop time.
            stopTimeMillis = System.currentTimeMillis();
            if (activity instanceof WelcomeActivity || activity instanceof ForegStartActivity
                    || activity instanceof MainActivity) {
                return;
            }

            if (CartoonHelper.getInstance().isYouxunEnabled()) {
                if (CartoonHelper.getInstance().isWithinCustomTime()) {
                    showAdOnStop();
                }
            } else {
                showAdOnStop();
            }


        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that getContext and getInstance work for everything initialized below.
        mInstance = this;

        // Initialized before its first use, the "first" counter read further down.
        PrefsStore.getInstance().init(getApplicationContext());

        // A checked failure from HookInstaller.install is only printed. The finally block runs the
        // rest of the setup either way.
        try {
            HookInstaller.install(this);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } finally {

            AppInfoManager.getInstance().init();

            // Registered inside finally, so lifecycle tracking starts even if
            // HookInstaller.install threw.
            registerActivityLifecycleCallbacks(this);

            // A launch counter that goes up by one on every onCreate, for example from 0 to 1 on
            // the first run.
            int first = PrefsStore.getInstance().getInt("first", 0);
            PrefsStore.getInstance().putInt("first", first + 1);

            UserManager.getInstance().refresh();

            RxErrorHook.install();

            SdkDebug.setDebug(false);
            AppDebug.enabled = false;

            GoagalInfo.get().init(getApplicationContext());

            // The id and key passed here come from the strings object returned by AppSettings.
            LSSDK.getInstance().init(this,
                    AppSettings.getInstance().getStrings().getDian_id(),
                    AppSettings.getInstance().getStrings().getDian_key());
            InstalledApps.getInstance().recordInstalled(this);

            ApkConfig apkConfig = AppSettings.getInstance().getApkConfig(getApplicationContext());

            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
            // When no ApkConfig is returned, the default site id is passed instead.
            if (apkConfig != null) {
                UMConfigure.init(getApplicationContext(), AdConfig.umengKey, apkConfig.getSite_id(),
                        UMConfigure.DEVICE_TYPE_PHONE, null);
            } else {
                UMConfigure.init(getApplicationContext(), AdConfig.umengKey, SiteIdProvider.getInstance().getDefaultSiteId(), UMConfigure.DEVICE_TYPE_PHONE, null);
            }
        }
    }


    /**
     * Moves the stop time to now without touching the counter, so the next 0-to-1 transition
     * measures time away from this call.
     */
    public void resetBackTime() {

        stopTimeMillis = System.currentTimeMillis();

    }


}
