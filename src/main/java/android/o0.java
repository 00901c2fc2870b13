package android;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;

/**
 * The task wall SDK's settings: the app id and secret key (handed to z.d, or the app's config), the
 * user's id from UserManager and the SDK's version.
 */
public class o0 {
    public static volatile o0 instance;
    public String appId;
    public String secretKey;

    public static o0 s() {
        if (instance == null) {
            synchronized (o0.class) {
                if (instance == null) {
                    instance = new o0();
                }
            }
        }
        return instance;
    }

    /**
     * The app id handed to z.d at start; when the config had none yet (the server's config arrives
     * after the start), the one the app's config holds now.
     */
    public String m() {
        return TextUtils.isEmpty(appId) ? AppSettings.getInstance().getStrings().getDian_id() : appId;
    }

    /**
     * The secret key, found the same way as the app id.
     */
    public String u() {
        return TextUtils.isEmpty(secretKey) ? AppSettings.getInstance().getStrings().getDian_key() : secretKey;
    }

    /**
     * Sent with every page request as sdk_version.
     */
    public String x() {
        return "1.0";
    }

    /**
     * Empty while nobody is logged in.
     */
    public String w() {
        return UserManager.getInstance().getUserId();
    }

    /**
     * The activity behind the context, or null when it has none.
     */
    public Activity g(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
