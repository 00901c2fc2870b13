package android;

/**
 * Interstitials wait while another ad screen is up, such as the splash.
 */
public class AdPauseManager {

    public static volatile AdPauseManager instance;

    public static AdPauseManager getInstance() {
        if (instance == null) {
            synchronized (AdPauseManager.class) {
                if (instance == null) {
                    instance = new AdPauseManager();
                }
            }
        }
        return instance;
    }

    public boolean isPaused() {
        return UserStateManager.getInstance().isAdShowing();
    }
}
