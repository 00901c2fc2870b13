package android;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Status bar style per page: dark icons over light pages, light icons over the others.
 */
public class uc {

    public static volatile uc instance;

    public static uc a() {
        if (instance == null) {
            synchronized (uc.class) {
                if (instance == null) {
                    instance = new uc();
                }
            }
        }
        return instance;
    }

    public void i(boolean darkIcons, Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (darkIcons) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
