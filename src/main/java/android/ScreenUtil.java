/*
 * Reads sizes through the app context held by Cartoon: its display metrics for dp conversion and
 * window width, the real display for the full width, and a framework dimen for the status bar
 * height. setRadius clips a view to rounded corners on API 21 and up.
 */
package android;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;

import com.global.car.Cartoon;

/**
 * Screen sizes and dp conversion from the app's display metrics.
 */
public class ScreenUtil {

    public static volatile ScreenUtil instance;

    public static ScreenUtil getInstance() {
        if (instance == null) {
            synchronized (ScreenUtil.class) {
                if (instance == null) {
                    instance = new ScreenUtil();
                }
            }
        }
        return instance;
    }

    public final DisplayMetrics getMetrics() {
        return Cartoon.getInstance().getContext().getResources().getDisplayMetrics();
    }

    /**
     * The whole display's width in px, system bars included.
     */
    public int getScreenWidth() {
        WindowManager windowManager = (WindowManager) Cartoon.getInstance().getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * The width in px the app's windows get.
     */
    public float getAvailableWidth() {
        return getMetrics().widthPixels;
    }

    public int getStatusBarHeight(Context context) {
        // The height is looked up by name among the framework's resources. An id of 0 means there
        // is no such dimen, and 0 px is returned.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public int dp2px(int dp) {
        // Adding 0.5 before the cast rounds to the nearest px. At density 1.5, 20 dp gives 30.5,
        // which is cut to 30; 3 dp gives 4.5 + 0.5 = 5.0, so 5.
        return (int) (dp * getMetrics().density + 0.5f);
    }

    /**
     * Clips the view to rounded corners of the given radius in px (API 21 and up).
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setRadius(View view, final int radius) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The size is read each time the outline is computed, so the rounding follows
                // later size changes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }
}
