package android;

import android.text.TextUtils;

/**
 * The device sign-in as a gate: flows that need the user ask needLogin first and showLogin signs
 * the device in again.
 */
public class LoginManager {

    public static volatile LoginManager instance;

    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * True while the device has no user id, as when the welcome screen's sign-in failed.
     */
    public boolean needLogin() {
        return TextUtils.isEmpty(UserManager.getInstance().getUserId());
    }

    public void showLogin() {
        ToastUtil.show("正在登录,请稍后...");
        new StartupRequests().login(new ErrorCallback() {
            @Override
            public void onSuccess(Object data) {
                ToastUtil.show("登录成功");
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtil.show(String.format(AppSettings.getInstance().getStrings().getDetails_login_error_tips(), code + "," + msg));
            }
        });
    }

    /**
     * An installed app can change the user's state on the server (task rewards), so the user's
     * info is loaded again.
     */
    public void onPackageInstalled(String packageName) {
        if (!needLogin()) {
            UserManager.getInstance().loadUserInfo(null);
        }
    }
}
