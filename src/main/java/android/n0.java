package android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * The task wall SDK's device id and storage permission.
 */
public class n0 {
    public static final int REQUEST_STORAGE = 0x1c9;
    public static volatile n0 instance;
    /**
     * Waits for the answer to the storage permission request.
     */
    public b pendingCallback;

    public static n0 b() {
        if (instance == null) {
            synchronized (n0.class) {
                if (instance == null) {
                    instance = new n0();
                }
            }
        }
        return instance;
    }

    /**
     * The phone's IMEI, or "" when the app may not read it.
     */
    public String j(Context context) {
        if (!h(context, Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager == null ? null : manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * Whether the app holds the permission.
     */
    public boolean h(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Answers the device id: the oaid handed to z.b, else the app's own device id.
     */
    public void d(Activity activity, b callback) {
        String deviceId = z.a().oaid;
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UserManager.getInstance().getDeviceId();
        }
        callback.a(deviceId == null ? "" : deviceId);
    }

    /**
     * Asks for storage access; the callback hears whether it was granted.
     */
    public void l(Activity activity, b callback) {
        if (h(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            callback.a(true);
            return;
        }
        pendingCallback = callback;
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
    }

    /**
     * The SDK starts no activity for a result, so there is nothing to take back.
     */
    public void e(Context context, int requestCode, int resultCode, Intent data) {
    }

    public void f(Context context, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_STORAGE && pendingCallback != null) {
            b callback = pendingCallback;
            pendingCallback = null;
            callback.a(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }

    public void n() {
        pendingCallback = null;
    }

    public interface b {
        /**
         * The device id.
         */
        void a(String deviceId);

        /**
         * Whether the permission was granted.
         */
        void a(boolean granted);
    }
}
