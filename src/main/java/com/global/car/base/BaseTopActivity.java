/*
 * Root activity that gives every screen built on it a floating window ad overlay, which is added
 * from app config on create and removed on destroy. It also provides an optional transparent
 * edge-to-edge status bar, FLAG_SECURE on the window, a reusable loading dialog, analytics
 * pause/resume reporting and a lazily made Handler. Entry points show a promotional dialog,
 * skipped for VIP users, or schedule an interstitial ad. fullScreen and windowAdEnabled are read
 * in onCreate, so subclasses must set them before calling super.onCreate.
 */
package com.global.car.base;

import android.content.Context;
import android.content.DialogInterface;
import android.CartoonSuperDialog;
import android.InterstitialAdManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.AppSettings;
import android.LoadingDialog;
import android.AdIntervalConfig;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.UserManager2;

import com.anythink.adapter.LogAdapter;
import com.global.car.window.GlobalConfig;
import com.global.car.window.GlobalWindowAd;
import com.multiply.stylist.scabrous.R;
import com.umeng.analytics.MobclickAgent;

public class BaseTopActivity extends AppCompatActivity {
    public boolean fullScreen = false;
    public LoadingDialog loadingDialog;
    public Handler handler;
    /**
     * Set true by showInsert and reset to false by showCartoonSuperDialog.
     */
    public boolean insertAdShown = false;
    public boolean windowAdEnabled = true;

    public Context getActivityContext() {
        return this;
    }

    public Context getContext() {
        return this;
    }


    public void showCartoonSuperDialog(boolean inCartoon) {
        // The flag is cleared before the VIP check, so it is reset even when no dialog appears.
        insertAdShown = false;
        if (UserManager2.getInstance().isVip()) {
            return;
        }
        CartoonSuperDialog dialog = new CartoonSuperDialog(getActivityContext());
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                LogAdapter.getInstance().log("BaseTopActivity", "onDismiss");
            }
        });
        dialog.show();
    }

    public void showInsert() {
        insertAdShown = true;
        InterstitialAdManager.getInstance().scheduleShowAfterSeconds(AdIntervalConfig.getInstance().getDelaySeconds());
    }

    public void showLoadingDialog(String msg) {
        // One dialog instance is reused until closeLoadingDialog clears it, and none is created
        // for a finishing activity.
        if (!isFinishing()) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            }
            loadingDialog.setMessage(msg);
            loadingDialog.show();
        }
    }

    public void closeLoadingDialog() {

        // Exceptions are swallowed so a dismiss against a window that is going away cannot crash
        // teardown.
        try {
            if (loadingDialog != null) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();

                }

                // Cleared whether or not it was showing, so the next showLoadingDialog builds a
                // new dialog.
                loadingDialog = null;
            }
        } catch (Exception e) {
            //safety
        }

    }

    @Override
    public void onDestroy() {
        // The overlay added by addWindowAd is detached before the parent teardown, and the loading
        // dialog is closed after it.
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        View windowGlobal = decorView.findViewById(R.id.window_global);
        if (windowGlobal != null) {
            decorView.removeView(windowGlobal);
        }

        super.onDestroy();
        closeLoadingDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addWindowAd();
        if (fullScreen) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);


            }
        }
        // FLAG_SECURE is set for every activity regardless of fullScreen, so the platform blocks
        // screenshots and screen recording of these windows.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

    }

    public final void addWindowAd() {
        // The guards run in order: disabled through setWindowAdEnabled, no cpl config,
        // getIs_forbid() not exactly "1", or an overlay already present. The id lookup limits
        // repeated calls to one overlay per window.
        if (!windowAdEnabled) {
            return;
        }

        GlobalConfig cpl = AppSettings.getInstance().getAppConfig().getCpl_ad();
        if (cpl == null) {
            return;
        }
        if (!"1".equals(cpl.getIs_forbid())) {
            return;
        }
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        View windowGlobal = decorView.findViewById(R.id.window_global);
        if (windowGlobal != null) {
            return;
        }
        GlobalWindowAd globalWindowAd = new GlobalWindowAd(this);
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The id is set before the view is added, so onDestroy and later addWindowAd calls can
        // find it; the overlay covers the whole decor view at match-parent size.
        globalWindowAd.setId(R.id.window_global);
        decorView.addView(globalWindowAd, layoutParams);
        globalWindowAd.setAdInfo(cpl);
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }

    public void setWindowAdEnabled(boolean enable) {
        windowAdEnabled = enable;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public Handler getHandler() {
        if (handler == null) {
            // Bound to the looper of the thread that makes the first call, and later calls reuse
            // it whatever thread they come from, so the first call should come from the UI thread.
            handler = new Handler(Looper.myLooper());
        }
        return handler;
    }


}
