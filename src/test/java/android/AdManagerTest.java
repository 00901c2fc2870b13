/*
 * Checks the Kuaishou splash and reward-video paths when the ad SDK has no ad to give, against the
 * test backend. The splash test starts from the launcher, expects the start to move on to
 * MainActivity with no splash kept, and reads the one ad event the backend received. The reward
 * test logs in, initialises the SDK with the configured mob_sdk and follows fetchConfig to
 * completion. Both expect a load error reported with status "2" and the ad-showing flag left off.
 */
package android;

import android.content.Intent;

import com.global.car.BackendTest;
import com.global.car.Cartoon;
import com.global.car.admi.entity.PostConfig;
import com.global.car.index.view.MainActivity;
import com.kwad.sdk.api.KsLoadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.global.car.TestSupport.configAndLogin;
import static com.global.car.TestSupport.runUntil;
import static com.global.car.TestSupport.startFromLauncher;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** The Kuaishou splash of the start and the reward video of the screens, with the SDK answering no fill. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest extends BackendTest {

    @Test
    public void aSplashWithoutAdIsReportedAsALoadErrorAndTheStartGoesOn() throws Exception {
        Intent next = startFromLauncher();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A failed splash leaves neither a held ad nor the ad-showing flag behind.
        assertNull(AdManager.getInstance().getSplashAd());
        assertFalse(UserStateManager.getInstance().isAdShowing());

        // Reporting is asynchronous: the main looper runs until the backend has at least one ad
        // event, and then exactly one is expected.
        runUntil(() -> !backend.getAdEvents().isEmpty());
        List<Map<String, String>> events = backend.getAdEvents();
        assertEquals(1, events.size());
        Map<String, String> event = events.get(0);
        assertEquals("1", event.get("ad_source"));
        assertEquals(AdConfig.platform, event.get("ad_position"));
        assertEquals(AdConfig.typeSplash, event.get("ad_type"));
        assertEquals("5000000001", event.get("ad_code"));
        assertEquals("2", event.get("ad_status"));
        // The error code and event text are the SDK's own no-ad constants, passed through to the
        // report unchanged.
        assertEquals(String.valueOf(KsLoadManager.ERROR_NO_AD), event.get("error_code"));
        assertEquals(KsLoadManager.MESSAGE_NO_AD, event.get("event"));
        assertEquals(UserManager.getInstance().getDeviceId(), event.get("device_id"));
        assertEquals(SiteIdProvider.getInstance().getDefaultSiteId(), event.get("site_id"));
        assertEquals("0", event.get("soft_id"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), event.get("package_name"));
    }

    @Test
    public void aRewardRequestWithoutAdEmitsNoRewardAndReportsTheError() throws Exception {
        configAndLogin();
        Cartoon.getInstance().initSdk(AppSettings.getInstance().getAppConfig().getMob_sdk());
        final List<PostConfig> emitted = new ArrayList<>();
        final boolean[] completed = new boolean[1];
        // With no ad, fetchConfig emits one null PostConfig and completes rather than failing. The
        // error handler only prints, so a failure would leave completed false.
        UserStateManager.getInstance().fetchConfig(AdConfig.configKey, AdConfig.unlockAdCode, null)
                .subscribe(emitted::add, Throwable::printStackTrace, () -> completed[0] = true);
        runUntil(() -> completed[0]);
        assertEquals(Collections.singletonList((PostConfig) null), emitted);
        assertFalse(RewardAdManager.getInstance().isReady());
        assertFalse(UserStateManager.getInstance().isAdShowing());

        runUntil(() -> !backend.getAdEvents().isEmpty());
        Map<String, String> event = backend.getAdEvents().get(0);
        assertEquals(AdConfig.typeRewardVideo, event.get("ad_type"));
        assertEquals("5000000004", event.get("ad_code"));
        assertEquals("2", event.get("ad_status"));
        // The reward event, made after login, carries the user's id. The id is checked as
        // non-empty so the equality cannot pass on two empty values.
        assertEquals(UserManager.getInstance().getUserId(), event.get("userid"));
        assertFalse(event.get("userid").isEmpty());
    }
}
