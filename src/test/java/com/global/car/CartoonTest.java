package com.global.car;

import android.AppSettings;
import android.CartoonHelper;
import android.InterstitialAdManager;
import android.SecondaryInterstitialLoader;
import android.UserStateManager;
import android.content.Intent;
import android.os.Looper;

import com.global.car.admi.google.ForegStartActivity;
import com.global.car.game.GameActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Application's background step: leaving the app from a screen and coming back runs the ad mode handed out. */
@RunWith(RobolectricTestRunner.class)
public class CartoonTest extends BackendTest {

    @Before
    public void configureAdReturns() {
        // change_app_ad_config 1/1/1: one full-screen (1), one interstitial (2), one splash (3) return in turn
        backend.getConfig().addProperty("super_ad_offon", "1");
        backend.getConfig().addProperty("is_youxun", "0");
        // the singletons outlive a test here: start with the counts a fresh process has
        CartoonHelper helper = CartoonHelper.getInstance();
        helper.fullScreenAdCount = helper.tableScreenAdCount = helper.startScreenAdCount = 0;
        UserStateManager.getInstance().setAdShowing(false);
    }

    /** What WelcomeActivity does with the config before moving on. */
    private void loadConfig() throws Exception {
        TestSupport.configAndLogin();
        Cartoon.getInstance().initSdk(AppSettings.getInstance().getAppConfig().getMob_sdk());
    }

    /** Sends the app to the background from the screen and back; answers the activity the return started. */
    private static Intent awayAndBack(ActivityController<?> screen) {
        screen.pause().stop();
        screen.restart().resume();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The return started ForegStartActivity, which closes at once as no ad was preloaded (the stand-ins fill none). */
    private static void assertForegroundAdScreenCloses(Intent started) {
        assertEquals(ForegStartActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<ForegStartActivity> foreg = Robolectric.buildActivity(ForegStartActivity.class, started).setup();
        assertTrue(foreg.get().isFinishing());
        foreg.pause().stop().destroy();
        assertFalse(UserStateManager.getInstance().isAdShowing());
    }

    @Test
    public void eachReturnRunsTheModeItsBackgroundStepHandedOut() throws Exception {
        loadConfig();
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();

        assertForegroundAdScreenCloses(awayAndBack(game));

        SecondaryInterstitialLoader.getInstance().release();
        assertNull(awayAndBack(game));
        shadowOf(Looper.getMainLooper()).idle();
        // the scheduled interstitial asked the insert slot's loader (source "2") for an ad
        assertSame(InterstitialAdManager.getInstance().listener, SecondaryInterstitialLoader.getInstance().callback);

        assertForegroundAdScreenCloses(awayAndBack(game));
    }

    @Test
    public void noStepWhileAGateIsShutAndNoModeIsUsedUp() throws Exception {
        backend.getConfig().addProperty("super_ad_offon", "0");
        loadConfig();
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        assertNull(awayAndBack(game));

        // a custom window around now, whichever clock the host gives the app (Robolectric's starts in 1970)
        JsonObject window = new JsonObject();
        window.addProperty("startime", "1969-12-31 00:00:00");
        window.addProperty("endtime", "2100-01-01 00:00:00");
        backend.getConfig().add("youxun_dingzhi_config", window);
        backend.getConfig().addProperty("is_youxun", "1");
        backend.getConfig().addProperty("super_ad_offon", "1");
        loadConfig();
        assertNull(awayAndBack(game));

        backend.getConfig().addProperty("is_youxun", "0");
        loadConfig();
        UserStateManager.getInstance().setAdShowing(true);
        assertNull(awayAndBack(game));
        UserStateManager.getInstance().setAdShowing(false);

        // the first open return still gets the first mode (1): the shut gates used none up
        assertForegroundAdScreenCloses(awayAndBack(game));
    }
}
