package android;

import android.text.TextUtils;

import com.global.car.admi.entity.PostConfig;

/**
 * Delay before an interstitial shows, taken from the insert slot's delayed_second.
 */
public class AdIntervalConfig {

    public static volatile AdIntervalConfig instance;

    public static AdIntervalConfig getInstance() {
        if (instance == null) {
            synchronized (AdIntervalConfig.class) {
                if (instance == null) {
                    instance = new AdIntervalConfig();
                }
            }
        }
        return instance;
    }

    /**
     * 0 without an insert config or with a value that is not a number; "2.5" gives 2.5.
     */
    public double getDelaySeconds() {
        PostConfig config = AdConfigManager.getInstance().getInsertConfig();
        if (config == null || TextUtils.isEmpty(config.getDelayed_second())) {
            return 0;
        }
        try {
            return Double.parseDouble(config.getDelayed_second());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
