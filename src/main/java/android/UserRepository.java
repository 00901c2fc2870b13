package android;

import com.android.net.entity.ResultInfo;
import com.global.car.cartoon.entity.DeblockingStatus;
import com.global.car.user.entity.UserInfo;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * UserManager's requests: the user's info, the book unlock and its status, and the chapter
 * unlock. Each answers its ErrorCallback on the main thread.
 */
public class UserRepository extends BasePresenter {

    public void attachTo(BaseView view) {
        attachView(view);
    }

    /**
     * Records an unlock request for the book (after a reward ad); the answer carries nothing.
     */
    public void unlockBook(String bookId, ErrorCallback callback) {
        Map<String, String> params = buildParams(ApiConfig.getInstance().getUnlockBookUrl());
        params.put("book_id", bookId);
        addSubscription(HttpClient.getInstance().requestWithCallback(ApiConfig.getInstance().getUnlockBookUrl(), params,
                new TypeToken<ResultInfo<Object>>() { }.getType(), callback));
    }

    /**
     * The book's unlock status; success hands on a DeblockingStatus.
     */
    public void fetchUnlockStatus(String bookId, ErrorCallback callback) {
        Map<String, String> params = buildParams(ApiConfig.getInstance().getUnlockStatusUrl());
        params.put("book_id", bookId);
        addSubscription(HttpClient.getInstance().requestWithCallback(ApiConfig.getInstance().getUnlockStatusUrl(), params,
                new TypeToken<ResultInfo<DeblockingStatus>>() { }.getType(), callback));
    }

    /**
     * Reloads the user's info silently (the page flag "0").
     */
    public void reloadUserInfo(String flag, ErrorCallback callback) {
        loadUserInfo(callback);
    }

    /**
     * The user's info; success refreshes UserManager and hands on the UserInfo.
     */
    public void loadUserInfo(final ErrorCallback callback) {
        Map<String, String> params = buildParams(ApiConfig.getInstance().getUserInfoUrl());
        addSubscription(HttpClient.getInstance().requestWithCallback(ApiConfig.getInstance().getUserInfoUrl(), params,
                new TypeToken<ResultInfo<UserInfo>>() { }.getType(), new ErrorCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        UserManager.getInstance().updateFromUserInfo((UserInfo) data);
                        if (callback != null) {
                            callback.onSuccess(data);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (callback != null) {
                            callback.onError(code, msg);
                        }
                    }
                }));
    }

    /**
     * Unlocks a chapter after an ad or a payment; code 4100 means the user's VIP is invalid.
     */
    public void request(String bookId, String chapterId, String adCode, String isClick, ErrorCallback callback) {
        Map<String, String> params = buildParams(ApiConfig.getInstance().getUnlockChapterUrl());
        params.put("book_id", bookId);
        params.put("chapter_id", chapterId);
        params.put("ad_code", adCode);
        params.put("is_click", isClick);
        addSubscription(HttpClient.getInstance().requestWithCallback(ApiConfig.getInstance().getUnlockChapterUrl(), params,
                new TypeToken<ResultInfo<Object>>() { }.getType(), callback));
    }

    public void submit(String bookId, String chapterId, String adCode, String isClick, ErrorCallback callback) {
        request(bookId, chapterId, adCode, isClick, callback);
    }
}
