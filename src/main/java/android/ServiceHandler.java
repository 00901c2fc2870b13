package android;

import android.content.Context;
import android.content.Intent;

import com.liulishuo.filedownloader.model.FileDownloadHeader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.services.FDServiceSharedHandler;

/**
 * The bound download service as DownloadServiceManager uses it: FileDownloader's handler of the
 * service that runs in the main process, plus the context that started the service.
 */
public class ServiceHandler {

    public interface ConnectedCallback {
        void onServiceConnected(ServiceHandler service);
    }

    public final Context context;
    public final FDServiceSharedHandler handler;

    public ServiceHandler(Context context, FDServiceSharedHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void stopService() {
        context.stopService(new Intent(context, DownloadServiceManager.SERVICE_CLASS));
    }

    public byte getStatus(int downloadId) {
        return handler.getStatus(downloadId);
    }

    public void enqueue(String url, String path, boolean pathAsDirectory, int callbackProgressTimes,
                        int callbackProgressMinInterval, int autoRetryTimes, boolean forceReDownload,
                        FileDownloadHeader header, boolean isWifiRequired) {
        handler.start(url, path, pathAsDirectory, callbackProgressTimes, callbackProgressMinInterval,
                autoRetryTimes, forceReDownload, header, isWifiRequired);
    }

    /**
     * A task runs from the moment it is handed to the service until it completes, fails or pauses.
     */
    public boolean isTaskRunning(int downloadId) {
        return FileDownloadStatus.isIng(handler.getStatus(downloadId));
    }

    public void stopForeground(boolean removeNotification) {
        handler.stopForeground(removeNotification);
    }
}
