package android;

import android.app.Application;

import com.liulishuo.filedownloader.FileDownloader;

/**
 * The task wall SDK (LSSDK): the host starts it once with its app id and secret key, and hands it
 * the device's oaid when it has one.
 */
public class LSSDK {
    /**
     * The page a CplView opens: the task list, one task's details, the search.
     */
    public static final int ACTION_LIST = 1;
    public static final int ACTION_DETAIL = 2;
    public static final int ACTION_SEARCH = 3;

    public static volatile LSSDK instance;
    public String oaid;
    public DownloadEngine downloadEngine;

    public static LSSDK getInstance() {
        if (instance == null) {
            synchronized (LSSDK.class) {
                if (instance == null) {
                    instance = new LSSDK();
                }
            }
        }
        return instance;
    }

    public void init(Application application, String appId, String secretKey) {
        SdkSettings.getInstance().appId = appId;
        SdkSettings.getInstance().secretKey = secretKey;
        FileDownloader.setup(application);
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setDownloadEngine(DownloadEngine engine) {
        this.downloadEngine = engine;
    }
}
