package android;

/**
 * The task wall SDK's debug switch: while on, l0 writes its lines to the Android log.
 */
public class v0 {
    public static boolean debug = false;

    public static void c(boolean debug) {
        v0.debug = debug;
    }
}
