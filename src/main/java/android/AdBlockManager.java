package android;

/**
 * Whether ads are switched off: the inverse of the global ad switch the Application checks before
 * its background ads.
 */
public class AdBlockManager {

    public static volatile AdBlockManager instance;

    public static AdBlockManager getInstance() {
        if (instance == null) {
            synchronized (AdBlockManager.class) {
                if (instance == null) {
                    instance = new AdBlockManager();
                }
            }
        }
        return instance;
    }

    public boolean isAdBlocked() {
        return !AdSwitch.getInstance().isOn();
    }
}
