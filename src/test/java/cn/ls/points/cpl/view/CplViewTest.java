/*
 * Tests the task tab's web page by opening MainActivity, clicking its second tab and taking the
 * CplView from the CplFragment that appears. It checks the list and detail addresses the view
 * loads, recomputing their MD5 sign from the constants and the query values. It also checks the
 * JavaScript bridge the page uses to ask whether a package is installed. The OAID is handed to
 * LSSDK before each test.
 */
package cn.ls.points.cpl.view;

import android.UserManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.Md5Util;
import android.support.v4.app.Fragment;
import android.widget.TextView;
import android.LSSDK;

import com.global.car.BackendTest;
import com.global.car.TestSupport;
import com.global.car.index.view.MainActivity;
import com.global.car.index.view.MainTabView;
import com.multiply.stylist.scabrous.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ls.points.CplFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The task tab's web page: its signed address, and the page's calls into the app. */
@RunWith(RobolectricTestRunner.class)
public class CplViewTest extends BackendTest {

    /**
     * The signs are recomputed from these values, so they must equal what the view signs with.
     */
    private static final String APP_ID = "cpl_app_001";
    private static final String APP_KEY = "cpl_key_001";
    private static final String OAID = "oaid-1";

    @Before
    public void startApp() throws Exception {
        TestSupport.configAndLogin();
        LSSDK.getInstance().setOaid(OAID); // what the start hands the task wall SDK
    }

    /** The main screen with its task tab chosen by the user. */
    private static CplView taskTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((MainTabView) main.findViewById(R.id.main_tab_layout)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CplFragment) return ((CplFragment) fragment).cplView;
        }
        throw new AssertionError("no task tab");
    }

    private static String loaded(CplView view) {
        // The WebView's last loaded URL is the page address, and later also any javascript: call
        // made into the page.
        return shadowOf(view.getWebView()).getLastLoadedUrl();
    }

    @Test
    public void theTaskTabLoadsTheListSignedForTheUser() {
        long before = System.currentTimeMillis();
        String url = loaded(taskTab());
        assertTrue(url, url.startsWith("https://cpl.example/list?"));
        Uri page = Uri.parse(url);
        String user = UserManager.getInstance().getUserId();
        assertFalse(user.isEmpty());
        assertEquals(APP_ID, page.getQueryParameter("app_id"));
        assertEquals(user, page.getQueryParameter("userid"));
        assertEquals(OAID, page.getQueryParameter("deviceid"));
        String timestamp = page.getQueryParameter("timestamp");
        // The timestamp is bounded only from below, since it is taken during the load.
        assertTrue(Long.parseLong(timestamp) >= before);
        // The sign is the MD5 of app id, user id, deviceid, timestamp and key joined with no
        // separators, so any change in order or value changes it.
        assertEquals(Md5Util.md5(APP_ID + user + OAID + timestamp + APP_KEY), page.getQueryParameter("sign"));
        // The list page carries no type; the detail page below sets type "2".
        assertNull(page.getQueryParameter("type"));
        assertFalse(page.getQueryParameter("sdk_version").isEmpty());
        assertEquals("1", page.getQueryParameter("is_sdk"));
        assertEquals("1", page.getQueryParameter("is_fragment"));
        assertEquals("0", page.getQueryParameter("title"));
    }

    @Test
    public void aDetailPageNeedsItsAdIdAndIsSignedWithoutUserWhenLoggedOut() {
        CplView view = taskTab();
        String list = loaded(view);
        // With the user cleared, the detail request has no user id, which shows below in both the
        // query and the sign.
        UserManager.getInstance().clearUser();
        view.setAction(LSSDK.ACTION_DETAIL);
        view.fetchAndOpen();
        shadowOf(Looper.getMainLooper()).idle();
        // Without an ad id nothing new is loaded; instead the view adds an error text as its last
        // child.
        assertEquals(list, loaded(view));
        TextView error = (TextView) view.getChildAt(view.getChildCount() - 1);
        assertEquals("未知的广告ID!请检查参数传入!", error.getText().toString());

        view.setAdid("42");
        view.fetchAndOpen();
        shadowOf(Looper.getMainLooper()).idle();
        String url = loaded(view);
        assertTrue(url, url.startsWith("https://cpl.example/detail?"));
        Uri page = Uri.parse(url);
        assertEquals("42", page.getQueryParameter("ad_id"));
        assertEquals("2", page.getQueryParameter("type"));
        assertNull(page.getQueryParameter("userid"));
        // Signed without a user, the joined string leaves the user id out: app id, OAID,
        // timestamp, key.
        assertEquals(Md5Util.md5(APP_ID + OAID + page.getQueryParameter("timestamp") + APP_KEY), page.getQueryParameter("sign"));
    }

    @Test
    public void thePageAsksWhetherAnAppIsInstalledAndHearsTheAnswer() {
        CplView view = taskTab();
        // The page reaches the app through the object registered under the name "android", which
        // is the CplView itself.
        CplView bridge = (CplView) shadowOf(view.getWebView()).getJavascriptInterface("android");
        assertSame(view, bridge);
        bridge.CheckInstall("com.example.game");
        shadowOf(Looper.getMainLooper()).idle();
        // The answer goes back by loading a javascript: URL that calls CheckInstall_Return with 0
        // for absent and 1 for present.
        assertEquals("javascript:CheckInstall_Return(0)", loaded(view));

        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
        bridge.CheckInstall("com.example.game");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:CheckInstall_Return(1)", loaded(view));

        // Installing another app then does not open the one just checked.
        ComponentName launcher = new ComponentName("com.example.game", "com.example.game.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // The checked package gets a launcher activity, so any start of it would show up as a
        // started activity.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(launcher, filter);
        bridge.InstallApp("com.example.other");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
