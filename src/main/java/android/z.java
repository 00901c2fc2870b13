package android;

import android.app.Application;

import com.liulishuo.filedownloader.FileDownloader;

/**
 * The task wall SDK (LSSDK): the host starts it once with its app id and secret key, and hands it
 * the device's oaid when it has one.
 */
public class z {
    /**
     * The page a CplView opens: the task list, one task's details, the search.
     */
    public static final int b = 1;
    public static final int c = 2;
    public static final int d = 3;

    public static volatile z instance;
    public String oaid;
    public d0 downloadEngine;

    public static z a() {
        if (instance == null) {
            synchronized (z.class) {
                if (instance == null) {
                    instance = new z();
                }
            }
        }
        return instance;
    }

    public void d(Application application, String appId, String secretKey) {
        o0.s().appId = appId;
        o0.s().secretKey = secretKey;
        FileDownloader.setup(application);
    }

    public void b(String oaid) {
        this.oaid = oaid;
    }

    public void a(d0 engine) {
        this.downloadEngine = engine;
    }
}
