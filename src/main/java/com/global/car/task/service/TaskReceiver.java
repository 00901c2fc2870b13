/*
 * Handles package-install broadcasts. It takes the package name from the intent data and passes it
 * to LoginManager, then resets Cartoon's back time. It then reports one of two user-type codes,
 * chosen by whether InstalledApps recorded that package at start. Other actions fall through the
 * switch with no effect.
 */
package com.global.car.task.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.LoginManager;
import android.EventReporter;
import android.text.TextUtils;
import android.InstalledApps;

import com.global.car.Cartoon;

public class TaskReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or empty action is dropped here, since switching on a null String would
        // throw.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        switch (intent.getAction()) {

            case Intent.ACTION_PACKAGE_ADDED: {
                try {
                    // For data "package:com.example.app" this yields "com.example.app"; missing
                    // data throws here and lands in the catch below.
                    String packageName = intent.getData().getSchemeSpecificPart();
                    LoginManager.getInstance().onPackageInstalled(packageName);
                    Cartoon.getInstance().resetBackTime();
                    if (InstalledApps.getInstance().wasInstalledAtStart(packageName)) {
                        EventReporter.getInstance().reportUserType("16");
                    } else {
                        LoginManager.getInstance().onPackageInstalled(packageName);
                        EventReporter.getInstance().reportUserType("11");
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
            break;
        }
    }
}
