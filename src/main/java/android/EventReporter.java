/*
 * Sends ad events and user-type events to HTTP endpoints, and routes ad error codes to analytics
 * events and crash custom logs. reportAdEvent fills an AdEvent with the user and device ids from
 * UserManager and queues an AdEventReportTask. That task adds site and soft ids, serializes the
 * event to JSON, URL-encodes it into a "data" query parameter with a seconds timestamp, and sends
 * a GET built by appendParams. reportUserType queues a TypeReportTask that does the same with a
 * JSON string built by hand. dispatchError maps known error codes to one of three exception types,
 * and reportError records them only when the matching AdConfig id is non-empty.
 */
package android;

import android.content.Context;
import android.text.TextUtils;

import com.global.car.Cartoon;
import com.global.car.admi.entity.AdEvent;
import com.global.car.admi.entity.AdException;
import com.global.car.index.entity.ApkConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.umeng.umcrash.UMCrash;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 事件上报
 */
public class EventReporter {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    public static volatile EventReporter instance;
    public OkHttpClient httpClient;
    /**
     * Shared by both task kinds. Whichever of reportAdEvent or reportUserType runs first decides
     * whether it is a single-thread or a cached pool.
     */
    public ExecutorService executor;
    public Gson gson;
    /**
     * These three labels are passed as the log type to UMCrash.generateCustomLog, and
     * dispatchError picks one per error code.
     */
    public String cExceptionType = "CException";
    public String tExceptionType = "TException";
    public String kExceptionType = "KException";

    public static EventReporter getInstance() {
        if (instance == null) {
            synchronized (EventReporter.class) {
                if (instance == null) {
                    instance = new EventReporter();
                }
            }
        }
        return instance;
    }

    /**
     * Adds each entry as key=value. The first entry is prefixed with "?" unless the url already
     * contains "?", and every other entry gets "&". Values go in as given, so callers must encode
     * them first. Example: url "u" with entries a=1 and b=2 gives "u?a=1&b=2", while "u?x=0" gives
     * "u?x=0&a=1&b=2". The entry order follows the map's iteration order.
     */
    public final String appendParams(String url, Map<String, String> params) {
        StringBuilder urlBuilder = new StringBuilder(url);
        // A null or empty map returns the url unchanged.
        if (params == null || params.size() <= 0) {
            return urlBuilder.toString();
        }
        boolean hasQuery = url.contains("?");

        int count = 0;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (count == 0 && !hasQuery) {
                urlBuilder.append("?" + entry.getKey() + "=" + entry.getValue());
            } else {
                urlBuilder.append("&" + entry.getKey() + "=" + entry.getValue());
            }
            count++;
        }
        return urlBuilder.toString();
    }

    /**
     * Built on first use with 15-second connect, write and read timeouts, and reused by every
     * report task afterwards.
     */
    public final OkHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
        }
        return httpClient;
    }

    public final Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    public final void reportAdEvent(String adSource, String adPosition,
                               String adType, String adCode, String adStatus, String errorCode, String event) {
        // Events with an empty ad code or status are dropped. The wrappers below pass status "1"
        // for a request, "2" for a click and "3" for an impression.
        if (!TextUtils.isEmpty(adCode) && !TextUtils.isEmpty(adStatus)) {
            AdEvent adEvent = new AdEvent();
            adEvent.setAd_code(adCode);
            adEvent.setAd_position(adPosition);
            adEvent.setAd_source(adSource);
            adEvent.setAd_status(adStatus);
            adEvent.setAd_type(adType);
            adEvent.setError_code(errorCode);
            adEvent.setEvent(event);
            // The package name and app version are fixed constants here and are not read from the
            // running app.
            adEvent.setPackage_name("com.multiply.stylist.scabrous");
            adEvent.setUserid(UserManager.getInstance().getUserId());
            adEvent.setDevice_id(UserManager.getInstance().getDeviceId());
            adEvent.setApp_version("50700");
            // When this call creates the executor it is single-threaded, so queued ad events are
            // sent one after another in order.
            if (executor == null) {
                executor = Executors.newSingleThreadExecutor();
            }
            executor.execute(new AdEventReportTask(adEvent));
        }
    }

    /**
     * Does nothing unless hasId is true. Otherwise it records an "error" analytics event whose
     * only key is the code as text, with the message as its value, and writes the AdException as
     * JSON to a crash custom log under the given type. Example: code 5004 with message "m" gives
     * the map {"5004": "m"}.
     */
    public final void reportError(Context context, boolean hasId, String type, int code, String msg, String adCode, String adScene) {
        if (hasId) {
            Map<String, Object> eventMap = new HashMap<>();
            eventMap.put(code + "", msg);
            MobclickAgent.onEventObject(context, "error", eventMap);
            UMCrash.generateCustomLog(new Gson().toJson(new AdException(code, msg, adCode, adScene)), type);
        }
    }

    public void dispatchError(Context context, String adCode, int errorCode, String msg, String adScene) {
        // Maps codes to types. 5004, 6000, 4003 and 5006 go to the T type. 40002 to 40004, 310002
        // to 310004, 320003, 330002 to 330004 go to the K type. 20001, 40006, 40009, 40018, 40021,
        // 40024, 40029, 5018 and 5019 go to the C type. Any other code is ignored.
        if (errorCode == 20001 || errorCode == 5004 || errorCode == 40003 || errorCode == 40002 || errorCode == 40004 || errorCode == 6000) {
            if (errorCode == 5004 || errorCode == 6000) {
                reportError(context, !TextUtils.isEmpty(AdConfig.tExceptionId), tExceptionType, errorCode, msg, adCode, adScene);
            } else if (errorCode == 40002 || errorCode == 40003 || errorCode == 40004) {
                reportError(context, !TextUtils.isEmpty(AdConfig.kExceptionId), kExceptionType, errorCode, msg, adCode, adScene);
            } else {
                reportError(context, !TextUtils.isEmpty(AdConfig.cExceptionId), cExceptionType, errorCode, msg, adCode, adScene);
            }
        } else if (errorCode == 40024 || errorCode == 40029) {
            reportError(context, !TextUtils.isEmpty(AdConfig.cExceptionId), cExceptionType, errorCode, msg, adCode, adScene);
        } else if (errorCode == 40016 || errorCode == 40006 || errorCode == 4003 || errorCode == 330004 || errorCode == 330002) {
            if (errorCode == 4003) {
                reportError(context, !TextUtils.isEmpty(AdConfig.tExceptionId), tExceptionType, errorCode, msg, adCode, adScene);
            } else if (errorCode == 40016 || errorCode == 40006) {
                // For 40016 the second operand is false, so hasId is false and that code is never
                // recorded. 40006 depends only on the C id.
                reportError(context, !TextUtils.isEmpty(AdConfig.cExceptionId) && errorCode != 40016, cExceptionType, errorCode, msg, adCode, adScene);
            } else {
                reportError(context, !TextUtils.isEmpty(AdConfig.kExceptionId), kExceptionType, errorCode, msg, adCode, adScene);
            }
        } else if (errorCode == 40009 || errorCode == 310002) {
            if (errorCode == 40009) {
                reportError(context, !TextUtils.isEmpty(AdConfig.cExceptionId), cExceptionType, errorCode, msg, adCode, adScene);
            } else {
                reportError(context, !TextUtils.isEmpty(AdConfig.kExceptionId), kExceptionType, errorCode, msg, adCode, adScene);
            }
        } else if (errorCode == 40018 || errorCode == 310004 || errorCode == 5006) {
            if (errorCode == 40018) {
                reportError(context, !TextUtils.isEmpty(AdConfig.cExceptionId), cExceptionType, errorCode, msg, adCode, adScene);
            } else if (errorCode == 5006) {
                reportError(context, !TextUtils.isEmpty(AdConfig.tExceptionId), tExceptionType, errorCode, msg, adCode, adScene);
            } else {
                reportError(context, !TextUtils.isEmpty(AdConfig.kExceptionId), kExceptionType, errorCode, msg, adCode, adScene);
            }
        } else if (errorCode == 40021) {
            reportError(context, !TextUtils.isEmpty(AdConfig.cExceptionId), cExceptionType, errorCode, msg, adCode, adScene);
        } else if (errorCode == 5019 || errorCode == 310003) {
            if (errorCode == 5019) {
                reportError(context, !TextUtils.isEmpty(AdConfig.cExceptionId), cExceptionType, errorCode, msg, adCode, adScene);
            } else {
                reportError(context, !TextUtils.isEmpty(AdConfig.kExceptionId), kExceptionType, errorCode, msg, adCode, adScene);
            }
        } else if (errorCode == 5018 || errorCode == 330003) {
            if (errorCode == 5018) {
                reportError(context, !TextUtils.isEmpty(AdConfig.cExceptionId), cExceptionType, errorCode, msg, adCode, adScene);
            } else {
                reportError(context, !TextUtils.isEmpty(AdConfig.kExceptionId), kExceptionType, errorCode, msg, adCode, adScene);
            }
        } else if (errorCode == 320003) {
            reportError(context, !TextUtils.isEmpty(AdConfig.kExceptionId), kExceptionType, errorCode, msg, adCode, adScene);
        }
    }

    public void reportAdClick(String adSource, String adPosition,
                              String adType, String adCode, String errorCode, String event) {
        // Clicks pass status "2" and keep the caller's error code and event name.
        reportAdEvent(adSource, adPosition, adType, adCode, "2", errorCode, event);
    }

    public void reportAdRequest(String adSource, String adPosition,
                                String adType, String adCode) {
        // Requests send status "1", error code "0" and an empty event name.
        reportAdEvent(adSource, adPosition, adType, adCode, "1", "0", "");
    }

    public void reportAdImpression(String adSource, String adPosition,
                                   String adType, String adCode) {
        // Impressions differ from requests only in status "3".
        reportAdEvent(adSource, adPosition, adType, adCode, "3", "0", "");
    }

    public void reportUserType(String type) {
        if (executor == null) {
            // Only created here when no ad event has run yet. In that case later ad events also
            // run on this cached pool.
            executor = Executors.newCachedThreadPool();
        }
        executor.execute(new TypeReportTask(type));
    }

    /**
     * Runs on the executor and sends one AdEvent as a GET request whose query holds the
     * URL-encoded JSON and a timestamp.
     */
    public class AdEventReportTask implements Runnable {

        public AdEvent event;

        public AdEventReportTask(AdEvent event) {
            this.event = event;
        }

        @Override
        public void run() {
            // The event is nulled after a successful send, so running the same task again returns
            // here and nothing is sent twice.
            if (event == null) {
                return;
            }

            // Site and soft ids are resolved when the task runs. Without an ApkConfig, the default
            // site id and soft id "0" are used.
            ApkConfig config = AppSettings.getInstance().getApkConfig(Cartoon.getInstance().getContext());
            if (config != null) {
                event.setSite_id(config.getSite_id());
                event.setSoft_id(config.getSoft_id());
            } else {
                event.setSite_id(SiteIdProvider.getInstance().getDefaultSiteId());
                event.setSoft_id("0");
            }
            String data = null;
            Map<String, String> params = new HashMap<>();
            String json = getGson().toJson(event, new TypeToken<AdEvent>() {
            }.getType());
            // UTF-8 must be supported on every Java platform. If encoding did fail, neither data
            // nor timestamp would be added and the URL would carry no query.
            try {
                data = URLEncoder.encode(json, "UTF-8");
                params.put("data", data);
                params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String url = appendParams(ApiConfig.getInstance().getAdEventUrl(), params);
            Request.Builder builder = new Request.Builder();
            builder = builder.url(url);
            Request request = builder.build();

            try {
                // A blocking call on the executor thread. The body is read to the end and
                // discarded. IO and runtime failures are only printed and are not retried.
                Response response = getHttpClient().newCall(request).execute();
                if (response != null) {
                    response.body().string();
                }
                event = null;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    public class TypeReportTask implements Runnable {
        public String type;

        public TypeReportTask(String type) {
            this.type = type;
        }

        @Override
        public void run() {
            // Skipped when the type is empty or no user id can be found, even after getUserId
            // reloads it from preferences.
            if (TextUtils.isEmpty(type) || TextUtils.isEmpty(UserManager.getInstance().getUserId())) {
                return;
            }
            ApkConfig config = AppSettings.getInstance().getApkConfig(Cartoon.getInstance().getContext());
            Map<String, String> params = new HashMap<>();
            // The JSON is assembled by string concatenation and then URL-encoded as a whole.
            String data = "{\"type\":\"" + type + "\",\"userid\":\"" + UserManager.getInstance().getUserId() + "\"}";
            try {
                data = URLEncoder.encode(data, "UTF-8");
                params.put("data", data);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // Added outside the try, so the timestamp and ids are sent even if encoding failed.
            // The soft id fallback here is "10000", unlike "0" in the ad task.
            params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            params.put("site_id", config != null ? config.getSite_id() : SiteIdProvider.getInstance().getDefaultSiteId());
            params.put("soft_id", config != null ? config.getSoft_id() : "10000");
            String url = appendParams(ApiConfig.getInstance().getUserTypeUrl(), params);
            Request.Builder builder = new Request.Builder();
            builder = builder.url(url);
            Request request = builder.build();
            try {
                // The response is closed at once and its body is never read.
                getHttpClient().newCall(request).execute().close();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }
}
