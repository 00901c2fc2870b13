package com.global.car;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.da;
import android.fc;
import android.ja;
import android.kc;
import android.la;
import android.ma;
import android.na;
import android.oa;
import android.oc;
import android.os.Bundle;
import android.pa;
import android.pb;
import android.pc;
import android.rb;
import android.rc;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDex;
import android.tb;
import android.tc;
import android.text.TextUtils;
import android.ub;
import android.v0;
import android.wb;
import android.yb;
import android.z;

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

/**
 * Application that counts started activities to tell when the app moves to the background and
 * back, and runs the ad steps at each switch.
 */
public class Cartoon extends Application implements Application.ActivityLifecycleCallbacks {

    public static boolean DEVELOP;

    public static Cartoon mInstance;
    public Activity tempActivity;
    // number of activities currently started; 0 means the app is in the background
    public int startedActivityCount = 0;

    /**
     * Time the last activity stopped. It stays 0 until the first background move, so
     * backTimeMillis is only computed after one.
     */
    public long stopTimeMillis;
    /**
     * Milliseconds spent in the background on the latest return. For example, stopped at 10000 and
     * started at 25000 gives 15000. It is reset to 0 whenever any activity is created.
     */
    public long backTimeMillis;
    /**
     * Mode chosen by showAdOnStop and read by launchForegroundActivity. 0 means nothing is
     * pending.
     */
    public int pendingAdMode;

    public static Cartoon getInstance() {
        return mInstance;
    }

    /**
     * Runs when the last activity stops and returns early if any of the three checks is hit. Modes
     * 3 and 1 read different configs, and a source equal to da.h makes no call.
     */
    public final void showAdOnStop() {
        if (!ub.b().c()) {
            return;
        }
        if (pa.d().f()) {
            return;
        }
        if (yb.f().g()) {
            return;
        }

        // Stored so that the return to the foreground acts on the mode picked here, even if oc
        // reports a different one later.
        int mode = oc.f().l();
        pendingAdMode = mode;
        if (3 == mode) {
            PostConfig config = la.i().g();
            if (la.i().n(config)) {
                if (!da.h.equals(config.getAd_source())) {
                    if (da.i.equals(config.getAd_source())) {
                        ma.i().q(config.getAd_code(), null, null);
                    } else if (da.j.equals(config.getAd_source())) {
                        ja.l().s(config.getAd_code(), null);
                    }
                }
            }
        } else if (1 == mode) {
            PostConfig config = la.i().c();
            if (la.i().n(config)) {
                if (!da.h.equals(config.getAd_source())) {
                    if (da.j.equals(config.getAd_source())) {
                        ja.l().p(config.getAd_code(), null);
                    }
                }
            }
        }

    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must follow super.attachBaseContext and come before onCreate, so classes in secondary
        // dex files are loadable before first use.
        MultiDex.install(this);
    }

    /**
     * Has the same early returns as showAdOnStop. pendingAdMode is cleared only when all checks
     * pass, so one background move triggers at most one action.
     */
    public final void launchForegroundActivity() {
        if (!ub.b().c()) {
            return;
        }
        if (pa.d().f()) {
            return;
        }
        if (yb.f().g()) {
            return;
        }
        int mode = pendingAdMode;
        if (3 == mode) {
            Intent intent = new Intent(getContext(), ForegStartActivity.class);
            // The start comes from the application context, which is not an activity, so it needs
            // NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } else if (1 == mode) {
            Intent intent = new Intent(getContext(), ForegStartActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } else if (2 == mode) {
            oa.d().i(0L);
        }
        pendingAdMode = 0;
    }


    public long getBackTimeMillis() {
        return backTimeMillis;
    }

    /**
     * Falls back to this object's own context while mInstance is still unset.
     */
    public Context getContext() {

        if (mInstance != null) return mInstance.getApplicationContext();
        return getApplicationContext();
    }

    public Activity getTempActivity() {

        return tempActivity;
    }


    /**
     * Only non-empty ids overwrite the da values. A null sdk leaves them unchanged but still runs
     * the setup below.
     */
    public void initSdk(MobSdk sdk) {
        if (sdk != null) {
            if (!TextUtils.isEmpty(sdk.getKs_id())) {
                da.e = sdk.getKs_id();
            }
            if (!TextUtils.isEmpty(sdk.getTt_id())) {
                da.c = sdk.getTt_id();
            }
            if (!TextUtils.isEmpty(sdk.getTx_id())) {
                da.d = sdk.getTx_id();
            }
        }

        if (na.j().n()) {
            na.j().m(getApplicationContext());
        } else {
            ja.l().o(getApplicationContext());
            ma.i().l(getApplicationContext());
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // Creating any activity drops the last background duration.
        backTimeMillis = 0;
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        tempActivity = activity;
        startedActivityCount++;
        // The count only reaches 1 at first start or on a return from the background.
        if (startedActivityCount == 1) {
            if (stopTimeMillis > 0) {
                backTimeMillis = System.currentTimeMillis() - stopTimeMillis;
            }
            // backTimeMillis is still updated for these screens; only the ad action is skipped.
            if (activity instanceof WelcomeActivity || activity instanceof ForegStartActivity
                    || activity instanceof MainActivity) {
                return;
            }

            // If oc.f().j() is true, the action also needs oc.f().k(). Otherwise it always runs.
            if (oc.f().j()) {
                if (oc.f().k()) {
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
        startedActivityCount--;
        if (startedActivityCount == 0) {
            // Recorded before the screen check, so background time is measured whichever activity
            // stopped last.
            stopTimeMillis = System.currentTimeMillis();
            if (activity instanceof WelcomeActivity || activity instanceof ForegStartActivity
                    || activity instanceof MainActivity) {
                return;
            }

            if (oc.f().j()) {
                if (oc.f().k()) {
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
        mInstance = this;

        tc.b().g(getApplicationContext());

        // A checked failure from rb.a is only printed. The finally block runs the rest of the
        // setup either way.
        try {
            rb.a(this);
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

            tb.b().g();

            registerActivityLifecycleCallbacks(this);

            // Launch counter: reads with a default of 0 and stores the value plus one, so the
            // first launch stores 1.
            int first = tc.b().c("first", 0);
            tc.b().h("first", first + 1);

            kc.j().t();

            pb.a();

            v0.c(false);
            rc.a = false;

            GoagalInfo.get().init(getApplicationContext());

            z.a().d(this,
                    pc.x().B().getDian_id(),
                    pc.x().B().getDian_key());
            wb.b().c(this);

            ApkConfig apkConfig = pc.x().l(getApplicationContext());

            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
            // When no ApkConfig is returned, fc.b().a() is passed instead of a site id.
            if (apkConfig != null) {
                UMConfigure.init(getApplicationContext(), da.b, apkConfig.getSite_id(),
                        UMConfigure.DEVICE_TYPE_PHONE, null);
            } else {
                UMConfigure.init(getApplicationContext(), da.b, fc.b().a(), UMConfigure.DEVICE_TYPE_PHONE, null);
            }
        }
    }


    /**
     * Makes the next return measure background time from this moment.
     */
    public void resetBackTime() {

        stopTimeMillis = System.currentTimeMillis();

    }


}
