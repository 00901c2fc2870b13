/*
 * A FrameLayout that hosts a WebView for an offer page, builds the page's signed address from SDK
 * settings and device data, and links the page's JavaScript to app install, uninstall, open and
 * download actions. fetchAndOpen obtains a device id, then openPage builds the query and
 * loadPageUrl loads it, while a refresh icon spins until the WebChromeClient reports 100 percent.
 * The page calls the methods exported under the name "android" to set currentPackage or
 * targetPackage. ApkManager's download events come back through downloadCallback and
 * notifyDownloadProgress as javascript: calls into the page. The host must forward pause, resume,
 * destroy, activity-result and permission-result events to the matching public methods.
 */
package cn.ls.points.cpl.view;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.DownloadEngine;
import android.DownloadCallback;
import android.OnPagerStatusListener;
import android.graphics.Color;
import android.SdkLog;
import android.DeviceHelper;
import android.net.Uri;
import android.net.http.SslError;
import android.SdkSettings;
import android.os.Build;
import android.Md5Util;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.ApkManager;
import android.LSSDK;

import com.multiply.stylist.scabrous.R;

import java.io.File;
import java.util.Map;

public class CplView extends FrameLayout {

    public WebView webView;
    /**
     * Set only by loadPageUrl; the refresh button does nothing while this is empty.
     */
    public String currentUrl;//目前加载网址
    /**
     * Set by CurrentPagerApp and InstallApp; download progress is forwarded to the page only for
     * this package, and startInstall acts on it.
     */
    public String currentPackage;//页面正在操作的包名
    /**
     * Set by CheckInstall and OpenApp; resumeWebView checks this package's install state when the
     * host comes back to the foreground.
     */
    public String targetPackage;//页面需要查看安装状态的包名
    /**
     * True while the WebChromeClient reports progress below 100, false once it reaches 100.
     */
    public boolean loading;

    /**
     * imei is stored by openPage from the device-id callback; adId is required only when action is
     * ACTION_DETAIL.
     */
    public String imei, adId;
    /**
     * Chooses the list, detail or search page in openPage; any other value shows an error instead
     * of loading.
     */
    public int action = LSSDK.ACTION_LIST;

    /**
     * isFragment also forces title=0 in buildTitleParam; isApp can only be switched on, through
     * markAsApp.
     */
    public boolean isFragment = false;
    public boolean isApp = false;

    /**
     * Appended as extra query pairs by getCustomParams; values are URI-encoded but keys are
     * appended as given.
     */
    public Map<String, String> customParams;

    public OnPagerStatusListener pagerStatusListener;

    public ObjectAnimator spinnerAnimator;
    public View refreshIcon;
    /**
     * Set by every UnInstallApp call and cleared by resumeWebView once the target package is found
     * to be absent, so UnInstall_Return(1) is sent at most once per request.
     */
    public boolean pendingUninstall;
    public boolean hideTitle = false;

    /**
     * Receives ApkManager events; progress, install and already-downloaded events reach the page
     * only when their package equals currentPackage, while onCompleted installs whatever file
     * arrives.
     */
    public DownloadCallback downloadCallback = new DownloadCallback() {
        @Override
        public void onProgress(int progress, String packageName) {
            if (packageName.equals(currentPackage)) {
                notifyDownloadProgress(progress);
            }
        }

        @Override
        public void onPending(int progress, String packageName) {
            // The toast is shown for every pending event, whatever its package.
            Toast.makeText(getContext(), "请稍等...", Toast.LENGTH_SHORT).show();
            if (packageName.equals(currentPackage)) {
                notifyDownloadProgress(progress);
            }
        }

        @Override
        public void onCompleted(final File file, String packageName) {
            // Posting moves the page update and the install onto this view's UI thread.
            postRunnable(new Runnable() {
                @Override
                public void run() {
                    notifyDownloadProgress(100);

                    startInstall(file);
                }
            });
        }

        @Override
        public void onInstalled(String packageName) {
            if (packageName.equals(currentPackage)) {
                notifyDownloadProgress(100);
            }
        }

        @Override
        public void onAlreadyDownloaded(int progress, String url, String packageName) {
            if (packageName.equals(currentPackage)) {
                notifyDownloadProgress(100);
            }
        }

    };

    public CplView(Context context) {
        this(context, null);
    }

    public CplView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout must be inflated first, because bindRefreshButton and initWebView look up child
     * views by id; without it webView would be null and getSettings would throw.
     */
    public CplView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View.inflate(context, R.layout.lib_view_cpl_layout, this);

        bindRefreshButton();

        initWebView();
    }

    public WebView getWebView() {
        return webView;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Paired with removeCallback in onDetachedFromWindow, so events reach this view only while
        // it is attached.
        ApkManager.getInstance().setCallback(downloadCallback);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopSpinner();
        ApkManager.getInstance().removeCallback();
    }

    /**
     * Also registers downloadCallback again, so a page load makes this view the receiver of
     * ApkManager events even if it was removed earlier.
     */
    public final void loadPageUrl(final String url) {
        this.currentUrl = url;
        ApkManager.getInstance().setCallback(downloadCallback);
        SdkLog.log("open-->" + ("url:" + currentUrl));
        startSpinner();
        if (webView != null) {
            webView.loadUrl(currentUrl);
        }
    }

    /**
     * True when no activity can be found or it is finishing; notifyDownloadProgress skips its
     * javascript call in that case.
     */
    public final boolean isActivityFinished() {
        return getActivity() == null || getActivity().isFinishing();
    }

    public class PageWebViewClient extends WebViewClient {

        public final boolean isAppScheme(String url) {
            String scheme = Uri.parse(url).getScheme();
            return scheme != null && !scheme.contains("http");
        }

        /**
         * NEW_TASK is needed because getContext may not be an Activity; any failure, including no
         * matching app, is printed and ignored.
         */
        public final void openExternalUri(String url) {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load rather than proceeding.
            handler.cancel();
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Phone, SMS and mail links go to a system app; true is returned even when no app
            // handles them, so the WebView never tries to load these schemes itself.
            if (url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("mailto:")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse(url));
                    getContext().startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    anfe.fillInStackTrace();
                }
                return true;
            }
            if (isAppScheme(url)) {
                // file URLs stay inside this WebView; every other non-http scheme leaves the app
                // through openExternalUri.
                if (url.startsWith("file://")) {
                    view.loadUrl(url);
                } else {
                    openExternalUri(url);
                }
                return true;
            }
            // http and https links fall through to the default handling, which lets the WebView
            // load them.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * Requires the app id and secret key. With no user id, type "2" is used and the sign omits the
     * user id; otherwise type "1" places it after the app id. For app id "A", imei "I", timestamp
     * 1000 and secret "S", the md5 input is "AI1000S", or "AUI1000S" with user id "U".
     */
    public final void openPage(final String imei) {
        this.imei = imei;
        long timestamp = System.currentTimeMillis();
        // imeis comes from DeviceHelper, separately from the imei passed in by the device-id
        // callback; both are logged and both are sent.
        final String imeis = DeviceHelper.getInstance().getImei(getContext());
        SdkLog.log("open-->" + "\naction:" + action + "\nimei:" + imei + "\nimeis:" + imeis + "\nuid:" + getUserid() + "\naid:" + adId + "\nis_fragment:" + isFragment + "\nis_app:" + isApp);
        String appKey = SdkSettings.getInstance().getAppId();
        String secretKey = SdkSettings.getInstance().getSecretKey();
        if (TextUtils.isEmpty(appKey)) {
            showError("请先调用初始化接口并传入apid !");
            return;
        }
        if (TextUtils.isEmpty(secretKey)) {
            showError("请先调用初始化接口并传入secretKey !");
            return;
        }
        if (TextUtils.isEmpty(getUserid())) {
            String sign = Md5Util.md5(SdkSettings.getInstance().getAppId() + imei + timestamp + SdkSettings.getInstance().getSecretKey());
            // action picks the path: list, detail or search; detail also needs a non-empty adId,
            // which is appended as ad_id.
            if (LSSDK.ACTION_LIST == action) {
                loadPageUrl("https://cpl.example/list?" + buildQueryString("2", getUserid(), imei, timestamp, sign, imeis));
            } else if (LSSDK.ACTION_DETAIL == action) {
                if (!TextUtils.isEmpty(this.adId)) {
                    loadPageUrl("https://cpl.example/detail?" + buildQueryString("2", getUserid(), imei, timestamp, sign, imeis) + "&ad_id=" + this.adId);
                } else {
                    showError("未知的广告ID!请检查参数传入!");
                }
            } else if (LSSDK.ACTION_SEARCH == action) {
                loadPageUrl("https://cpl.example/search?" + buildQueryString("2", getUserid(), imei, timestamp, sign, imeis));
            } else {
                showError("未知的事件类型，事件类型请参阅LSSDK常量申明");
            }
        } else {
            String sign = Md5Util.md5(SdkSettings.getInstance().getAppId() + getUserid() + imei + timestamp + SdkSettings.getInstance().getSecretKey());
            if (LSSDK.ACTION_LIST == action) {
                loadPageUrl("https://cpl.example/list?" + buildQueryString("1", getUserid(), imei, timestamp, sign, imeis));
            } else if (LSSDK.ACTION_DETAIL == action) {
                if (!TextUtils.isEmpty(this.adId)) {
                    loadPageUrl("https://cpl.example/detail?" + buildQueryString("1", getUserid(), imei, timestamp, sign, imeis) + "&ad_id=" + this.adId);
                } else {
                    showError("未知的广告ID!请检查参数传入!");
                }
            } else if (LSSDK.ACTION_SEARCH == action) {
                loadPageUrl("https://cpl.example/search?" + buildQueryString("1", getUserid(), imei, timestamp, sign, imeis));
            } else {
                showError("未知的事件类型，事件类型请参阅LSSDK常量申明");
            }
        }
    }

    /**
     * The "2" branch omits userid and adds type=2; any other loginType sends userid with sign
     * last. Both share the tail from sdk_version on. Only custom parameter values are encoded; the
     * rest are appended as they are.
     */
    public final String buildQueryString(String loginType, String uid, String imei, long timestamp, String sign, String imeis) {
        StringBuilder builder = new StringBuilder();
        if ("2".equals(loginType)) {
            builder.append("app_id=" + SdkSettings.getInstance().getAppId());
            builder.append("&deviceid=" + imei);
            builder.append("&timestamp=" + timestamp);
            builder.append("&sign=" + sign);
            builder.append("&type=2");//未登录标识
            builder.append("&androidosv=" + Build.VERSION.SDK_INT);
        } else {
            builder.append("app_id=" + SdkSettings.getInstance().getAppId());
            builder.append("&userid=" + uid);
            builder.append("&deviceid=" + imei);
            builder.append("&timestamp=" + timestamp);
            builder.append("&androidosv=" + Build.VERSION.SDK_INT);
            builder.append("&sign=" + sign);
        }
        builder.append("&sdk_version=" + SdkSettings.getInstance().getSdkVersion());
        builder.append("&imeis=" + imeis);
        builder.append(buildIsAppParam());
        builder.append(buildFragmentParam());
        builder.append(buildTitleParam());
        builder.append("&is_sdk=1");
        builder.append(getCustomParams());

        return builder.toString();
    }

    public final String buildFragmentParam() {
        return "&is_fragment=" + (isFragment ? "1" : "0");
    }

    public final String buildTitleParam() {
        // title=1 only when the title is not hidden and the view is not a fragment; with
        // isFragment true the result is title=0 even when hideTitle is false.
        return "&title=" + (!hideTitle && !isFragment ? "1" : "0");
    }

    public final String buildIsAppParam() {
        return "&is_app=" + (isApp ? "1" : "0");
    }

    /**
     * Returns an empty string for a null or empty map, so nothing is appended; otherwise each
     * entry becomes "&key=encodedValue" in the map's iteration order.
     */
    private String getCustomParams() {
        if (customParams != null && customParams.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> entry : customParams.entrySet()) {
                sb.append("&" + entry.getKey() + "=" + Uri.encode(entry.getValue()));
            }
            return sb.toString();
        }
        return "";
    }

    /**
     * Calls the page function DownloadProgress_Return with the integer, such as
     * DownloadProgress_Return(100), on the WebView's UI thread; webView is checked again inside
     * the runnable because it runs later.
     */
    public final void notifyDownloadProgress(final int progress) {
        if (webView != null && !isActivityFinished()) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (webView != null) {
                        webView.loadUrl("javascript:DownloadProgress_Return(" + progress + ")");
                    }
                }
            });
        }
    }

    @SuppressLint("JavascriptInterface")
    public final void initWebView() {
        webView = findViewById(R.id.lib_web);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放
        webSettings.setLoadWithOverviewMode(true);//自适应屏幕
        webSettings.setSupportZoom(true);//支持缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // Cached content is used whenever present, even if expired, and the network is used only
        // when nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//设置缓存
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        //设置缓存页面
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);

        // Downloads started by the page are not handled in the WebView; the URL is handed to a
        // browsable ACTION_VIEW activity instead.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                //打开外部浏览器
                if (getContext() != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setData(Uri.parse(url));
                    getContext().startActivity(intent);
                }
            }
        });

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }
        CookieSyncManager.createInstance(getContext());
        CookieSyncManager.getInstance().sync();

        // Exposes this view's @JavascriptInterface methods to the page as window.android.
        webView.addJavascriptInterface(this, "android");
        webView.setWebViewClient(new PageWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                // Runs for every load that reaches 100, so onLoaded can fire again after a reload
                // or a link; any lower value restarts the spinner.
                if (newProgress == 100) {
                    loading = false;
                    stopSpinner();
                    if (pagerStatusListener != null) {
                        pagerStatusListener.onLoaded();
                    }
                } else {
                    loading = true;
                    startSpinner();
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                if (pagerStatusListener != null) {
                    pagerStatusListener.onTitle(title);
                }
            }
        });
    }

    @JavascriptInterface
    public void CurrentPagerApp(String packageName) {
        SdkLog.log("CurrentPagerApp:" + packageName);
        if (TextUtils.isEmpty(packageName)) return;
        currentPackage = packageName;
    }

    @JavascriptInterface
    public void InstallApp(String packageName) {
        SdkLog.log("InstallApp:" + packageName);
        if (TextUtils.isEmpty(packageName)) return;
        currentPackage = packageName;
        startInstall(null);
    }

    @JavascriptInterface
    public void UnInstallApp(String packageName) {
        SdkLog.log("UnInstallApp:" + packageName);
        pendingUninstall = true;
        // The system uninstall screen is started only for a non-empty name and when DeviceHelper
        // reports REQUEST_DELETE_PACKAGES as held.
        if (!TextUtils.isEmpty(packageName) && DeviceHelper.getInstance().hasPermission(getContext(), Manifest.permission.REQUEST_DELETE_PACKAGES)) {
            try {
                Intent intent = new Intent(Intent.ACTION_DELETE);
                intent.setData(Uri.parse("package:" + packageName));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    public void CheckInstall(String packageName) {
        SdkLog.log("CheckInstall:" + packageName);
        if (TextUtils.isEmpty(packageName) || webView == null) return;
        this.targetPackage = packageName;

        // loadUrl has to run on the UI thread, so the check is posted; the runnable reads
        // targetPackage when it runs, so a newer CheckInstall call before then wins, and the page
        // receives CheckInstall_Return(1) or CheckInstall_Return(0).
        postRunnable(new Runnable() {
            @Override
            public void run() {
                boolean installed = ApkManager.getInstance().isInstalled(getContext(), targetPackage);
                SdkLog.log("CheckInstall:" + installed);
                webView.loadUrl("javascript:CheckInstall_Return(" + (installed ? "1" : "0") + ")");
            }
        });
    }

    @JavascriptInterface
    public void OpenApp(String packageName) {
        SdkLog.log("OpenApp:" + packageName);
        if (TextUtils.isEmpty(packageName)) return;
        targetPackage = packageName;
        // A package that is not installed is ignored, and nothing is reported back to the page.
        if (!ApkManager.getInstance().isInstalled(getContext(), targetPackage)) {
            return;
        }
        ApkManager.getInstance().openApp(getContext(), targetPackage);
    }

    @JavascriptInterface
    public void SdkBackPressed() {
        // The back event is posted to the UI thread, while SdkClose below calls its listener
        // directly on the bridge thread.
        postRunnable(new Runnable() {
            @Override
            public void run() {
                if (pagerStatusListener != null) {
                    pagerStatusListener.onBack();
                }
            }
        });
    }

    @JavascriptInterface
    public void SdkClose() {
        if (pagerStatusListener != null) {
            pagerStatusListener.onClose();
        }
    }

    public final void startDownload(String packageName) {
        ApkManager.getInstance().download(packageName, getContext());
    }

    /**
     * 网页可后退时后退并返回false，否则返回true。
     */
    public boolean handleBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return false;
        }
        return true;
    }

    public void setAction(int action) {
        this.action = action;
    }

    /**
     * Read only by openPage, so it must be set before the page is opened to take effect.
     */
    public void setAdid(String adid) {
        this.adId = adid;
    }

    public void setIsFragment(boolean isFragment) {
        this.isFragment = isFragment;
    }

    /**
     * There is no matching setter to switch this off again.
     */
    public void markAsApp() {
        this.isApp = true;
    }

    public void setOnPagerStatusListener(OnPagerStatusListener listener) {
        this.pagerStatusListener = listener;
    }

    public void setCustomParams(Map<String, String> customParams) {
        this.customParams = customParams;
    }

    public void pauseWebView() {
        if (webView != null) {
            webView.onPause();
        }
    }

    /**
     * After an install or uninstall screen, an installed targetPackage sends progress 100 to the
     * page; an absent one answers a pending uninstall with UnInstall_Return(1).
     */
    public void resumeWebView() {
        if (webView != null) {
            webView.onResume();
        }
        if (!TextUtils.isEmpty(targetPackage)) {
            if (ApkManager.getInstance().isInstalled(getContext(), targetPackage)) {
                notifyDownloadProgress(100);
            } else {
                if (pendingUninstall) {
                    pendingUninstall = false;
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (webView != null) {
                                webView.loadUrl("javascript:UnInstall_Return(1)");
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Stops the spinner, releases DeviceHelper, pauses downloads, drops the callback and destroys
     * the WebView, in that order.
     */
    public void onDestroy() {
        stopSpinner();
        DeviceHelper.getInstance().release();
        ApkManager.getInstance().pauseDownloads();
        ApkManager.getInstance().removeCallback();
        if (webView != null) {
            webView.destroy();
        }
    }

    /**
     * The spinner starts before the device id is known; openPage is posted to the WebView's
     * thread, and nothing opens when webView is null.
     */
    public void fetchAndOpen() {
        startSpinner();

        Activity activity = getActivity();
        DeviceHelper.getInstance().fetchDeviceId(activity, new DeviceHelper.Callback() {
            @Override
            public void onDeviceId(String imei) {
                if (webView != null) {
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            openPage(imei);
                        }
                    });
                }
            }

            @Override
            public void onPermissionResult(boolean granted) {

            }
        });
    }

    /**
     * Prefers the listener's activity and falls back to SdkSettings looking one up from the view's
     * context.
     */
    private Activity getActivity() {
        if (pagerStatusListener != null && pagerStatusListener.getActivity() != null) {
            return pagerStatusListener.getActivity();
        }
        return SdkSettings.getInstance().findActivity(getContext());
    }

    private String getUserid() {
        return SdkSettings.getInstance().getUserId();
    }

    /**
     * Must be called from the host activity so DeviceHelper can finish the requests it started
     * through fetchDeviceId.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        DeviceHelper.getInstance().onActivityResult(getContext(), requestCode, resultCode, data);
    }

    public void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        DeviceHelper.getInstance().onRequestPermissionsResult(getContext(), requestCode, permissions, grantResults);
    }

    /**
     * Sets the engine on the LSSDK singleton, so it applies beyond this view.
     */
    public void setDownloadEngine(DownloadEngine engine) {
        LSSDK.getInstance().setDownloadEngine(engine);
    }

    public final void bindRefreshButton() {
        // A reload happens only after a URL has been loaded, and restarts the spinner until
        // progress reaches 100 again.
        findViewById(R.id.lib_refresh).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView != null && !TextUtils.isEmpty(currentUrl)) {
                    startSpinner();
                    webView.reload();
                }
            }
        });
        refreshIcon = findViewById(R.id.lib_ic_refresh);
    }

    /**
     * One endless rotation (0 to 360 degrees every 1000 ms, linear) is created on first use and
     * reused; a running animator is not restarted, so repeated progress events do not make it
     * jump.
     */
    public final void startSpinner() {
        if (refreshIcon == null) return;
        if (spinnerAnimator == null) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(refreshIcon, View.ROTATION, 0, 360);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setDuration(1000);
            animator.setInterpolator(new LinearInterpolator());
            spinnerAnimator = animator;
        }
        if (spinnerAnimator.isRunning()) return;
        spinnerAnimator.start();
    }

    /**
     * Cancelling leaves the icon at its current angle, so its rotation is reset to 0 afterwards;
     * nothing happens to an icon that never spun.
     */
    public final void stopSpinner() {
        if (spinnerAnimator != null) {
            spinnerAnimator.cancel();
        }
        if (refreshIcon != null) {
            refreshIcon.clearAnimation();
            refreshIcon.setRotation(0);
        }
    }

    /**
     * Checks in order: an existing file is installed, an installed package is opened, an empty
     * package shows a toast, a downloaded package re-enters with its cached file, and anything
     * else is downloaded. The install check runs before the empty check, so isInstalled may
     * receive an empty or null name.
     */
    public final void startInstall(File apk) {
        //本地已经存在
        if (apk != null && apk.exists()) {
            ApkManager.getInstance().install(getContext(), apk);
            return;
        }
        //已经安装,直接打开
        if (ApkManager.getInstance().isInstalled(getContext(), currentPackage)) {
            ApkManager.getInstance().openApp(getContext(), currentPackage);
            return;
        }
        //当前操作为空
        if (TextUtils.isEmpty(currentPackage)) {
            Toast.makeText(getContext(), "地址为空", Toast.LENGTH_SHORT).show();
            return;
        }
        //当前操作项是否下载好
        if (ApkManager.getInstance().isDownloaded(getContext(), currentPackage)) {
            startInstall(new File(ApkManager.getInstance().getApkFile(currentPackage).getAbsolutePath()));
            return;
        }
        //开始下载
        downloadWithPermission(currentPackage);
    }

    /**
     * Both branches end in startDownload; when hasPermission reports true, the download waits for
     * the requestStoragePermission callback and starts whatever its granted value.
     */
    public final void downloadWithPermission(final String packageName) {
        if (DeviceHelper.getInstance().hasPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            DeviceHelper.getInstance().requestStoragePermission(getActivity(), new DeviceHelper.Callback() {
                @Override
                public void onDeviceId(String deviceId) {
                }

                @Override
                public void onPermissionResult(boolean granted) {
                    startDownload(packageName);
                }
            });
        } else {
            startDownload(packageName);
        }
    }

    /**
     * Posts to this view's message queue, which moves bridge-thread and callback work onto the UI
     * thread.
     */
    public final void postRunnable(Runnable runnable) {
        post(runnable);
    }

    /**
     * Each call adds another full-size white TextView on top of the WebView, then reports the same
     * message to the listener when one is set.
     */
    public final void showError(String message) {
        TextView textView = new TextView(getContext());
        textView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
        textView.setTextColor(Color.parseColor("#666666"));
        textView.setGravity(Gravity.CENTER);
        textView.setText(message);
        addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (pagerStatusListener != null) {
            pagerStatusListener.onError(message);
        }
    }
}
