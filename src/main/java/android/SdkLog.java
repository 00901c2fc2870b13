package android;

import android.util.Log;

/**
 * The task wall SDK's log; silent unless SdkDebug's switch is on.
 */
public class SdkLog {
    public static final String TAG = "LSSDK";

    public static void log(String message) {
        if (SdkDebug.debug) {
            Log.d(TAG, message);
        }
    }
}
