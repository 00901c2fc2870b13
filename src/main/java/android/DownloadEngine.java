package android;

/**
 * A download engine the host may hand to the task wall SDK (LSSDK.setDownloadEngine). This app
 * hands in none, so ApkManager downloads through FileDownloader.
 */
public interface DownloadEngine {
}
