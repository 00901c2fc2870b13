/*
 * A process-wide holder of the current user's profile and ids, backed by PrefsStore, that also
 * forwards unlock, user-info and request or submit calls to UserRepository. The setters for id,
 * nickname, avatar and oaid write both the field and the stored preference. The id, nickname and
 * avatar getters reload every persisted field whenever their own field is empty. The VIP values,
 * book count and guide live only in memory and are filled by updateFromUserInfo. getDeviceId
 * prefers a stored device id, falls back to the oaid, and caches only a usable value.
 */
package android;

import android.text.TextUtils;

import com.android.net.entity.GoagalInfo;
import com.global.car.Cartoon;
import com.global.car.user.entity.UserGuide;
import com.global.car.user.entity.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class UserManager implements BaseView {
    public static volatile UserManager instance;
    public UserRepository repository;
    public String userId;
    public String avatar;
    public String nickname;
    public String bookVip;
    public String isBookVipFlag;
    public String configBookNum;
    public UserGuide guide;
    public String deviceId;//设备ID
    public String oaid;

    /**
     * The repository is attached to this object as its view. If construction throws a
     * RuntimeException, the repository stays null and getRepository later creates one without
     * attaching it.
     */
    public UserManager() {
        try {
            repository = new UserRepository();
            repository.attachTo(this);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Double-checked locking on the class, paired with the volatile instance field.
     */
    public static UserManager getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    public void unlockBook(String bookId, ErrorCallback callback) {
        getRepository().unlockBook(bookId, callback);
    }

    public void fetchUnlockStatus(String bookId, ErrorCallback callback) {
        getRepository().fetchUnlockStatus(bookId, callback);
    }

    public final UserRepository getRepository() {
        if (repository == null) {
            repository = new UserRepository();
        }
        return repository;
    }

    public void reloadUserInfo(String flag, ErrorCallback errorCallback) {
        getRepository().reloadUserInfo(flag, errorCallback);
    }

    public Map<String, String> getParams() {
        return new HashMap<>();
    }

    public void loadUserInfo(ErrorCallback callback) {
        getRepository().loadUserInfo(callback);
    }

    public void request(String bookId, String chapterId, String adCode, String isClick, ErrorCallback callback) {
        getRepository().request(bookId, chapterId, adCode, isClick, callback);
    }

    public void submit(String bookId, String chapterId, String adCode, String isClick, ErrorCallback callback) {
        getRepository().submit(bookId, chapterId, adCode, isClick, callback);
    }

    /**
     * Left empty, so errors the repository reports to this view are dropped.
     */
    @Override
    public void showErrorView(int code, String msg) {
    }

    public String getUserId() {
        // An empty id triggers refresh, which reloads id, nickname, avatar and oaid together, so
        // this getter can also overwrite the other in-memory fields.
        if (TextUtils.isEmpty(userId)) {
            refresh();
        }
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
        PrefsStore.getInstance().putString("userid", userId);
    }

    public String getNickname() {
        if (TextUtils.isEmpty(nickname)) {
            refresh();
        }
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
        PrefsStore.getInstance().putString("nickname", nickname);
    }

    public String getAvatar() {
        if (TextUtils.isEmpty(avatar)) {
            refresh();
        }
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
        PrefsStore.getInstance().putString("avatar", avatar);
    }

    public boolean isBookVip() {
        // Only the exact value "1" counts as VIP, so null or any other flag gives false.
        return "1".equals(isBookVipFlag);
    }

    public boolean isGuide() {
        UserGuide guide = getGuide();
        // True only when a guide exists and its is_guide value is exactly "1".
        return (guide == null || TextUtils.isEmpty(guide.getIs_guide()) ? false : "1".equals(guide.getIs_guide()));
    }

    /**
     * Clears the three profile fields and writes empty strings to all four preference keys. The
     * in-memory oaid, the VIP values and the guide are left as they are.
     */
    public void clearUser() {
        userId = null;
        nickname = null;
        avatar = null;
        PrefsStore.getInstance().putString("userid", "");
        PrefsStore.getInstance().putString("nickname", "");
        PrefsStore.getInstance().putString("avatar", "");
        PrefsStore.getInstance().putString("oaid", "");
    }

    /**
     * Synchronized so concurrent refreshes from different getters do not interleave their reads.
     */
    public synchronized void refresh() {
        loadFromPrefs();
    }

    public final void loadFromPrefs() {
        userId = PrefsStore.getInstance().getString("userid");
        nickname = PrefsStore.getInstance().getString("nickname");
        avatar = PrefsStore.getInstance().getString("avatar");
        oaid = PrefsStore.getInstance().getString("oaid");
    }

    public void updateFromUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            setUserId(userInfo.getUserid());
            setNickname(userInfo.getNickname());
            setAvatar(userInfo.getAvatar());
            setBookVip(userInfo.getBook_vip());
            setIsBookVip(userInfo.getIs_book_vip());
            // The book count is only replaced by a non-empty value, while the guide is replaced
            // even when it is null.
            if (!TextUtils.isEmpty(userInfo.getConfig_book_num())) {
                setConfigBookNum(userInfo.getConfig_book_num());
            }
            setGuide(userInfo.getGuide());
        }
    }

    public String getBookVip() {
        return bookVip;
    }

    public String getConfigBookNum() {
        return configBookNum;
    }

    public UserGuide getGuide() {
        return guide;
    }

    public String getGuideContent() {
        UserGuide guide = getGuide();
        // A fixed default text is returned when there is no guide or its content is empty.
        return (guide == null || TextUtils.isEmpty(guide.getContent()) ? "观看视频 - 点击下载 - 解锁更多章节" : guide.getContent());
    }


    public void setBookVip(String bookVip) {
        this.bookVip = bookVip;
    }

    public void setIsBookVip(String bookVipFlag) {
        this.isBookVipFlag = bookVipFlag;
    }

    public void setConfigBookNum(String configBookNum) {
        this.configBookNum = configBookNum;
    }

    public void setGuide(UserGuide guide) {
        this.guide = guide;
    }

    public String getDeviceId() {
        // Example: a stored device id of "0" with no oaid makes getOaid return "0". Nothing is
        // cached, getUid is called, and null is returned. With an oaid of "abc", "abc" is cached
        // and returned.
        if (TextUtils.isEmpty(deviceId)) {
            String readDeviceId = AppSettings.getInstance().readDeviceId(Cartoon.getInstance().getContext());
            if (TextUtils.isEmpty(readDeviceId) || "0".equals(readDeviceId)) {
                // fall back to the oaid
                readDeviceId = getOaid();
            }
            if (!TextUtils.isEmpty(readDeviceId) && !"0".equals(readDeviceId)) {
                deviceId = readDeviceId;
            }
            if (TextUtils.isEmpty(readDeviceId) || readDeviceId.equals("0")) {
                // The return value is not used here, so the next call repeats the whole lookup
                // until a usable id is found.
                GoagalInfo.get().getUid(Cartoon.getInstance().getApplicationContext());
            }
        }
        return deviceId;
    }

    public String getOaid() {
        if (TextUtils.isEmpty(oaid)) {
            oaid = PrefsStore.getInstance().getString("oaid");
        }
        // "0" stands for no oaid, which matches the "0" checks in getDeviceId.
        return TextUtils.isEmpty(oaid) ? "0" : oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
        PrefsStore.getInstance().putString("oaid", oaid);
    }
}
