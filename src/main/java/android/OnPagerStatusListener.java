package android;

import android.app.Activity;

/**
 * What the task wall's page tells its host: the host's activity, back, close, fully loaded; errors
 * and titles are optional.
 */
public abstract class OnPagerStatusListener {

    public abstract Activity getActivity();

    /**
     * The page asks to go back.
     */
    public abstract void onBack();

    /**
     * The page could not be opened; the message is already shown in the view.
     */
    public void onError(String message) {
    }

    /**
     * The page asks to be closed.
     */
    public abstract void onClose();

    /**
     * The page has fully loaded.
     */
    public abstract void onLoaded();

    /**
     * The page's title arrived.
     */
    public void onTitle(String title) {
    }
}
