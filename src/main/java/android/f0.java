package android;

import java.io.File;

/**
 * Download events of the task wall's APKs, sent by x to the page's view.
 */
public interface f0 {

    /**
     * The download of the package moved on to this percentage.
     */
    void a(int progress, String packageName);

    /**
     * The download of the package was accepted and waits to start.
     */
    void b(int progress, String packageName);

    /**
     * The package's APK is fully downloaded to this file.
     */
    void c(File apk, String packageName);

    /**
     * The package is already installed, so nothing is downloaded.
     */
    void d(String packageName);

    void e(int progress, String url, String packageName);
}
