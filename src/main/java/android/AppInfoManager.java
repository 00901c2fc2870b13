package android;

import android.content.Context;
import android.text.TextUtils;

import com.global.car.Cartoon;

/**
 * The app's package name and its real name (label), which the label hook records.
 */
public class AppInfoManager {

    public static volatile AppInfoManager instance;
    public String packageName;
    public String appName;

    public static AppInfoManager getInstance() {
        if (instance == null) {
            synchronized (AppInfoManager.class) {
                if (instance == null) {
                    instance = new AppInfoManager();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the app's label once. With the hook installed the label call records the real name
     * itself; without it the label is the real name.
     */
    public void init() {
        Context context = Cartoon.getInstance().getContext();
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        if (TextUtils.isEmpty(appName) && label != null) {
            appName = label.toString();
        }
    }

    public String getPackageName() {
        if (packageName == null) {
            packageName = Cartoon.getInstance().getContext().getPackageName();
        }
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
