package com.anythink.adapter;

import java.io.File;

/**
 * Hears how the house ad's APK download goes.
 */
public interface DownloadListener2 {
    void onStart();

    void onProgress(int progress);

    /**
     * flag is FileDownloader's status of the failed task.
     */
    void onFailure(int flag, String error);

    void onSuccess(File target);
}
