package android;

import android.text.TextUtils;

import com.global.car.admi.entity.AdvPostConfig;
import com.global.car.admi.entity.PostConfig;

import java.util.List;
import java.util.Random;

/**
 * The ad slot configs of the server config's ad_code_config. Each slot lists one config per ad
 * source; refresh picks one of them by its prob weight, and the picks stay until the next refresh
 * or a new config.
 */
public class AdConfigManager {

    public static volatile AdConfigManager instance;
    public final Random random = new Random();
    public AdvPostConfig source;
    public PostConfig splashConfig;
    public PostConfig fullConfig;
    public PostConfig insertConfig;
    public PostConfig streamConfig;
    public PostConfig bannerConfig;
    public PostConfig rewardConfig;

    public static AdConfigManager getInstance() {
        if (instance == null) {
            synchronized (AdConfigManager.class) {
                if (instance == null) {
                    instance = new AdConfigManager();
                }
            }
        }
        return instance;
    }

    public final AdvPostConfig currentSource() {
        return AppSettings.getInstance().getAppConfig().getAd_code_config();
    }

    public synchronized void refresh() {
        source = currentSource();
        splashConfig = pick(source == null ? null : source.getAd_splash());
        fullConfig = pick(source == null ? null : source.getAd_full());
        insertConfig = pick(source == null ? null : source.getAd_insert());
        streamConfig = pick(source == null ? null : source.getAd_stream());
        bannerConfig = pick(source == null ? null : source.getAd_banner());
        rewardConfig = pick(source == null ? null : source.getAd_reward());
    }

    /**
     * Picks again when the config was replaced since the last pick.
     */
    public final synchronized void sync() {
        if (source != currentSource()) {
            refresh();
        }
    }

    /**
     * Weighted by prob (a number, 0 when missing); the first entry when no weight is positive.
     */
    public final PostConfig pick(List<PostConfig> configs) {
        if (configs == null || configs.isEmpty()) {
            return null;
        }
        int total = 0;
        for (PostConfig config : configs) {
            total += Math.max(0, AppSettings.getInstance().parseInt(config.getProb()));
        }
        if (total <= 0) {
            return configs.get(0);
        }
        int roll = random.nextInt(total);
        for (PostConfig config : configs) {
            roll -= Math.max(0, AppSettings.getInstance().parseInt(config.getProb()));
            if (roll < 0) {
                return config;
            }
        }
        return configs.get(0);
    }

    public PostConfig getSplashConfig() {
        sync();
        return splashConfig;
    }

    public PostConfig getFullConfig() {
        sync();
        return fullConfig;
    }

    public PostConfig getInsertConfig() {
        sync();
        return insertConfig;
    }

    /**
     * The list feed's slot. The list screens use it unchecked, so without one an empty config
     * (no source, no code) comes back.
     */
    public PostConfig getStreamConfig() {
        sync();
        return streamConfig != null ? streamConfig : new PostConfig();
    }

    /**
     * The express ad slot of the list rows and the user page.
     */
    public PostConfig getBannerConfig() {
        sync();
        return bannerConfig;
    }

    public PostConfig getRewardConfig() {
        sync();
        return rewardConfig;
    }

    /**
     * A config that can load: with a source and an ad code.
     */
    public boolean isValid(PostConfig config) {
        return config != null && !TextUtils.isEmpty(config.getAd_source()) && !TextUtils.isEmpty(config.getAd_code());
    }
}
