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
public class DeviceHelper {
    public static final int REQUEST_STORAGE = 0x1c9;
    public static volatile DeviceHelper instance;
    /**
     * Waits for the answer to the storage permission request.
     */
    public Callback pendingCallback;

    public static DeviceHelper getInstance() {
        if (instance == null) {
            synchronized (DeviceHelper.class) {
                if (instance == null) {
                    instance = new DeviceHelper();
                }
            }
        }
        return instance;
    }

    /**
     * The phone's IMEI, or "" when the app may not read it.
     */
    public String getImei(Context context) {
        if (!hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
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
    public boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Answers the device id: the oaid handed to LSSDK.setOaid, else the app's own device id.
     */
    public void fetchDeviceId(Activity activity, Callback callback) {
        String deviceId = LSSDK.getInstance().oaid;
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UserManager.getInstance().getDeviceId();
        }
        callback.onDeviceId(deviceId == null ? "" : deviceId);
    }

    /**
     * Asks for storage access; the callback hears whether it was granted.
     */
    public void requestStoragePermission(Activity activity, Callback callback) {
        if (hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            callback.onPermissionResult(true);
            return;
        }
        pendingCallback = callback;
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
    }

    /**
     * The SDK starts no activity for a result, so there is nothing to take back.
     */
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_STORAGE && pendingCallback != null) {
            Callback callback = pendingCallback;
            pendingCallback = null;
            callback.onPermissionResult(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }

    public void release() {
        pendingCallback = null;
    }

    public interface Callback {
        /**
         * The device id.
         */
        void onDeviceId(String deviceId);

        /**
         * Whether the permission was granted.
         */
        void onPermissionResult(boolean granted);
    }
}
