package com.global.car.cartoon.activity;

import android.UserManager;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.global.car.BackendTest;
import com.global.car.TestSupport;
import com.global.car.cartoon.entity.CartoonItem;
import com.global.car.cartoon.entity.Chapter;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** What the comic-screen tests share: the backend stand-in with the app's config and user, and the user's taps. */
public abstract class ScreenTestBase extends BackendTest {

    @Before
    public void startApp() throws Exception {
        TestSupport.configAndLogin();
    }

    /** The details screen of a book, as the lists open it, once its details are shown. */
    protected static CartoonDetailsActivity openDetails(String bookId) throws Exception {
        CartoonDetailsActivity details = open(CartoonDetailsActivity.class, new Intent().putExtra("id", bookId));
        TestSupport.runUntil(() -> details.details != null && !details.presenter.isLoading());
        return details;
    }

    /** Waits for the app to start its next screen. */
    protected static Intent awaitStarted() throws Exception {
        Intent[] started = new Intent[1];
        TestSupport.runUntil(() -> (started[0] = nextStarted()) != null);
        return started[0];
    }

    /** Lets the app's delayed steps (the unlock queries wait a second) run out, and checks no screen opens. */
    protected static void assertNothingOpens(Activity activity) throws Exception {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(TestSupport.runUntilNext(activity, 1000));
    }

    /** The answer code of a request to the backend made as the app's user. */
    protected int serverCode(String pathAndQuery) throws Exception {
        URL url = new URL(backend.getBaseUrl() + pathAndQuery + "&userid=" + UserManager.getInstance().getUserId());
        try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject().get("code").getAsInt();
        }
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The next screen the app started (through any context), or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Taps the list row whose bound item (the row's tag) has this id, or is this text. */
    protected static void tapRow(RecyclerView list, String key) throws Exception {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            TestSupport.runUntil(() -> true);
            for (int c = 0; c < list.getChildCount(); c++) {
                View row = list.getChildAt(c);
                if (key.equals(keyOf(row.getTag()))) {
                    row.performClick();
                    TestSupport.runUntil(() -> true);
                    return;
                }
            }
        }
        throw new AssertionError("no row " + key);
    }

    private static String keyOf(Object tag) {
        if (tag instanceof Chapter) return ((Chapter) tag).getId();
        if (tag instanceof CartoonItem) return ((CartoonItem) tag).getId();
        return String.valueOf(tag);
    }

    /** Scrolls to the end of the list and answers the text of its last row (the load-more row). */
    protected static String lastRowText(RecyclerView list) throws Exception {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestSupport.runUntil(() -> true);
        View last = list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1);
        assertNotNull(last);
        return ((TextView) last).getText().toString();
    }
}
