package android;

import com.android.net.entity.ResultInfo;
import com.global.car.index.entity.AppConfig;
import com.global.car.user.entity.UserInfo;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * The start-up requests of the welcome screen: the app config and the device login. Both
 * answer their ErrorCallback on the main thread.
 */
public class StartupRequests {

    /**
     * Loads the app config and stores it in AppSettings before handing it on.
     */
    public void loadConfig(final ErrorCallback callback) {
        HttpClient.getInstance().requestWithCallback(ApiConfig.getInstance().getConfigUrl(), new HashMap<String, String>(),
                new TypeToken<ResultInfo<AppConfig>>() { }.getType(), new ErrorCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        AppSettings.getInstance().setAppConfig((AppConfig) data);
                        callback.onSuccess(data);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        callback.onError(code, msg);
                    }
                });
    }

    /**
     * Signs the device in (the server creates its user on the first call) and fills UserManager.
     */
    public void login(final ErrorCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("device_id", UserManager.getInstance().getDeviceId());
        params.put("oaid", UserManager.getInstance().getOaid());
        HttpClient.getInstance().requestWithCallback(ApiConfig.getInstance().getLoginUrl(), params,
                new TypeToken<ResultInfo<UserInfo>>() { }.getType(), new ErrorCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        UserManager.getInstance().updateFromUserInfo((UserInfo) data);
                        callback.onSuccess(data);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        callback.onError(code, msg);
                    }
                });
    }
}
