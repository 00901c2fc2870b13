package android;

/**
 * The task wall SDK's debug switch: while on, SdkLog writes its lines to the Android log.
 */
public class SdkDebug {
    public static boolean debug = false;

    public static void setDebug(boolean debug) {
        SdkDebug.debug = debug;
    }
}
