package android;

import com.liulishuo.filedownloader.util.DownloadServiceNotConnectedHelper;

/**
 * DownloadServiceManager's answers while no download service is bound. FileDownloader's own
 * not-connected helper answers what it knows; with no service there is nothing to stop and no
 * task runs.
 */
public class NotConnectedHelper {

    public static void stopService() {
    }

    public static byte getStatus(int downloadId) {
        return DownloadServiceNotConnectedHelper.getStatus(downloadId);
    }

    public static boolean enqueue(String url, String path, boolean pathAsDirectory) {
        return DownloadServiceNotConnectedHelper.start(url, path, pathAsDirectory);
    }

    public static boolean isTaskRunning(int downloadId) {
        return false;
    }

    public static void stopForeground(boolean removeNotification) {
        DownloadServiceNotConnectedHelper.stopForeground(removeNotification);
    }
}
