/*
 * Shows a short toast using Cartoon's context; on the main thread it runs at once, otherwise it is
 * posted to the main looper, so callers on any thread may use show.
 */
package android;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.global.car.Cartoon;

/**
 * Short toasts; calls from other threads are handed to the main thread.
 */
public class ToastUtil {

    public static void show(final String msg) {
        Runnable toast = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(Cartoon.getInstance().getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            new Handler(Looper.getMainLooper()).post(toast);
        }
    }
}
