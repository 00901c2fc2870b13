package android;

import android.util.Log;

/**
 * The task wall SDK's log; silent unless v0's debug switch is on.
 */
public class l0 {
    public static final String TAG = "LSSDK";

    public static void a(String message) {
        if (v0.debug) {
            Log.d(TAG, message);
        }
    }
}
