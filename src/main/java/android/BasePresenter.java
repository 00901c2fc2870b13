package android;

import android.text.TextUtils;

import com.global.car.admi.entity.PostConfig;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the presenters: the attached view, the one in-flight flag and the running requests,
 * which detachView stops.
 */
public class BasePresenter {
    /**
     * The three trailing arguments of HttpClient's requests.
     */
    public static final int REQUEST_METHOD = 0;
    public static final int CACHE_POLICY = 0;
    public static final int TIMEOUT = 0;

    public BaseView view;
    public boolean loading;
    public final CompositeSubscription subscriptions = new CompositeSubscription();

    public void attachView(BaseView view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
        subscriptions.clear();
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isRequesting() {
        return loading;
    }

    public void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    public Map<String, String> buildParams(String url) {
        return new HashMap<>();
    }

    public Map<String, String> buildParams() {
        return new HashMap<>();
    }

    /**
     * Params that carry the token, for the reader's chapter request.
     */
    public Map<String, String> createParams(String token) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        return params;
    }

    public Map<String, String> buildHeaders() {
        return new HashMap<>();
    }

    /**
     * Ads go into a list only with a config that names the positions for them.
     */
    public boolean isAdEnabled(PostConfig config) {
        return config != null && !TextUtils.isEmpty(config.getShow_index());
    }
}
