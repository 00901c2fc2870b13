package android;

import com.global.car.user.entity.UserInfo;

/**
 * The user page's view of UserPresenter. flag "1" shows a loading dialog, "0" loads silently.
 */
public interface UserView extends BaseView {
    void showLoading(String flag);

    void showUserInfo(String flag, UserInfo userInfo);

    void showError(String flag, int code, String msg);

    void showCacheSize(double size);
}
