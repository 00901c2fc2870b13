package android;

/**
 * The app's debug switch; the Application turns it off at start.
 */
public class rc {
    public static boolean a;
}
