/*
 * Starts APK downloads through FileDownloader and forwards each task's events to the single
 * DownloadListener2 set by setListener. The shared FileDownloadListener turns pending into
 * onStart, progress into a percentage, completion into the target file, and errors into the task
 * status with the error text. paused and warn are passed on to nobody. Setting a new listener
 * redirects the events of downloads already running.
 */
package com.anythink.adapter;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;

/**
 * Downloads the house ad's APK through FileDownloader (set up by the host at start) into its
 * default folder, and tells the one listener how it goes.
 */
public class DownloadManager {
    public static volatile DownloadManager instance;
    public DownloadListener2 listener;

    public FileDownloadListener downloadListener = new FileDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            if (listener != null) {
                listener.onStart();
            }
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            // Skipped when totalBytes is not positive, which avoids dividing by zero. The long
            // multiply keeps soFarBytes * 100 from overflowing int; for example, 30,000,000 of
            // 60,000,000 bytes gives 50.
            if (listener != null && totalBytes > 0) {
                listener.onProgress((int) (soFarBytes * 100L / totalBytes));
            }
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            if (listener != null) {
                listener.onSuccess(new File(task.getTargetFilePath()));
            }
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            if (listener != null) {
                listener.onFailure(task.getStatus(), String.valueOf(e));
            }
        }

        @Override
        protected void warn(BaseDownloadTask task) {
        }
    };

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    public void setListener(DownloadListener2 listener) {
        this.listener = listener;
    }

    public void startDownload(String url) {
        // The save path is the library's default path for this url with .apk appended, so the file
        // handed to onSuccess ends in .apk.
        FileDownloader.getImpl().create(url)
                .setPath(FileDownloadUtils.getDefaultSaveFilePath(url) + ".apk")
                .setListener(downloadListener)
                .start();
    }
}
