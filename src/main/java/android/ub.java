package android;

/**
 * The global ad switch: the config's super_ad_offon, off until a config says "1".
 */
public class ub {

    public static volatile ub instance;

    public static ub b() {
        if (instance == null) {
            synchronized (ub.class) {
                if (instance == null) {
                    instance = new ub();
                }
            }
        }
        return instance;
    }

    public boolean c() {
        return "1".equals(AppSettings.getInstance().getAppConfig().getSuper_ad_offon());
    }
}
