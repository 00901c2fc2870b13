/*
 * Starts the app from its launcher activity against the test backend and checks where it lands and
 * how the main screen behaves. Each test edits the backend's live config before starting.
 * main_content and show_main_position decide the pages and the first page shown, an ad_splash
 * entry's ad_source and is_majia decide the destination, and a stopped backend leads to the retry
 * dialog. startFromLauncher returns the intent of the screen that was reached.
 */
package com.global.car.index.view;

import android.AppSettings;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.TextView;

import com.global.car.BackendTest;
import com.global.car.TestSupport;
import com.global.car.base.FragmentAdapters;
import com.global.car.cartoon.fragment.CartoonFragment;
import com.global.car.cartoon.fragment.NewCartoonFragment;
import com.global.car.game.GameActivity;
import com.global.car.user.ui.fragment.UserPersenterFragment;
import com.google.gson.JsonObject;
import com.multiply.stylist.scabrous.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import cn.ls.points.CplFragment;

import static com.global.car.TestSupport.runUntil;
import static com.global.car.TestSupport.runUntilNext;
import static com.global.car.TestSupport.startFromLauncher;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: the LAUNCHER activity, with the backend stand-in answering, moves on to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends BackendTest {

    @Test
    public void reachesMainWithTheTabsOfTheConfig() throws Exception {
        JsonObject unknown = new JsonObject();
        unknown.addProperty("text", "活动");
        unknown.addProperty("target_id", "9");
        // The extra entry has target_id "9", yet four pages are still expected, so this entry adds
        // no page.
        backend.getConfig().getAsJsonArray("main_content").add(unknown);
        // show_main_position "2" is expected to open the third page, as the assertShowing call at
        // the end checks.
        backend.getConfig().addProperty("show_main_position", "2");
        Intent next = startFromLauncher();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // MainActivity is built from the intent the start actually issued, as the app itself would
        // launch it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewPager pager = main.findViewById(R.id.main_view_pager);
        FragmentAdapters pages = (FragmentAdapters) pager.getAdapter();
        Class<?>[] expected = {CartoonFragment.class, CplFragment.class, NewCartoonFragment.class,
                UserPersenterFragment.class};
        assertEquals(expected.length, pages.getCount());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], pages.getItem(i).getClass());
        }
        MainTabView tabs = main.findViewById(R.id.main_tab_layout);
        assertEquals(4, tabs.getChildCount());
        TextView mine = tabs.getChildAt(3).findViewById(R.id.view_tab_text);
        assertEquals("我的", mine.getText().toString());
        assertShowing(main, 2);
    }

    @Test
    public void tabsAndPagesMoveTogetherAndBackTwiceLeaves() throws Exception {
        TestSupport.configAndLogin();
        // This activity is built without an intent; configAndLogin first gives the app a config
        // and a user.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainTabView tabs = main.findViewById(R.id.main_tab_layout);
        ViewPager pager = main.findViewById(R.id.main_view_pager);
        assertShowing(main, 0);
        tabs.getChildAt(2).performClick();
        assertShowing(main, 2);
        pager.setCurrentItem(3, true);
        // setCurrentItem with smooth scroll settles only once the main looper runs, and the tabs
        // follow the page change during that run.
        shadowOf(Looper.getMainLooper()).idle();
        assertShowing(main, 3);
        tabs.getChildAt(1).performClick();
        assertShowing(main, 1);

        // The first back press only shows the toast and keeps the activity; only a second press
        // finishes it.
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** The pager shows the page and only its tab is highlighted. */
    private static void assertShowing(MainActivity main, int page) {
        // Checks both the pager's current page and the tab selection; the message names the tab
        // index so a failure points at the wrong tab.
        assertEquals(page, ((ViewPager) main.findViewById(R.id.main_view_pager)).getCurrentItem());
        MainTabView tabs = main.findViewById(R.id.main_tab_layout);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            assertEquals("tab " + i, i == page, tabs.getChildAt(i).findViewById(R.id.view_tab_text).isSelected());
        }
    }

    @Test
    public void aFailedConfigOffersTheBuiltInRetryThatMovesOnOnceTheBackendAnswers() throws Exception {
        backend.stop();
        // Clearing the stored config makes WelcomeActivity request it, so the start cannot go on
        // with a config already held in AppSettings.
        AppSettings.getInstance().setAppConfig(null); // a fresh process holds no config yet
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The dialog appears only after the failed config request has returned, so the test waits
        // for it.
        runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("初始化失败", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("加载配置失败："));
        Button retry = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("重试", retry.getText().toString());

        // A new backend is started before tapping retry, so the retried request is answered.
        backend = Backend.start(Backend.DEFAULT_PORT);
        retry.performClick();
        // runUntilNext waits up to 10000 for WelcomeActivity to start its next screen and returns
        // that intent.
        assertEquals(MainActivity.class.getName(), runUntilNext(welcome, 10000).getComponent().getClassName());
    }

    @Test
    public void aSplashOfNoAdSourceMovesOnToMain() throws Exception {
        // Sets ad_source "4" on the first splash ad entry; with it, the start is expected to go
        // straight on to MainActivity.
        backend.getConfig().getAsJsonObject("ad_code_config").getAsJsonArray("ad_splash").get(0).getAsJsonObject()
                .addProperty("ad_source", "4");
        assertEquals(MainActivity.class.getName(), startFromLauncher().getComponent().getClassName());
    }

    @Test
    public void aMajiaConfigReachesTheGame() throws Exception {
        // With is_majia "1", the start goes to GameActivity instead of MainActivity.
        backend.getConfig().addProperty("is_majia", "1");
        assertEquals(GameActivity.class.getName(), startFromLauncher().getComponent().getClassName());
    }
}
