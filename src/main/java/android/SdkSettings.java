package android;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;

/**
 * The task wall SDK's settings: the app id and secret key (handed to LSSDK.init, or the app's
 * config), the user's id from UserManager and the SDK's version.
 */
public class SdkSettings {
    public static volatile SdkSettings instance;
    public String appId;
    public String secretKey;

    public static SdkSettings getInstance() {
        if (instance == null) {
            synchronized (SdkSettings.class) {
                if (instance == null) {
                    instance = new SdkSettings();
                }
            }
        }
        return instance;
    }

    /**
     * The app id handed to LSSDK.init at start; when the config had none yet (the server's config
     * arrives after the start), the one the app's config holds now.
     */
    public String getAppId() {
        return TextUtils.isEmpty(appId) ? AppSettings.getInstance().getStrings().getDian_id() : appId;
    }

    /**
     * The secret key, found the same way as the app id.
     */
    public String getSecretKey() {
        return TextUtils.isEmpty(secretKey) ? AppSettings.getInstance().getStrings().getDian_key() : secretKey;
    }

    /**
     * Sent with every page request as sdk_version.
     */
    public String getSdkVersion() {
        return "1.0";
    }

    /**
     * Empty while nobody is logged in.
     */
    public String getUserId() {
        return UserManager.getInstance().getUserId();
    }

    /**
     * The activity behind the context, or null when it has none.
     */
    public Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
