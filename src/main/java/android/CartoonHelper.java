/*
 * Keeps shared chapter-list and ad-rotation state in a lazily created single instance, alongside
 * stateless helpers for chapter lookup, category labels, permission checks and query-string
 * parsing. findChapter searches the list stored by setChapters, while the other chapter lookups
 * take the list as an argument; all of them scan linearly by id. Config-driven checks read the app
 * config from AppSettings on every call, so they follow the latest config. consumeAdCount keeps
 * three counters across calls and refills them from config only after all three reach zero.
 */
package android;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import com.global.car.cartoon.entity.Category;
import com.global.car.admi.entity.Tips;
import com.global.car.cartoon.entity.Chapter;
import com.global.car.index.entity.AppConfig;
import com.global.car.index.entity.ConfiBackgroundAd;
import com.global.car.index.entity.CoustomConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CartoonHelper {

    public static volatile CartoonHelper instance;
    public boolean enabled;
    public List<Chapter> chapters;

    /**
     * Every call takes the class lock, so the instance is created exactly once even when callers
     * race.
     */
    public static CartoonHelper getInstance() {
        synchronized (CartoonHelper.class) {
            synchronized (CartoonHelper.class) {
                if (instance == null) {
                    instance = new CartoonHelper();
                }
            }
            return instance;
        }
    }

    /**
     * Linear search for the first chapter whose id equals id; id must be non-null because equals
     * is called on it. Returns null while no list has been stored.
     */
    public Chapter findChapter(String id) {
        if (chapters != null && chapters.size() > 0) {
            for (int i = 0; i < chapters.size(); i++) {
                Chapter chapter = chapters.get(i);
                if (id.equals(chapter.getId())) {
                    return chapter;
                }
            }
        }
        return null;
    }


    /**
     * Returns the id at index target + 1 when that index exists, else null. With three chapters,
     * target 1 gives the id at index 2 and target 2 gives null.
     */
    public String getNextChapterId(List<Chapter> mChapters, int target) {
        if (mChapters != null && mChapters.size() > target + 1) {
            if (mChapters != null && mChapters.size() > 0) {
                return mChapters.get(target + 1).getId();
            }
        }
        return null;
    }

    /**
     * Returns 0 both for an empty id and for an id not in the list, so a missing chapter looks the
     * same as the first one.
     */
    public int indexOfChapter(List<Chapter> mChapters, String chapterId) {
        if (TextUtils.isEmpty(chapterId)) {
            return 0;
        }
        if (mChapters != null && mChapters.size() > 0) {
            for (int i = 0; i < mChapters.size(); i++) {
                Chapter chapter = mChapters.get(i);
                if (chapterId.equals(chapter.getId())) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Every title is followed by a space, so categories A and B yield "A B " with a trailing
     * space. A null or empty list yields the fixed fallback label.
     */
    public String joinCategoryTitles(List<Category> categories) {
        if (categories != null && categories.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (Category category : categories) {
                sb.append(category.getTitle());
                sb.append(" ");
            }
            return sb.toString();
        }
        return "连载";
    }

    /**
     * Walks down base contexts until it reaches an AppCompatActivity. A plain Activity is itself a
     * ContextThemeWrapper, so it is unwrapped rather than returned. Any other context yields null.
     */
    public Activity findActivity(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof AppCompatActivity) {
            return (AppCompatActivity) context;
        } else if (context instanceof ContextThemeWrapper) {
            return findActivity(((ContextThemeWrapper) context).getBaseContext());
        }
        return null;
    }

    /**
     * Returns the continue prefix plus the matching chapter's name inside a colored font tag, for
     * display as HTML. An empty id or no match gives the no-preview text.
     */
    public String getPreviewText(List<Chapter> chapters, String chapter) {
        if (TextUtils.isEmpty(chapter)) {
            return AppSettings.getInstance().getStrings().getPerview_no();
        }
        if (chapters != null && chapters.size() > 0) {
            for (int i = 0; i < chapters.size(); i++) {
                Chapter chapter1 = chapters.get(i);
                if (chapter.equals(chapter1.getId())) {
                    return AppSettings.getInstance().getStrings().getPerview_continue() + ":<font color='#FF7800'>" + chapter1.getChapter_name() + "</font> ";
                }
            }
        }
        return AppSettings.getInstance().getStrings().getPerview_no();
    }

    public boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * False when no app config is loaded. Otherwise true for any is_youxun value other than the
     * exact string "0", including null.
     */
    public boolean isYouxunEnabled() {
        AppConfig config = AppSettings.getInstance().getAppConfig();
        if (config == null) {
            return false;
        }
        return !"0".equals(config.getIs_youxun());
    }

    /**
     * Whether the chapter-more screen unlocks by reward video (the config's video_ad_popup
     * chapter_more "1"); otherwise it offers the download dialog.
     */
    public boolean isAdUnlockEnabled() {
        Tips popup = AppSettings.getInstance().getAppConfig().getVideo_ad_popup();
        return popup != null && "1".equals(popup.getChapter_more());
    }

    public void setChapters(List<Chapter> chapters) {
        this.chapters = chapters;
    }


    /**
     * Returns false while the current time lies inside the configured window, both bounds
     * included. Returns true outside it, or when the config or either bound is missing.
     */
    public boolean isWithinCustomTime() {
        CoustomConfig config = AppSettings.getInstance().getAppConfig().getYouxun_dingzhi_config();
        if (config != null && !TextUtils.isEmpty(config.getStartime()) && !TextUtils.isEmpty(config.getEndtime())) {
            long startTime = AppSettings.getInstance().parseTime(config.getStartime());
            long endTime = AppSettings.getInstance().parseTime(config.getEndtime());
            long time = System.currentTimeMillis();
            if (time >= startTime && time <= endTime) {
                return false;
            }
        }
        return true;
    }

    public int fullScreenAdCount;
    public int tableScreenAdCount;
    public int startScreenAdCount;

    /**
     * Hands out one ad kind per call: 1 full screen, 2 table screen, 3 start screen, 0 when none
     * are left. With config 2, 1, 0, successive calls return 1, 1, 2; the next call then refills
     * and returns 1. A null config or all-zero values give 0.
     */
    public int consumeAdCount() {
        if (fullScreenAdCount == 0 && tableScreenAdCount == 0 && startScreenAdCount == 0) {
            ConfiBackgroundAd config = AppSettings.getInstance().getAppConfig().getChange_app_ad_config();
            if (config != null) {
                fullScreenAdCount = AppSettings.getInstance().parseInt(config.getFull_screen_ad());
                tableScreenAdCount = AppSettings.getInstance().parseInt(config.getTable_screen_ad());
                startScreenAdCount = AppSettings.getInstance().parseInt(config.getStart_screen_ad());
            }
        }
        if (fullScreenAdCount > 0) {
            fullScreenAdCount = fullScreenAdCount - 1;
            if (fullScreenAdCount < 0) {
                fullScreenAdCount = 0;
            }
            return 1;
        }
        if (tableScreenAdCount > 0) {
            tableScreenAdCount = tableScreenAdCount - 1;
            if (tableScreenAdCount < 0) {
                tableScreenAdCount = 0;
            }
            return 2;
        }
        if (startScreenAdCount > 0) {
            startScreenAdCount = startScreenAdCount - 1;
            if (startScreenAdCount < 0) {
                startScreenAdCount = 0;
            }
            return 3;
        }
        return 0;
    }

    /**
     * Returns null for empty input, otherwise a map of the pairs after the last '?'. Input without
     * '?' splits into one part and gives an empty map.
     */
    public Map<String, String> parseQueryParams(String params) {
        if (TextUtils.isEmpty(params)) {
            return null;
        }
        String query;
        // keep one character (if any) before the last '?' so that splitting yields two parts
        if (params.contains("?")) {
            // For "a?b?c=1" the last '?' is at index 3, so query becomes "b?c=1" and splits into
            // "b" and "c=1". For "?c=1" the max keeps the start at 0.
            query = params.substring(Math.max(params.lastIndexOf("?") - 1, 0), params.length());
        } else {
            query = params;
        }
        Map<String, String> map = new HashMap<>();
        String[] array = query.split("[?]");
        if (array.length == 2) {
            if (!"".equals(array[1].trim())) {
                String[] arrayParams = array[1].split("&");
                if (arrayParams == null || arrayParams.length == 0) {
                    return map;
                }
                for (int i = 0; i < arrayParams.length; i++) {
                    if (arrayParams[i] == null || !arrayParams[i].trim().contains("=")) {
                        continue;
                    }
                    // split drops trailing empty strings, so "k=" gives one part and maps k to an
                    // empty value. "=v" is skipped for its blank key, and "a=b=c", with three
                    // parts, is skipped.
                    String[] keyValue = arrayParams[i].split("=");
                    if (keyValue.length == 1) {
                        map.put(keyValue[0], "");
                    } else if (keyValue.length == 2) {
                        if (!"".equals(keyValue[0].trim())) {
                            map.put(keyValue[0], keyValue[1]);
                        }
                    }
                }
            }
        }
        return map;
    }
}
