package android;

/**
 * The app's debug switch; the Application turns it off at start.
 */
public class AppDebug {
    public static boolean enabled;
}
