package android;

import java.io.File;

/**
 * Download events of the task wall's APKs, sent by ApkManager to the page's view.
 */
public interface DownloadCallback {

    /**
     * The download of the package moved on to this percentage.
     */
    void onProgress(int progress, String packageName);

    /**
     * The download of the package was accepted and waits to start.
     */
    void onPending(int progress, String packageName);

    /**
     * The package's APK is fully downloaded to this file.
     */
    void onCompleted(File apk, String packageName);

    /**
     * The package is already installed, so nothing is downloaded.
     */
    void onInstalled(String packageName);

    void onAlreadyDownloaded(int progress, String url, String packageName);
}
