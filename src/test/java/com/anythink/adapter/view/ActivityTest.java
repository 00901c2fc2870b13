/*
 * Robolectric tests of the ad screen `Activity`, each with a fresh backend from `BackendTest`.
 * Before each test, `showAd` stores one `ItemInfo` in `AdManager`'s shared `currentItem`, whose
 * APK path points at that backend, and `clearAd` removes it afterwards. The first test checks the
 * texts the screen binds. It then registers a launchable package and resumes the screen, which
 * switches the button to the open label so that a click starts the launcher. The second test
 * checks that the screen finishes itself when the item has no download label. The third test binds
 * the download service in-process and polls until a click ends in an install intent.
 */
package com.anythink.adapter.view;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import com.anythink.adapter.AdManager;
import com.anythink.adapter.ItemInfo;
import com.anythink.adapter.R;
import com.global.car.BackendTest;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The house-ad screen: the ad shown, and its button opening the installed app or downloading and installing it. */
@RunWith(RobolectricTestRunner.class)
public class ActivityTest extends BackendTest {

    /**
     * The same package name is put on the ad item and on the fake installed package, so the
     * screen's install check matches them.
     */
    private static final String GAME = "com.example.game";

    /**
     * Robolectric's application; its shadow records every started activity and lets `bindService`
     * be answered for a given component.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void showAd() {
        ItemInfo item = new ItemInfo();
        item.packageName = GAME;
        // JUnit 4 runs the superclass's `@Before` first, so `backend` is already started here and
        // the download fetches the APK from this test's backend.
        item.path = backend.getBaseUrl() + "files/" + GAME + ".apk";
        item.name = "小游戏";
        item.description = "好玩的游戏";
        item.download = "立即下载";
        item.start = "立即打开";
        item.tag = "广告";
        // `currentItem` lives on a singleton that outlives a test, which is why `clearAd` resets
        // it.
        AdManager.getInstance().currentItem = item;
    }

    @After
    public void clearAd() {
        AdManager.getInstance().currentItem = null;
    }

    /**
     * Casts the found view to `TextView`. It throws if the id is missing from the layout or names
     * another kind of view.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheAdAndItsButtonOpensTheAppOnceInstalled() {
        // `setup()` takes the activity through create, start and resume, so the texts are already
        // bound from `currentItem` when it returns.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity screen = controller.get();
        assertEquals("小游戏", text(screen, R.id.u_title));
        assertEquals("好玩的游戏", text(screen, R.id.u_describe));
        assertEquals("立即下载", text(screen, R.id.u_submit));
        assertEquals("广告", text(screen, R.id.u_ad));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.u_ad).getVisibility());

        // The package alone is not enough: a launch intent only resolves once an activity with a
        // MAIN/LAUNCHER filter is also registered for it.
        PackageInfo game = new PackageInfo();
        game.packageName = GAME;
        shadowOf(app.getPackageManager()).installPackage(game);
        ComponentName launcher = new ComponentName(GAME, GAME + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        // The label changes only after this pause and resume, so the screen reads the install
        // state again when it resumes.
        controller.pause().resume();
        assertEquals("立即打开", text(screen, R.id.u_submit));

        screen.findViewById(R.id.u_submit).performClick();
        // `getNextStartedActivity` takes the oldest recorded start and removes it, so a null
        // result would mean the click started nothing.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull("the app was not opened", opened);
        assertEquals(launcher, opened.getComponent());
    }

    @Test
    public void anAdThatCannotBeBoundIsClosed() {
        // Taking away the download label alone makes binding fail, and the screen finishes during
        // `setup()`.
        AdManager.getInstance().currentItem.download = null;
        assertTrue(Robolectric.buildActivity(Activity.class).setup().get().isFinishing());
    }

    @Test
    public void withoutTheAppItsButtonDownloadsTheApkAndOffersItsInstall() throws Exception {
        // Robolectric does not run a real bind. Here binding to this component returns the binder
        // of a service created in this process.
        Intent bind = new Intent(app, FileDownloadService.SeparateProcessService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class, bind).create().get().onBind(bind));
        // On a device this service runs in its own ":filedownloader" process; here it shares the app's one
        // message flow and takes it over, so the app's side (already set up by an earlier test) gets it back.
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        screen.findViewById(R.id.u_submit).performClick();

        Intent install = null;
        // Waits up to ten seconds of real time. Each round advances the main looper 100 ms,
        // running delayed tasks, then sleeps 20 ms so the download threads can progress. The 20 ms
        // sleep caps this at about 500 rounds.
        long end = System.currentTimeMillis() + 10000;
        while (install == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            install = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("no install offered", install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is offered as a content URI whose authority is the app's package name followed
        // by ".coreprovider".
        assertEquals(app.getPackageName() + ".coreprovider", install.getData().getAuthority());
        assertTrue(install.getData().getPath(), install.getData().getPath().endsWith(".apk"));
        // The game is still not installed after the download, so the button keeps its download
        // label.
        assertEquals("立即下载", text(screen, R.id.u_submit));
    }
}
