package com.global.car;

import android.ErrorCallback;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.StartupRequests;
import android.os.Looper;

import com.global.car.index.view.WelcomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the main looper run while the backend stand-in answers, and the start-up requests. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Runs the main looper (network answers arrive on it) until the condition holds; fails after ten seconds. */
    public static void runUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the activity starts another one (answering a permission request by granting it). */
    public static Intent runUntilNext(Activity activity, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                grantAsked(activity);
            } else if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** The start from the launcher: its activity, WelcomeActivity, run until it moves on; answers where it moves on to. */
    public static Intent startFromLauncher() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        return runUntilNext(welcome, 10000);
    }

    /** The user's part of a permission request: every asked permission granted. */
    public static void grantAsked(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) return;
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
    }

    /** The start-up requests WelcomeActivity makes: the config, then the device login. */
    public static void configAndLogin() throws Exception {
        final Object[] done = new Object[2];
        new StartupRequests().loadConfig(new Answer(done, 0));
        runUntil(() -> done[0] != null);
        new StartupRequests().login(new Answer(done, 1));
        runUntil(() -> done[1] != null);
    }

    private static class Answer extends ErrorCallback {
        private final Object[] done;
        private final int index;

        Answer(Object[] done, int index) {
            this.done = done;
            this.index = index;
        }

        @Override
        public void onSuccess(Object result) {
            done[index] = result;
        }

        @Override
        public void onError(int code, String msg) {
            throw new AssertionError("start-up request failed: " + code + " " + msg);
        }
    }
}
