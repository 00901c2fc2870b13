/*
 * Holds the device's Android id in a lazily created singleton. init reads it through the content
 * resolver, and later getUid calls return the kept value whatever context they pass.
 */
package com.android.net.entity;

import android.content.Context;
import android.provider.Settings;

/**
 * Device id provider: the device's Android id, read at start-up and kept.
 */
public class GoagalInfo {
    public static volatile GoagalInfo instance;
    public String uid;

    public static GoagalInfo get() {
        if (instance == null) {
            synchronized (GoagalInfo.class) {
                if (instance == null) {
                    instance = new GoagalInfo();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        getUid(context);
    }

    public String getUid(Context context) {
        // Only a null uid triggers the lookup, so a null answer from Settings is read again on the
        // next call.
        if (uid == null) {
            uid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return uid;
    }
}
