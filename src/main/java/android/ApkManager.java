/*
 * Runs the task wall's app flow. download reports an installed app at once; otherwise it asks the
 * backend for the APK address and starts a FileDownloader task tagged with the package name and
 * saved to getApkFile. The shared downloadListener turns pending, progress and completion into
 * callback calls carrying a percentage and that tag, and errors or duplicate starts are only
 * logged. install hands the finished file to the package installer through the LsFileProvider
 * authority. isDownloaded, isInstalled and openApp let the page choose between download, install
 * and open.
 */
package android;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.multiply.stylist.scabrous.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The task wall's apps: downloads an APK by package name (its address comes from the backend's
 * api/task/apk) through FileDownloader, tells the page's DownloadCallback how far it got,
 * installs through cn.ls.points.cpl.factory.LsFileProvider, checks and opens installed apps.
 */
public class ApkManager {
    /**
     * Appended to the package name: the LsFileProvider authority in the manifest.
     */
    public static final String AUTHORITY_SUFFIX = ".lsfileprovider";
    public static volatile ApkManager instance;
    /**
     * Only one page listener is held. Each event checks it for null, because tasks keep running
     * after removeCallback and their events are then dropped.
     */
    public DownloadCallback callback;
    /**
     * Used only for the address lookup, with 15 s connect and read timeouts.
     */
    public OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    /**
     * One listener for every task; a task's tag is its package name.
     */
    public FileDownloadListener downloadListener = new FileDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            if (callback != null) {
                callback.onPending(percent(soFarBytes, totalBytes), (String) task.getTag());
            }
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            if (callback != null) {
                callback.onProgress(percent(soFarBytes, totalBytes), (String) task.getTag());
            }
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            if (callback != null) {
                // The target path is getApkFile(packageName), the same file that install and
                // isDownloaded look at.
                callback.onCompleted(new File(task.getTargetFilePath()), (String) task.getTag());
            }
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        }

        // Errors are logged here and never passed on to the callback.
        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            SdkLog.log("download error:" + task.getTag() + " " + e);
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            SdkLog.log("already downloading:" + task.getTag());
        }
    };

    public static ApkManager getInstance() {
        if (instance == null) {
            synchronized (ApkManager.class) {
                if (instance == null) {
                    instance = new ApkManager();
                }
            }
        }
        return instance;
    }

    public static int percent(int soFarBytes, int totalBytes) {
        // The multiplication is done in long so large files do not overflow before the division:
        // 30,000,000 of 60,000,000 bytes gives 50. A total of 0 or less gives 0 instead of
        // dividing by zero.
        return totalBytes > 0 ? (int) (soFarBytes * 100L / totalBytes) : 0;
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    public void removeCallback() {
        callback = null;
    }

    /**
     * Pauses the downloads that this helper started.
     */
    public void pauseDownloads() {
        // Pausing by listener touches only tasks bound to downloadListener, which download
        // attaches to every task it starts.
        FileDownloader.getImpl().pause(downloadListener);
    }

    public boolean isInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Flags 0 because only existence matters. A missing package throws
            // NameNotFoundException, which answers false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void openApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // null when the package has no launchable activity or is not installed, and then nothing
        // starts.
        if (intent == null) {
            return;
        }
        // Needed because the context passed in need not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Asks the backend for the package's APK address, then downloads it to
     * getApkFile(packageName). An app that is already installed is not downloaded again.
     */
    public void download(final String packageName, Context context) {
        if (isInstalled(context, packageName)) {
            if (callback != null) {
                callback.onInstalled(packageName);
            }
            return;
        }
        HttpUrl url = HttpUrl.get(context.getString(R.string.api_base_url) + "api/task/apk").newBuilder()
                .addQueryParameter("package_name", packageName)
                .build();
        // enqueue returns at once; the response is handled on OkHttp's background thread.
        httpClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures are only logged, and the callback hears nothing.
                SdkLog.log("apk address failed:" + packageName + " " + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    // The backend marks success with code 1. Anything else, including a missing
                    // code (read as 0), is logged with its message and nothing is downloaded.
                    if (json.optInt("code") != 1) {
                        SdkLog.log("apk address refused:" + packageName + " " + json.optString("message"));
                        return;
                    }
                    // getJSONObject and getString throw when data or url is missing, and the
                    // JSONException branch logs that case.
                    String apkUrl = json.getJSONObject("data").getString("url");
                    FileDownloader.getImpl().create(apkUrl)
                            .setPath(getApkFile(packageName).getAbsolutePath())
                            .setTag(packageName)
                            .setListener(downloadListener)
                            .start();
                } catch (JSONException e) {
                    SdkLog.log("apk address unreadable:" + packageName + " " + e);
                } finally {
                    // Closed in finally so the response is released on every path, including the
                    // early return for a refused request.
                    response.close();
                }
            }
        });
    }

    public void install(Context context, File apk) {
        // The authority is the package name plus AUTHORITY_SUFFIX. It must match the provider
        // declared in the manifest, or getUriForFile fails.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + AUTHORITY_SUFFIX, apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI; NEW_TASK allows a context that
        // is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * Whether the package's APK is fully downloaded (FileDownloader writes to a temp file until then).
     */
    public boolean isDownloaded(Context context, String packageName) {
        // context is not used: the answer depends only on the file path derived from the package
        // name.
        return getApkFile(packageName).exists();
    }

    public File getApkFile(String packageName) {
        // One file per package name, inside FileDownloader's default save root.
        return new File(FileDownloadUtils.getDefaultSaveRootPath(), packageName + ".apk");
    }
}
