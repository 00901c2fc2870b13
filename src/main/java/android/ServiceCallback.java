/*
 * Declares service hooks for start commands and for binding, each given the Intent.
 */
package android;

import android.content.Intent;
import android.os.IBinder;

public interface ServiceCallback {
    void onStartCommand(Intent intent, int flags, int startId);

    IBinder onBind(Intent intent);
}
