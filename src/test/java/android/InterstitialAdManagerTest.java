/*
 * Checks the interstitial that MainActivity schedules. The backend config is switched so the first
 * ad_insert slot uses source "1", and the SDK answers no fill. Each test logs in, initialises the
 * SDK and clears any held interstitial first, so earlier state cannot satisfy the checks. One test
 * steps the looper clock past the slot's delay and reads the reported error event. The other shows
 * that a set ad-showing flag stops a scheduled load.
 */
package android;

import android.os.Looper;

import com.global.car.BackendTest;
import com.global.car.Cartoon;
import com.global.car.index.view.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Map;

import static com.global.car.TestSupport.configAndLogin;
import static com.global.car.TestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The interstitial the main screen schedules, from the configured Kuaishou source whose SDK answers no fill. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdManagerTest extends BackendTest {

    @Before
    public void configureKuaishouInsert() {
        // @Before runs ahead of configAndLogin in each test body, so the app reads these edited
        // values when it fetches its config.
        JsonObject config = backend.getConfig();
        config.addProperty("super_ad_offon", "1");
        config.addProperty("is_youxun", "0");
        config.getAsJsonObject("ad_code_config").getAsJsonArray("ad_insert").get(0).getAsJsonObject()
                .addProperty("ad_source", "1");
    }

    @Test
    public void theMainScreenLoadsTheInterstitialAfterItsDelayAndShowsNothing() throws Exception {
        configAndLogin();
        Cartoon.getInstance().initSdk(AppSettings.getInstance().getAppConfig().getMob_sdk());
        AdManager.getInstance().clearInterstitial();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the screen sets insertAdShown, then moves the looper clock by hand.
        runUntil(() -> main.insertAdShown);
        // the insert slot's delayed_second is 3
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After 2 of the 3 seconds no interstitial listener exists yet, so the load has not
        // started early; the next 2 seconds pass the delay.
        assertNull(AdManager.getInstance().interstitialListener);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        runUntil(() -> !backend.getAdEvents().isEmpty());
        Map<String, String> event = backend.getAdEvents().get(0);
        assertEquals(AdConfig.typeInterstitial, event.get("ad_type"));
        assertEquals("6000000002", event.get("ad_code"));
        assertEquals("2", event.get("ad_status"));
        assertEquals(UserManager.getInstance().getUserId(), event.get("userid"));
        // With no fill, nothing is held, the ad-showing flag stays off, and the main screen
        // neither finishes nor starts another activity.
        assertFalse(AdManager.getInstance().hasInterstitial());
        assertFalse(UserStateManager.getInstance().isAdShowing());
        assertFalse(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void noInterstitialIsRequestedWhileAnotherAdScreenIsUp() throws Exception {
        configAndLogin();
        Cartoon.getInstance().initSdk(AppSettings.getInstance().getAppConfig().getMob_sdk());
        AdManager.getInstance().clearInterstitial();
        // The flag lives in a shared instance, so it is reset in finally to keep it from leaking
        // into later tests.
        UserStateManager.getInstance().setAdShowing(true);
        try {
            // A zero delay plus a second of idling gives the scheduled run time to act. A null
            // listener afterwards means the flag blocked the request.
            InterstitialAdManager.getInstance().scheduleShow(0L);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertNull(AdManager.getInstance().interstitialListener);
        } finally {
            UserStateManager.getInstance().setAdShowing(false);
        }
    }
}
