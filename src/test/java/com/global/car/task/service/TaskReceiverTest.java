/*
 * Checks that, once MainActivity is set up, package-added broadcasts reach its receiver and each
 * one makes one user-type report to the backend. A new package is reported with type "11" and the
 * app's own package with type "16", both carrying the logged-in user's id. Reports are read from
 * the backend's recorded list, oldest first.
 */
package com.global.car.task.service;

import android.UserManager;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.global.car.BackendTest;
import com.global.car.TestSupport;
import com.global.car.index.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

import static com.global.car.TestSupport.runUntil;
import static org.junit.Assert.assertEquals;

/** The package-added receiver MainActivity registers: each install is reported with the user's type. */
@RunWith(RobolectricTestRunner.class)
public class TaskReceiverTest extends BackendTest {

    @Test
    public void anInstallIsReportedAsNewOrAsReinstall() throws Exception {
        TestSupport.configAndLogin();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Application app = RuntimeEnvironment.getApplication();

        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.newgame")));
        // The first report is awaited before the second broadcast, so the two reports arrive in
        // broadcast order and the index checks below hold.
        runUntil(() -> backend.getUserTypeReports().size() == 1);
        // the app's own package was installed when it started: a reinstall
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + app.getPackageName())));
        runUntil(() -> backend.getUserTypeReports().size() == 2);

        List<Map<String, String>> reports = backend.getUserTypeReports();
        String user = UserManager.getInstance().getUserId();
        assertEquals("11", reports.get(0).get("type"));
        assertEquals(user, reports.get(0).get("userid"));
        assertEquals("16", reports.get(1).get("type"));
        assertEquals(user, reports.get(1).get("userid"));
        // Runs MainActivity through the rest of its lifecycle once the reports are checked.
        main.pause().stop().destroy();
    }
}
