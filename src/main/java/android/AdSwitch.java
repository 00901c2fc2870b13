package android;

/**
 * The global ad switch: the config's super_ad_offon, off until a config says "1".
 */
public class AdSwitch {

    public static volatile AdSwitch instance;

    public static AdSwitch getInstance() {
        if (instance == null) {
            synchronized (AdSwitch.class) {
                if (instance == null) {
                    instance = new AdSwitch();
                }
            }
        }
        return instance;
    }

    public boolean isOn() {
        return "1".equals(AppSettings.getInstance().getAppConfig().getSuper_ad_offon());
    }
}
