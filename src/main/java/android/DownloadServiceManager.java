/*
 * Sends download operations to a download service handler once one is connected, and uses
 * NotConnectedHelper before that. startService stores an optional callback in pendingTasks and
 * starts the service, in foreground mode or not as FileDownloadUtils decides. onServiceConnected
 * saves the handler, runs and clears the queued callbacks, and then publishes a connected event.
 * Every bridge method checks isConnected() first, so the same call works before and after
 * connection.
 */
package android;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.liulishuo.filedownloader.FileDownloadEventPool;
import com.liulishuo.filedownloader.event.DownloadServiceConnectChangedEvent;
import com.liulishuo.filedownloader.model.FileDownloadHeader;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.liulishuo.filedownloader.util.FileDownloadLog;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.util.ArrayList;
import java.util.List;

public class DownloadServiceManager implements DownloadServiceBridge, ServiceHandler.ConnectedCallback {
    public static final Class<?> SERVICE_CLASS = FileDownloadService.SharedMainProcessService.class;
    /**
     * Set on each startService call and cleared by stopForeground only once connected;
     * isForeground reports it.
     */
    public boolean foreground = false;

    public final ArrayList<Runnable> pendingTasks = new ArrayList<>();

    public void startService(Context context, Runnable onServiceCallback) {
        // A callback already waiting is not queued twice, so repeated starts with the same
        // runnable run it only once on connection.
        if (onServiceCallback != null && !pendingTasks.contains(onServiceCallback)) {
            pendingTasks.add(onServiceCallback);
        }

        final Intent intent = new Intent(context, SERVICE_CLASS);
        foreground = FileDownloadUtils.needMakeServiceForeground(context);
        // The foreground choice travels to the service as the boolean extra "is_foreground".
        intent.putExtra("is_foreground", foreground);

        if (foreground) {
            if (FileDownloadLog.NEED_LOG) {
                FileDownloadLog.d(this, "start foreground service");
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            }
        } else {
            context.startService(intent);
        }
    }

    @Override
    public void stopService() {
        if (!isConnected()) {
            NotConnectedHelper.stopService();
            return;
        }

        downloadService.stopService();
    }

    /**
     * Stays null until onServiceConnected runs. Nothing here sets it back to null, and isConnected
     * depends on it alone.
     */
    public ServiceHandler downloadService;

    @Override
    public boolean isConnected() {
        return downloadService != null;
    }

    @Override
    public boolean isForeground() {
        return foreground;
    }

    @Override
    public void onServiceConnected(ServiceHandler service) {
        downloadService = service;
        // The list is copied and cleared before the callbacks run. A callback that calls
        // startService again then adds to the fresh list instead of changing the one being
        // iterated.
        final List<Runnable> callbackClone = (List<Runnable>) pendingTasks.clone();
        pendingTasks.clear();
        for (Runnable r : callbackClone) {
            r.run();
        }

        // The connected event is published only after the queued callbacks have run.
        FileDownloadEventPool.getImpl()
                .publish(new DownloadServiceConnectChangedEvent(
                        DownloadServiceConnectChangedEvent.ConnectStatus.connected,
                        SERVICE_CLASS
                ));
    }

    @Override
    public byte getStatus(int downloadId) {
        if (!isConnected()) {
            return NotConnectedHelper.getStatus(downloadId);
        }

        return downloadService.getStatus(downloadId);
    }

    @Override
    public boolean enqueue(String url, String path, boolean pathAsDirectory, int
            callbackProgressTimes, int callbackProgressMinInterval, int autoRetryTimes, boolean
                                   forceReDownload, FileDownloadHeader header,
                           boolean isWifiRequired) {
        if (!isConnected()) {
            // When not connected, only url, path and pathAsDirectory reach the fallback, and the
            // other options are dropped.
            return NotConnectedHelper.enqueue(url, path, pathAsDirectory);
        }

        downloadService.enqueue(url, path, pathAsDirectory, callbackProgressTimes, callbackProgressMinInterval, autoRetryTimes,
                forceReDownload, header, isWifiRequired);

        // Returns true as soon as the task is handed to the service. The service's own outcome is
        // not checked here.
        return true;
    }

    @Override
    public boolean isTaskRunning(int downloadId) {
        if (!isConnected()) {
            return NotConnectedHelper.isTaskRunning(downloadId);
        }

        return downloadService.isTaskRunning(downloadId);
    }

    @Override
    public void stopForeground(boolean removeNotification) {
        if (!isConnected()) {
            NotConnectedHelper.stopForeground(removeNotification);
            return;
        }

        downloadService.stopForeground(removeNotification);

        // The flag is cleared only after a connected handler has stopped the foreground state. The
        // fallback path leaves it unchanged.
        foreground = false;
    }

    @Override
    public void bindService(Context context) {
        // Binding is done by starting the service with no callback. Connection is still reported
        // through onServiceConnected.
        startService(context, null);
    }

}
