package android;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;

import com.global.car.Cartoon;
import com.global.car.base.BaseFragment;
import com.global.car.cartoon.entity.Banners;
import com.global.car.cartoon.fragment.CartoonFragment;
import com.global.car.cartoon.fragment.NewCartoonFragment;
import com.global.car.index.entity.ApkConfig;
import com.global.car.index.entity.AppConfig;
import com.global.car.index.entity.MainTab;
import com.global.car.index.entity.Strings;
import com.global.car.user.ui.fragment.UserPersenterFragment;
import com.google.gson.Gson;

import java.io.File;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import cn.ls.points.CplFragment;

/**
 * Holds the app config the welcome screen loads, its texts over the built-in ones, and the helpers
 * that read it.
 */
public class AppSettings {

    public static volatile AppSettings instance;
    public AppConfig appConfig;
    public final AppConfig emptyConfig = new AppConfig();
    /**
     * The built-in texts, used until a config with its own strings arrives.
     */
    public Strings defaultStrings = new Strings();
    public ApkConfig apkConfig;
    public boolean apkConfigRead;
    public long lastBackTime;

    public static AppSettings getInstance() {
        if (instance == null) {
            synchronized (AppSettings.class) {
                if (instance == null) {
                    instance = new AppSettings();
                }
            }
        }
        return instance;
    }

    /**
     * The config the welcome screen loaded; before that an empty one (no tabs, switches off), so
     * a screen the system restores on its own still opens.
     */
    public AppConfig getAppConfig() {
        return appConfig != null ? appConfig : emptyConfig;
    }

    public void setAppConfig(AppConfig appConfig) {
        this.appConfig = appConfig;
    }

    public Strings getStrings() {
        Strings strings = getAppConfig().getStrings();
        return strings != null ? strings : defaultStrings;
    }

    /**
     * The channel config packed into the APK as assets/apk_config.json; null when the build
     * carries none. Read once.
     */
    public ApkConfig getApkConfig(Context context) {
        if (!apkConfigRead) {
            apkConfigRead = true;
            try {
                InputStreamReader reader = new InputStreamReader(context.getAssets().open("apk_config.json"), "UTF-8");
                apkConfig = new Gson().fromJson(reader, ApkConfig.class);
                reader.close();
            } catch (Exception e) {
                apkConfig = null;
            }
        }
        return apkConfig;
    }

    /**
     * The signed-in user's id, the one the page trackers bind to.
     */
    public String getCurrentUser() {
        return UserManager.getInstance().getUserId();
    }

    /**
     * The name shown for a user: a guest label when there is none, and phone numbers masked.
     */
    public String filterNickname(String nickname) {
        if (TextUtils.isEmpty(nickname)) {
            return "游客";
        }
        return maskPhone(nickname);
    }

    public String filterContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        return maskPhone(content);
    }

    /**
     * "13812345678" becomes "138****5678".
     */
    public final String maskPhone(String text) {
        return text.replaceAll("(1\\d{2})\\d{4}(\\d{4})", "$1****$2");
    }

    /**
     * 0 for an empty or non-numeric value.
     */
    public int parseInt(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" to milliseconds; 0 when it does not parse.
     */
    public long parseTime(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * With abbreviate, 12345 gives "1.2万"; smaller counts and non-numbers are shown as given.
     */
    public String formatCount(String count, boolean abbreviate) {
        int value = parseInt(count);
        if (abbreviate && value >= 10000) {
            return String.format(Locale.CHINA, "%.1f万", value / 10000f);
        }
        return TextUtils.isEmpty(count) ? "0" : count;
    }

    public CharSequence formatLastChapter(String html) {
        return Html.fromHtml(html == null ? "" : html);
    }

    /**
     * The Android id; null when the device gives none.
     */
    public String readDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Size of the folder at path in MB, rounded to places; 0 for a missing folder.
     */
    public double getFolderSizeMb(String path, int places) {
        double mb = folderSize(new File(path)) / 1024.0 / 1024.0;
        return new BigDecimal(mb).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }

    public final long folderSize(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    /**
     * Deletes everything inside dir and keeps dir itself; false when anything stays.
     */
    public boolean clearDir(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return false;
        }
        boolean cleared = true;
        for (File child : children) {
            if (child.isDirectory()) {
                cleared &= clearDir(child);
            }
            cleared &= child.delete();
        }
        return cleared;
    }

    /**
     * The vest (game) entry is taken when a package of the config's black list is installed.
     */
    public boolean isGameMode() {
        if (getAppConfig().getBlack_package() == null) {
            return false;
        }
        PackageManager pm = Cartoon.getInstance().getContext().getPackageManager();
        for (String packageName : getAppConfig().getBlack_package()) {
            try {
                pm.getPackageInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return false;
    }

    /**
     * Whether the main screen plays a reward video before its first interstitial.
     */
    public boolean isRewardBeforeInsert() {
        return "1".equals(getAppConfig().getMain_play_reward_video_enable());
    }

    /**
     * The first press shows the toast and answers false; a second one within 2 s answers true.
     * 0 stands for no earlier press (a clock that starts near 0 must not count as one).
     */
    public boolean exitOnBackTwice(String toast) {
        long now = System.currentTimeMillis();
        if (lastBackTime != 0 && now - lastBackTime < 2000) {
            return true;
        }
        lastBackTime = now;
        ToastUtil.show(toast);
        return false;
    }

    /**
     * One page per tab by target_id: "1" home, "2" points wall, "3" cartoon list, "4" user page.
     * Tabs with another id are left out. Each page gets its index as tabIndex, so only the first
     * one loads before it is shown.
     */
    public void buildTabs(List<MainTab> mainTabs, TabCallback callback) {
        List<Fragment> fragments = new ArrayList<>();
        List<MainTab> tabs = new ArrayList<>();
        if (mainTabs != null) {
            for (MainTab tab : mainTabs) {
                Fragment fragment;
                int index = fragments.size();
                if ("1".equals(tab.getTarget_id())) {
                    fragment = new CartoonFragment();
                    ((BaseFragment) fragment).tabIndex = index;
                } else if ("2".equals(tab.getTarget_id())) {
                    fragment = new CplFragment();
                } else if ("3".equals(tab.getTarget_id())) {
                    fragment = new NewCartoonFragment();
                    ((BaseFragment) fragment).tabIndex = index;
                } else if ("4".equals(tab.getTarget_id())) {
                    fragment = new UserPersenterFragment(index, tab.getTarget_id());
                } else {
                    continue;
                }
                fragments.add(fragment);
                tabs.add(tab);
            }
        }
        callback.onTabs(fragments, tabs);
    }

    public int getDefaultTab() {
        return parseInt(getAppConfig().getShow_main_position());
    }

    /**
     * Banners carry no size, so they share one 750x300 design size.
     */
    public int getBannerWidth(List<Banners> banners) {
        return 750;
    }

    public int getBannerHeight(List<Banners> banners) {
        return 300;
    }

    public interface TabCallback {
        void onTabs(List<Fragment> fragments, List<MainTab> tabs);
    }
}
