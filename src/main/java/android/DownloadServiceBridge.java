package android;

import android.content.Context;

import com.liulishuo.filedownloader.model.FileDownloadHeader;

/**
 * What DownloadServiceManager offers over FileDownloader's download service: start and stop it,
 * queue a download and ask after a task, whether or not the service is bound yet.
 */
public interface DownloadServiceBridge {
    void stopService();

    boolean isConnected();

    boolean isForeground();

    byte getStatus(int downloadId);

    boolean enqueue(String url, String path, boolean pathAsDirectory, int callbackProgressTimes,
                    int callbackProgressMinInterval, int autoRetryTimes, boolean forceReDownload,
                    FileDownloadHeader header, boolean isWifiRequired);

    boolean isTaskRunning(int downloadId);

    void stopForeground(boolean removeNotification);

    void bindService(Context context);
}
