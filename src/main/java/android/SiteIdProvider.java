package android;

import com.global.car.Cartoon;
import com.global.car.index.entity.ApkConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The site id used when the APK carries no channel config, and the params every request carries.
 */
public class SiteIdProvider {

    public static volatile SiteIdProvider instance;
    public String defaultSiteId = "1";

    public static SiteIdProvider getInstance() {
        if (instance == null) {
            synchronized (SiteIdProvider.class) {
                if (instance == null) {
                    instance = new SiteIdProvider();
                }
            }
        }
        return instance;
    }

    public String getDefaultSiteId() {
        return defaultSiteId;
    }

    /**
     * site_id and soft_id come from the ApkConfig when there is one, else the default site id and
     * "0" as EventReporter uses. The app version is the one EventReporter reports.
     */
    public Map<String, String> getDefaultParams() {
        ApkConfig config = AppSettings.getInstance().getApkConfig(Cartoon.getInstance().getContext());
        Map<String, String> params = new HashMap<>();
        params.put("site_id", config != null ? config.getSite_id() : getDefaultSiteId());
        params.put("soft_id", config != null ? config.getSoft_id() : "0");
        params.put("app_version", "50700");
        params.put("package_name", AppInfoManager.getInstance().getPackageName());
        params.put("device_id", UserManager.getInstance().getDeviceId());
        return params;
    }
}
