package com.anythink.adapter;

import android.util.Log;

/**
 * Writes the host's events to the Android log.
 */
public class LogAdapter {
    public static volatile LogAdapter instance;

    public static LogAdapter getInstance() {
        if (instance == null) {
            synchronized (LogAdapter.class) {
                if (instance == null) {
                    instance = new LogAdapter();
                }
            }
        }
        return instance;
    }

    /**
     * Returns whether the event was taken over here; logging takes none over, so the caller goes on
     * with its own handling (such as its interstitial).
     */
    public boolean log(String tag, String message) {
        Log.d(tag, message);
        return false;
    }
}
