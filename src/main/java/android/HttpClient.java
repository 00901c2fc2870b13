package android;

import android.text.TextUtils;

import com.android.net.entity.HttpConfig;
import com.android.net.entity.ResultInfo;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sends a GET request with the default params, the user id and the caller's params in its query
 * string, and emits the answer parsed by Gson into the given type. The three trailing arguments
 * the presenters forward (method, cache policy, timeout) carry no setting here: every request is
 * a plain GET with the client's timeouts.
 */
public class HttpClient {
    public static volatile HttpClient instance;
    public final OkHttpClient client = new OkHttpClient();
    public final Gson gson = new Gson();

    public static HttpClient getInstance() {
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    instance = new HttpClient();
                }
            }
        }
        return instance;
    }

    /**
     * Raw Observable, so the callers' typed subscribers fit it. The work runs where the caller
     * subscribes it on.
     */
    public Observable request(final String url, final Type type, final Map params, int method, int cachePolicy, int timeout) {
        return Observable.fromCallable(() -> execute(url, type, params, null));
    }

    /**
     * The reader's chapter request, sent with the token.
     */
    public Observable fetchResult(String token, Type type, Map params, int method, int cachePolicy, int timeout) {
        Map<String, String> all = new HashMap<>(params);
        all.put("token", token);
        return request(ApiConfig.getInstance().getReaderChapterUrl(), type, all, method, cachePolicy, timeout);
    }

    /**
     * Its caller does not switch threads, so this one runs on the IO scheduler by itself.
     */
    public Observable requestWithHeaders(final String url, final Type type, final Map params,
                                         final Map<String, String> headers, int method, int cachePolicy, int timeout) {
        return Observable.fromCallable(() -> execute(url, type, params, headers)).subscribeOn(Schedulers.io());
    }

    /**
     * For the requests answered to an ErrorCallback: off the main thread, then on it, the data of
     * a code 1 answer goes to onSuccess, anything else to onError with its code and message. The
     * callback may be null.
     */
    public Subscription requestWithCallback(String url, Map<String, String> params, Type type, final ErrorCallback callback) {
        Observable<ResultInfo<?>> observable = request(url, type, params,
                BasePresenter.REQUEST_METHOD, BasePresenter.CACHE_POLICY, BasePresenter.TIMEOUT);
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<?>>() {
                    @Override
                    public void onNext(ResultInfo<?> result) {
                        if (callback == null) {
                            return;
                        }
                        if (result == null) {
                            callback.onError(-1, "\u8bf7\u6c42\u5931\u8d25");
                        } else if (1 == result.getCode() && result.getData() != null) {
                            callback.onSuccess(result.getData());
                        } else {
                            callback.onError(result.getCode(), result.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onError(-1, "\u8bf7\u6c42\u5931\u8d25");
                        }
                    }
                });
    }

    public final Object execute(String url, Type type, Map<String, String> params, Map<String, String> headers) throws IOException {
        Map<String, String> query = new LinkedHashMap<>(HttpConfig.getDefaultParams());
        String userId = UserManager.getInstance().getUserId();
        if (!TextUtils.isEmpty(userId)) {
            query.put("userid", userId);
        }
        if (params != null) {
            query.putAll(params);
        }
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : query.entrySet()) {
            if (entry.getValue() != null) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        Request.Builder requestBuilder = new Request.Builder().url(urlBuilder.build());
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                requestBuilder.header(entry.getKey(), entry.getValue());
            }
        }
        try (Response response = client.newCall(requestBuilder.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + url);
            }
            return gson.fromJson(response.body().string(), type);
        }
    }
}
