package android;

/**
 * A download engine the host may hand to the task wall SDK (z.a(d0)). This app hands in none, so
 * x downloads through FileDownloader.
 */
public interface d0 {
}
