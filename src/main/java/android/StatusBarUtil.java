/*
 * Switches an activity's status bar icons between dark and light through the decor view's system
 * UI flags, on API 23 and up; below that the call does nothing.
 */
package android;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Status bar style per page: dark icons over light pages, light icons over the others.
 */
public class StatusBarUtil {

    public static volatile StatusBarUtil instance;

    public static StatusBarUtil getInstance() {
        if (instance == null) {
            synchronized (StatusBarUtil.class) {
                if (instance == null) {
                    instance = new StatusBarUtil();
                }
            }
        }
        return instance;
    }

    public void setDarkIcons(boolean darkIcons, Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // Starts from the current flags and changes only the light-status-bar bit, so any other
        // flags already set stay as they are.
        int flags = decor.getSystemUiVisibility();
        if (darkIcons) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
