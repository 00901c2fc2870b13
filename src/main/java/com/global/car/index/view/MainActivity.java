/*
 * Hosts the home screen: a tab bar above a ViewPager of fragments built from the app config's main
 * content, plus ad and user hooks around the activity lifecycle. onCreate refreshes the ad config,
 * registers a TaskReceiver for package-install broadcasts, builds tabs and analytics, then starts
 * the interstitial path. That path loads user info and shows the insert once a UserInfo arrives,
 * retrying every five seconds on error. Tab clicks move the pager and page changes move the tab
 * highlight, so the two stay in step through the shared tabView and viewPager fields. onPause
 * preloads a splash ad and onResume may show a resume ad.
 */
package com.global.car.index.view;

import android.content.Intent;
import android.content.IntentFilter;
import android.AdConfig;
import android.SiteIdProvider;
import android.AdManager;
import android.ErrorCallback;
import android.UserManager;
import android.AdConfigManager;
import android.GdtAdManager;
import android.TopOnAdManager;
import android.InterstitialAdManager;
import android.CartoonHelper;
import android.os.Bundle;
import android.UserStateManager;
import android.AppSettings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.StatusBarUtil;
import android.ObserverManager;
import android.view.KeyEvent;
import android.UserManager2;

import com.global.car.admi.entity.PostConfig;
import com.global.car.base.BaseTopActivity;
import com.global.car.base.FragmentAdapters;
import com.global.car.index.entity.ApkConfig;
import com.global.car.index.entity.MainTab;
import com.global.car.task.service.TaskReceiver;
import com.global.car.user.entity.UserInfo;
import com.multiply.stylist.scabrous.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class MainActivity extends BaseTopActivity {
    /**
     * Null until buildTabs returns at least one fragment; the page listener checks it for null
     * before moving the highlight.
     */
    public MainTabView tabView;
    public ViewPager viewPager;
    /**
     * Starts at 1 and grows by one at the end of every onResume, so it is already positive at the
     * first resume check.
     */
    public int resumeCount = 1;

    /**
     * Kept in a field so that the same instance registered in onCreate can be unregistered in
     * onDestroy.
     */
    public TaskReceiver taskReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AdConfigManager.getInstance().refresh();

        // 注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry a package: URI as their data, so without this scheme the filter
        // would match none of them.
        intentFilter.addDataScheme("package");
        taskReceiver = new TaskReceiver();
        // Stays registered for the activity's whole life until onDestroy unregisters it.
        registerReceiver(taskReceiver, intentFilter);

        initTabsAndAnalytics();

        // Every branch ends in startInterstitial: after the PostConfig callback, after any throw
        // while building that request, or at once when isRewardBeforeInsert() is false.
        if (AppSettings.getInstance().isRewardBeforeInsert()) {
            try {
                // The emitted PostConfig is not read; only its arrival triggers the interstitial.
                UserStateManager.getInstance().fetchConfig(AdConfig.configKey, AdConfig.platform, null).subscribe(new Action1<PostConfig>() {
                    @Override
                    public void call(PostConfig postConfig) {
                        startInterstitial();
                    }
                });
            } catch (Throwable e) {
                // Without this call a throw while building the request would skip the interstitial
                // entirely.
                e.printStackTrace();
                startInterstitial();
            }
        } else {
            startInterstitial();
        }
    }

    /**
     * Builds the tabs and pages from the config's getMain_content(), then sets up analytics; the
     * pages are built only when the callback returns at least one fragment.
     */
    public final void initTabsAndAnalytics() {
        // 解析首页配置
        List<MainTab> tabTargets = AppSettings.getInstance().getAppConfig().getMain_content();
        // Fragments and tabs arrive together through this callback, and everything below uses both
        // lists.
        AppSettings.getInstance().buildTabs(tabTargets, new AppSettings.TabCallback() {
            @Override
            public void onTabs(List<Fragment> fragments, List<MainTab> tabs) {
                // With null or no fragments nothing is built, and tabView and viewPager stay null.
                if (fragments != null && fragments.size() > 0) {
                    // 解析tab
                    tabView = findViewById(R.id.main_tab_layout);
                    tabView.setTabSelectedListener(new MainTabView.TabSelectedListener() {
                        @Override
                        public void onTabSelected(int oldPosition, int newPosition) {
                            if (viewPager != null) {
                                try {
                                    // Passing false switches pages without the scroll animation.
                                    viewPager.setCurrentItem(newPosition, false);
                                } catch (Throwable ee) {
                                    ee.printStackTrace();
                                }
                            }
                        }
                    });
                    // Both the tab highlight and the first page shown come from getDefaultTab(), so
                    // they start on the same index.
                    tabView.setTabs(tabs, AppSettings.getInstance().getDefaultTab());
                    // Titles follow the tab order, so title i belongs to tab i and to the fragment
                    // at the same index.
                    List<String> titles = new ArrayList<>();
                    for (MainTab tab : tabs) {
                        titles.add(tab.getText());
                    }
                    FragmentAdapters adapters = new FragmentAdapters(getSupportFragmentManager(), fragments, titles);
                    viewPager = findViewById(R.id.main_view_pager);
                    viewPager.setAdapter(adapters);
                    // A limit equal to the page count keeps every page's fragment alive while it
                    // is off screen, so switching tabs does not rebuild them.
                    viewPager.setOffscreenPageLimit(fragments.size());
                    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // The first and last pages pass false to StatusBarUtil.setDarkIcons,
                            // all others pass true.
                            if (position == 0 || position == viewPager.getChildCount() - 1) {
                                StatusBarUtil.getInstance().setDarkIcons(false, MainActivity.this);
                            } else {
                                StatusBarUtil.getInstance().setDarkIcons(true, MainActivity.this);
                            }
                            if (tabView != null) {
                                // Swipes keep the tab bar highlight in step with the page.
                                tabView.setCurrentPosition(position);
                            }
                            // Every page change, whether from a swipe or from a tab click through
                            // setCurrentItem, reaches this scheduling call.
                            InterstitialAdManager.getInstance().scheduleDefaultShow();
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                    // Set after the listener is attached; when the default tab is not page 0, this
                    // also fires onPageSelected.
                    viewPager.setCurrentItem(AppSettings.getInstance().getDefaultTab());
                }
            }
        });
        // Read after buildTabs has been called; a null result only changes the analytics channel
        // below.
        ApkConfig config = AppSettings.getInstance().getApkConfig(getApplicationContext());
        // 设置自动数据采集模式发送页面统计数据
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        // 统计配置
        if (config != null) {
            // The app key comes from AdConfig.umengKey in both branches; only the channel differs,
            // coming from ApkConfig when present and otherwise from the default site id.
            UMConfigure.init(getApplicationContext(), AdConfig.umengKey, config.getSite_id(), UMConfigure.DEVICE_TYPE_PHONE, null);
        } else {
            UMConfigure.init(getApplicationContext(), AdConfig.umengKey, SiteIdProvider.getInstance().getDefaultSiteId(), UMConfigure.DEVICE_TYPE_PHONE, null);
        }
        // Reloads user info with "0" and no callback, so its result is not observed here.
        UserManager.getInstance().reloadUserInfo("0", null);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check avoids an unregister when registration was never reached.
        if (taskReceiver != null) {
            unregisterReceiver(taskReceiver);
        }
        // Released on every destroy, after the receiver is removed.
        ObserverManager.getInstance().release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the resume call in onResume.
        UserManager2.getInstance().pause();
        // 预加载开屏广告
        PostConfig postConfig = AdConfigManager.getInstance().getSplashConfig();
        // Preloads only when isValid accepts the config, and never for SOURCE_NONE; an unknown
        // source loads nothing.
        if (AdConfigManager.getInstance().isValid(postConfig)) {
            if (!AdConfig.SOURCE_NONE.equals(postConfig.getAd_source())) {
                if (AdConfig.SOURCE_GDT.equals(postConfig.getAd_source())) {
                    // GDT is called here with a null container and a null listener, unlike the
                    // splash screen, which passes both.
                    GdtAdManager.getInstance().loadSplash(postConfig.getAd_code(), null, null);
                } else if (AdConfig.SOURCE_KS.equals(postConfig.getAd_source())) {
                    AdManager.getInstance().loadSplashAd(postConfig.getAd_code(), null);
                } else if (AdConfig.SOURCE_TOPON.equals(postConfig.getAd_source())) {
                    TopOnAdManager.getInstance().loadSplash(postConfig.getAd_code(), null);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes the current user from AppSettings on every resume.
        UserManager2.getInstance().resume(AppSettings.getInstance().getCurrentUser());
        // Resume ads are considered only after the interstitial has been shown and only while
        // isYouxunEnabled() is false.
        if (insertAdShown && resumeCount > 0 && !CartoonHelper.getInstance().isYouxunEnabled()) {
            handleResumeAd();
        }
        // Incremented after the check, so the check on the first resume sees 1.
        resumeCount++;
    }

    /**
     * Called only from onResume; each path that acts ends with scheduleDefaultShow, either at once
     * on the skip path or inside the resume-ad callback.
     */
    public final void handleResumeAd() {
        // A set CartoonHelper isEnabled() flag skips exactly one resume ad, then clears itself.
        if (CartoonHelper.getInstance().isEnabled()) {
            CartoonHelper.getInstance().setEnabled(false);
            InterstitialAdManager.getInstance().scheduleDefaultShow();
            return;
        }
        // Shows only when isBookVip() holds and isAdShowing() is false; the callback result is ignored
        // either way.
        if (UserManager.getInstance().isBookVip() && !UserStateManager.getInstance().isAdShowing()) {
            UserStateManager.getInstance().showResumeAd(getActivityContext(), new UserStateManager.Callback() {
                @Override
                public void onResult(boolean success, boolean needExit) {
                    InterstitialAdManager.getInstance().scheduleDefaultShow();
                }
            });
        }
    }

    /**
     * Entry used by onCreate; retries call requestInterstitial directly and so bypass this
     * wrapper.
     */
    public final void startInterstitial() {
        requestInterstitial();
    }

    public final void requestInterstitial() {
        // On error a new attempt is posted 5000 ms later, and this repeats without limit until a
        // load succeeds or the activity finishes. A success whose object is not a UserInfo neither
        // shows the insert nor retries.
        UserManager.getInstance().loadUserInfo(new ErrorCallback() {
            @Override
            public void onSuccess(Object object) {
                if (isFinishing() || !(object instanceof UserInfo)) {
                    return;
                }
                showInsert();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (!isFinishing()) {
                    // 5秒之后重试
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestInterstitial();
                        }
                    }, 5000);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Finishes only when exitOnBackTwice returns true for the given prompt text; otherwise back is
        // swallowed.
        if (AppSettings.getInstance().exitOnBackTwice("再按一次退出")) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of a back press goes to onBackPressed and is consumed;
        // held-key repeats fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
