package android;

import android.app.Activity;

/**
 * What the task wall's page tells its host: the host's activity, back, close, fully loaded; errors
 * and titles are optional.
 */
public abstract class g0 {

    public abstract Activity a();

    /**
     * The page asks to go back.
     */
    public abstract void b();

    /**
     * The page could not be opened; the message is already shown in the view.
     */
    public void c(String message) {
    }

    /**
     * The page asks to be closed.
     */
    public abstract void d();

    /**
     * The page has fully loaded.
     */
    public abstract void e();

    /**
     * The page's title arrived.
     */
    public void f(String title) {
    }
}
