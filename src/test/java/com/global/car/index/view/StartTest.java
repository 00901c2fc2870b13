package com.global.car.index.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.global.car.game.GameActivity;
import com.multiply.stylist.scabrous.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static com.global.car.TestSupport.runUntilNext;
import static org.junit.Assert.assertEquals;

/** The start: the LAUNCHER activity, with the backend stand-in answering, moves on to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Backend backend;

    @Before
    public void startBackend() {
        backend = Backend.start(Backend.DEFAULT_PORT);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private Intent launchAndFollow() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        return runUntilNext(welcome, 10000);
    }

    @Test
    public void reachesMainWithTheTabsOfTheConfig() throws Exception {
        Intent next = launchAndFollow();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ViewPager pager = main.findViewById(R.id.main_view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        MainTabView tabs = main.findViewById(R.id.main_tab_layout);
        assertEquals(4, tabs.getChildCount());
        TextView mine = tabs.getChildAt(3).findViewById(R.id.view_tab_text);
        assertEquals("我的", mine.getText().toString());
    }

    @Test
    public void aMajiaConfigReachesTheGame() throws Exception {
        backend.getConfig().addProperty("is_majia", "1");
        assertEquals(GameActivity.class.getName(), launchAndFollow().getComponent().getClassName());
    }
}
