/*
 * Builds each server address by appending a fixed path to the base URL from the app's string
 * resources, so changing that one resource moves every endpoint. Getters reread the base on each
 * call and need the Cartoon application context. getToken is not an address: it returns the
 * signed-in user's id for the reader's chapter request.
 */
package android;

import com.global.car.Cartoon;
import com.multiply.stylist.scabrous.R;

/**
 * The server's addresses: the base URL setting (R.string.api_base_url) plus each endpoint's path.
 */
public class ApiConfig {
    /**
     * volatile lets threads that take the unlocked first check in getInstance see a fully built
     * instance.
     */
    public static volatile ApiConfig instance;

    public static ApiConfig getInstance() {
        if (instance == null) {
            synchronized (ApiConfig.class) {
                // Checked again under the lock, because two threads can both pass the first check;
                // only the first one to lock creates the instance.
                if (instance == null) {
                    instance = new ApiConfig();
                }
            }
        }
        return instance;
    }

    public String getBaseUrl() {
        // Paths carry no leading slash, so the resource value has to end with one: a base ending
        // in "/" plus "api/config" gives ".../api/config".
        return Cartoon.getInstance().getContext().getString(R.string.api_base_url);
    }

    public String getConfigUrl() {
        return getBaseUrl() + "api/config";
    }

    public String getLoginUrl() {
        return getBaseUrl() + "api/login";
    }

    public String getUserInfoUrl() {
        return getBaseUrl() + "api/user/info";
    }

    public String getHomeUrl() {
        return getBaseUrl() + "api/home";
    }

    public String getSceneUrl() {
        return getBaseUrl() + "api/scene";
    }

    public String getPageUrl() {
        return getBaseUrl() + "api/page";
    }

    public String getCategoryUrl() {
        return getBaseUrl() + "api/category";
    }

    public String getCartoonUrl() {
        return getBaseUrl() + "api/cartoon";
    }

    public String getTypeUrl() {
        return getBaseUrl() + "api/type";
    }

    public String getIndexHeaderUrl() {
        return getBaseUrl() + "api/index/header";
    }

    public String getDetailsUrl() {
        return getBaseUrl() + "api/details";
    }

    public String getChapterUrl() {
        return getBaseUrl() + "api/chapters";
    }

    /**
     * The reader's "next chapter" request, which HttpClient.fetchResult sends with the token.
     */
    public String getReaderChapterUrl() {
        return getBaseUrl() + "api/reader/chapter";
    }

    /**
     * The reader's token: the signed-in user's id.
     */
    public String getToken() {
        return UserManager.getInstance().getUserId();
    }

    public String getLikeUrl() {
        return getBaseUrl() + "api/like";
    }

    public String getFollowUrl() {
        return getBaseUrl() + "api/follow";
    }

    public String getUnlockBookUrl() {
        return getBaseUrl() + "api/unlock/book";
    }

    public String getUnlockStatusUrl() {
        return getBaseUrl() + "api/unlock/status";
    }

    public String getUnlockChapterUrl() {
        return getBaseUrl() + "api/unlock/chapter";
    }

    public String getAdEventUrl() {
        return getBaseUrl() + "api/report/ad_event";
    }

    public String getUserTypeUrl() {
        return getBaseUrl() + "api/report/user_type";
    }
}
