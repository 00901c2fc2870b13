/*
 * Runs the startup screen and opens the next screen only once three steps are done: config loaded,
 * login finished, and the splash ad finished or skipped. The chain runs initConfig, then the
 * phone-state permission check, then initSdkAndAds. initSdkAndAds starts the splash ad for the
 * configured source and, after fetching the OAID on Android 10 and above, calls loginSdk. Config
 * and login errors show a dialog whose button retries the same step. Login and the ad completion
 * callbacks set their flags and call proceedToNext, which navigates at most once, to MainActivity
 * or GameActivity.
 */
package com.global.car.index.view;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.AdConfig;
import android.SiteIdProvider;
import android.SplashListener;
import android.AdManager;
import android.ErrorCallback;
import android.EventReporter;
import android.UserManager;
import android.AdConfigManager;
import android.StartupRequests;
import android.GdtAdManager;
import android.TopOnAdManager;
import android.CartoonHelper;
import android.os.Build;
import android.os.Bundle;
import android.UserStateManager;
import android.AppSettings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.LSSDK;

import com.android.net.entity.HttpConfig;
import com.anythink.splashad.api.ATSplashAd;
import com.global.car.Cartoon;
import com.global.car.admi.entity.PostConfig;
import com.global.car.base.BaseTopActivity;
import com.global.car.game.GameActivity;
import com.global.car.index.entity.AppConfig;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.multiply.stylist.scabrous.R;
import com.qq.e.ads.splash.SplashAD;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

public class WelcomeActivity extends BaseTopActivity implements SplashListener {

    /**
     * Found only when a splash config with both a source and a code exists; otherwise it stays
     * null, which the show callbacks and onDestroy check for.
     */
    public FrameLayout adContainer;
    /**
     * Set when the ad fails, closes, times out or is skipped, when a click is followed by a
     * resume, or at once when no ad is started.
     */
    public boolean splashAdDone;
    /**
     * Set in the config success callback before the finishing check, so it is true even if the
     * activity is closing.
     */
    public boolean configReady;
    public boolean loginReady;
    /**
     * Guards proceedToNext so that several late callbacks cannot open the next screen twice.
     */
    public boolean navigated;
    /**
     * Set by an ad click; the next onResume then treats the ad as done.
     */
    public boolean adClicked;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setWindowAdEnabled(false);
        super.onCreate(savedInstanceState);
        // Marked as showing for the whole screen; finish and onDestroy both clear it.
        UserStateManager.getInstance().setAdShowing(true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Hides the navigation and status bars; sticky immersive mode lets them reappear briefly
        // on a swipe and then hide again.
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        getWindow().setAttributes(params);
        setContentView(R.layout.activity_start);
        // Set again in initSdkAndAds, after the config and permission steps have run.
        HttpConfig.setDefaultParams(SiteIdProvider.getInstance().getDefaultParams());
        initConfig();
    }

    public final void initConfig() {
        StartupRequests task = new StartupRequests();
        task.loadConfig(new ErrorCallback() {
            @Override
            public void onSuccess(Object object) {
                configReady = true;
                if (isFinishing()) {
                    return;
                }
                closeLoadingDialog();
                // The result is cast to AppConfig, so any other success object would throw
                // ClassCastException here.
                Cartoon.getInstance().initSdk(((AppConfig) object).getMob_sdk());
                startPermissionFlow();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (isFinishing()) {
                    return;
                }
                closeLoadingDialog();
                // The error message is appended to the tips text. The positive button dismisses
                // the dialog and repeats the whole config load, with no limit on attempts.
                new AlertDialog.Builder(WelcomeActivity.this)
                        .setTitle(AppSettings.getInstance().getStrings().getSplash_init_error())
                        .setMessage(AppSettings.getInstance().getStrings().getSplash_init_error_tips() + errorMsg)
                        .setPositiveButton(AppSettings.getInstance().getStrings().getSplash_init_try(), new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                initConfig();
                            }
                        }).setNegativeButton(null, null).create().show();
            }
        });
    }

    public final void startPermissionFlow() {
        checkPhonePermission();
    }

    public final void loginSdk() {
        StartupRequests authTask = new StartupRequests();
        authTask.login(new ErrorCallback() {
            @Override
            public void onSuccess(Object object) {
                // Unlike the error path, success does not check isFinishing before marking login
                // ready.
                closeLoadingDialog();
                loginReady = true;
                proceedToNext();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (isFinishing()) {
                    return;
                }
                closeLoadingDialog();
                try {
                    // The error is passed as one string: code 401 with message "denied" gives
                    // "401,+denied", which is then substituted into the tips format.
                    new AlertDialog.Builder(WelcomeActivity.this)
                            .setTitle(AppSettings.getInstance().getStrings().getDetails_login_error())
                            .setMessage(String.format(AppSettings.getInstance().getStrings().getDetails_login_error_tips(),
                                    errorCode + ",+" + errorMsg))
                            .setPositiveButton(AppSettings.getInstance().getStrings().getSplash_init_try(), new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    loginSdk();
                                }
                            })
                            .setNegativeButton(null, null)
                            .create().show();
                } catch (RuntimeException e) {
                    // A failure to build or show the dialog is only logged, and no retry is
                    // scheduled.
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Every permission outcome ends here, so a denial still starts the ad and the login.
     */
    public final void initSdkAndAds(boolean result) {
        HttpConfig.setDefaultParams(SiteIdProvider.getInstance().getDefaultParams());
        PostConfig config = AdConfigManager.getInstance().getSplashConfig();
        // Without a config, source or code no ad starts, so the ad step counts as done right away.
        if (config == null || TextUtils.isEmpty(config.getAd_source())
                || TextUtils.isEmpty(config.getAd_code())) {
            splashAdDone = true;
        } else {
            // 初始化广告显示区域及数据
            adContainer = findViewById(R.id.ad_container);
            if (AdConfig.SOURCE_KS.equals(config.getAd_source())) {
                // SOURCE_KS and SOURCE_TOPON loads get only this listener and are shown later
                // through inSuccess; GDT also gets the container.
                AdManager.getInstance().loadSplashAd(config.getAd_code(), this);
            } else if (AdConfig.SOURCE_GDT.equals(config.getAd_source())) {
                GdtAdManager.getInstance().loadSplash(config.getAd_code(), adContainer, this);
            } else {
                // Source AdConfig.SOURCE_NONE starts no ad here, so the ad step counts as done.
                if (!AdConfig.SOURCE_NONE.equals(config.getAd_source())) {
                    if (AdConfig.SOURCE_TOPON.equals(config.getAd_source())) {
                        TopOnAdManager.getInstance().loadSplash(config.getAd_code(), this);
                    } else {
                        // An unknown source starts nothing, so the ad step counts as done.
                        splashAdDone = true;
                    }
                } else {
                    splashAdDone = true;
                }
            }
        }
        // 获取oaid
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Android 10 and above, login waits for the OAID callback, which first stores the
            // id in UserManager and LSSDK; older versions log in at once.
            UMConfigure.getOaid(getActivityContext(), new OnGetOaidListener() {
                @Override
                public void onGetOaid(String oaid) {
                    UserManager.getInstance().setOaid(oaid);
                    LSSDK.getInstance().setOaid(oaid);
                    loginSdk();
                }
            });
        } else {
            loginSdk();
        }
    }

    public final void checkPhonePermission() {
        // Below Android 6.0, permissions are granted at install, so there is nothing to request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            initSdkAndAds(true);
            return;
        }

        // If hasPermission already reports the permission, the system dialog is skipped.
        if (CartoonHelper.getInstance().hasPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE)) {
            initSdkAndAds(true);
            return;
        }

        try {
            if (ContextCompat.checkSelfPermission(WelcomeActivity.this, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                // The request code 100 matches the check in onActivityResult; the answer comes
                // back through onRequestPermissionsResult.
                ActivityCompat.requestPermissions(WelcomeActivity.this,
                        new String[]{Manifest.permission.READ_PHONE_STATE}, 100);
            } else {
                initSdkAndAds(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure in the check still continues startup, passing false.
            initSdkAndAds(false);
        }
    }

    public final void proceedToNext() {
        // All three flags must hold. For example, with config and login done while the ad is still
        // showing, the call returns here; the later inClose sets splashAdDone and then passes.
        if (!splashAdDone || !configReady || !loginReady) {
            return;
        }
        if (navigated) {
            return;
        }
        // Set before starting the next activity, so any later call returns at the check above.
        navigated = true;
        // MainActivity opens only when isGameMode() is false and is_majia is not "1"; otherwise
        // GameActivity opens.
        if (!AppSettings.getInstance().isGameMode() && !"1".equals(AppSettings.getInstance().getAppConfig().getIs_majia())) {
            // 正常入口
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else {
            // 马甲入口
            Intent intent = new Intent(getApplicationContext(), GameActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Cleared before super.onDestroy, as in finish, so it is reset even when the activity is
        // destroyed without finish.
        UserStateManager.getInstance().setAdShowing(false);
        super.onDestroy();
        if (null != adContainer) {
            adContainer.removeAllViews();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After an ad click, the next resume ends the ad step and tries to move on.
        if (adClicked) {
            splashAdDone = true;
            proceedToNext();
        }
    }

    @Override
    public void finish() {
        UserStateManager.getInstance().setAdShowing(false);
        super.finish();
    }

    /**
     * Called on an ad load or show failure; the SOURCE_KS show-error callback also routes here.
     */
    @Override
    public void onError(int errorCode, String errorMsg) {
        // 广告请求失败
        splashAdDone = true;
        proceedToNext();
    }

    @Override
    public void inSuccess(SplashAD splashAD) {
        if (isFinishing()) {
            return;
        }
        // With no container or no ad, nothing is shown, no flag changes and proceedToNext is not
        // called here.
        if (adContainer != null && splashAD != null) {
            adContainer.removeAllViews();
            splashAD.showAd(adContainer);
        }
    }

    @Override
    public void inSuccess(KsSplashScreenAd splashScreenAd, String adId) {
        if (isFinishing()) {
            return;
        }
        // The ad is shown as a fragment. Its show-end, skip and show-error events all end the ad
        // step and clear the cached splash.
        Fragment fragment = splashScreenAd.getFragment(new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                inClick();
            }

            @Override
            public void onAdShowEnd() {
                inClose();
                AdManager.getInstance().clearSplash();
            }

            @Override
            public void onAdShowError(int errorCode, String errorMsg) {
                AdManager.getInstance().clearSplash();
                WelcomeActivity.this.onError(errorCode, errorMsg);
            }

            @Override
            public void onAdShowStart() {
                // 上报广告展示
                EventReporter.getInstance().reportAdImpression(AdConfig.SOURCE_KS, AdConfig.platform, AdConfig.typeSplash, adId);
                inShow();
            }

            @Override
            public void onSkippedAd() {
                inClose();
                AdManager.getInstance().clearSplash();
            }

            @Override
            public void onDownloadTipsDialogCancel() {
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
            }

            @Override
            public void onDownloadTipsDialogShow() {
            }
        });
        // commitAllowingStateLoss lets the commit go through even after the activity's state is
        // saved, instead of throwing.
        getSupportFragmentManager().beginTransaction().replace(R.id.ad_container, fragment).commitAllowingStateLoss();
    }

    @Override
    public void inShow() {
    }

    @Override
    public void inClick() {
        adClicked = true;
    }

    @Override
    public void inClose() {
        // 关闭广告
        splashAdDone = true;
        proceedToNext();
    }

    @Override
    public void inTimeOut() {
        // 广告超时
        splashAdDone = true;
        proceedToNext();
    }

    @Override
    public void inSuccess(ATSplashAd atSplashAd) {
        if (isFinishing()) {
            return;
        }
        if (adContainer != null && atSplashAd != null) {
            adContainer.removeAllViews();
            atSplashAd.show(WelcomeActivity.this, adContainer);
        } else {
            // A missing container or ad is handled like a timeout, so startup is not held up.
            inTimeOut();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, which Android gives when the request is cancelled, starts
        // nothing. The permission is checked again through hasPermission rather than read from
        // grantResults, and the request code is not checked.
        if (null != grantResults && grantResults.length > 0) {
            if (CartoonHelper.getInstance().hasPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE)) {
                initSdkAndAds(true);
                return;
            }
            initSdkAndAds(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles code 100 the same way as the permission callback.
        if (100 == requestCode) {
            if (CartoonHelper.getInstance().hasPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE)) {
                initSdkAndAds(true);
                return;
            }
            initSdkAndAds(false);
        }
    }

    /**
     * Back does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back key-down is consumed and sent to the empty onBackPressed; repeats go to
        // the default handler.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
