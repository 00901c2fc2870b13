/*
 * Wraps one private SharedPreferences file, "cartoon_prefs", behind a lazily created singleton.
 * init must run before any get or put, because until then prefs is null and every accessor throws
 * a NullPointerException.
 */
package android;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key/value store (SharedPreferences), given the app context first thing at start-up.
 */
public class PrefsStore {
    public static volatile PrefsStore instance;
    public SharedPreferences prefs;

    public static PrefsStore getInstance() {
        if (instance == null) {
            synchronized (PrefsStore.class) {
                if (instance == null) {
                    instance = new PrefsStore();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        prefs = context.getSharedPreferences("cartoon_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Empty when the key is absent.
     */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getString right after it already sees the new value.
        prefs.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
