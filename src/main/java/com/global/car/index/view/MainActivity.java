package com.global.car.index.view;

import android.content.Intent;
import android.content.IntentFilter;
import android.da;
import android.fc;
import android.ja;
import android.jc;
import android.kc;
import android.la;
import android.ma;
import android.na;
import android.oa;
import android.oc;
import android.os.Bundle;
import android.pa;
import android.pc;
import android.qk;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.uc;
import android.vb;
import android.view.KeyEvent;
import android.yb;

import com.global.car.admi.entity.PostConfig;
import com.global.car.base.BaseTopActivity;
import com.global.car.base.FragmentAdapters;
import com.global.car.index.entity.ApkConfig;
import com.global.car.index.entity.MainTab;
import com.global.car.index.entity.TabTarget;
import com.global.car.task.service.TaskReceiver;
import com.global.car.user.entity.UserInfo;
import com.multiply.stylist.scabrous.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the main tab pager, registers the package-added receiver, starts the interstitial request
 * loop and preloads the splash ad whenever it pauses.
 */
public class MainActivity extends BaseTopActivity {
    public MainTabView tabView;
    public ViewPager viewPager;
    public int resumeCount = 1;

    public TaskReceiver taskReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        la.i().a();

        // 注册广播
        IntentFilter intentFilter = new IntentFilter();
        // Package broadcasts carry a "package:" data URI, so the filter must also declare that
        // scheme or the receiver gets nothing.
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addDataScheme("package");
        taskReceiver = new TaskReceiver();
        // Registered for the whole activity lifetime and paired with the unregister call in
        // onDestroy.
        registerReceiver(taskReceiver, intentFilter);

        initTabsAndAnalytics();

        // Every branch ends in startInterstitial: after the PostConfig callback, after any throw
        // while building that request, or at once when pc.x().D() is false.
        if (pc.x().D()) {
            try {
                pa.d().l(da.p, da.s, null).q(new qk<PostConfig>() {
                    @Override
                    public void call(PostConfig postConfig) {
                        startInterstitial();
                    }
                });
            } catch (Throwable e) {
                // A failure here must not block the interstitial, so it is still started.
                e.printStackTrace();
                startInterstitial();
            }
        } else {
            startInterstitial();
        }
    }

    /**
     * Builds the tabs and pages from pc.x().m().getMain_content(), then sets up analytics; the
     * pages are built only when the callback returns at least one fragment.
     */
    public final void initTabsAndAnalytics() {
        // 解析首页配置
        List<TabTarget> tabTargets = pc.x().m().getMain_content();
        pc.x().c(tabTargets, new pc.c() {
            @Override
            public void a(List<Fragment> fragments, List<MainTab> mainTab) {
                if (fragments != null && fragments.size() > 0) {
                    // 解析tab
                    tabView = findViewById(R.id.main_tab_layout);
                    // Tab clicks drive the pager; the pager listener below drives the tab
                    // highlight back, so both stay in step whichever side moves first.
                    tabView.setTabSelectedListener(new MainTabView.TabSelectedListener() {
                        @Override
                        public void onTabSelected(int oldPosition, int newPosition) {
                            if (viewPager != null) {
                                try {
                                    // The jump happens without animation, so tapping a distant tab
                                    // does not scroll through the pages in between.
                                    viewPager.setCurrentItem(newPosition, false);
                                } catch (Throwable ee) {
                                    ee.printStackTrace();
                                }
                            }
                        }
                    });
                    // Both the tab highlight and the first page shown come from pc.x().y(), so
                    // they start on the same index.
                    tabView.setTabs(mainTab, pc.x().y());
                    List<String> titles = new ArrayList<>();
                    for (MainTab mainT : mainTab) {
                        titles.add(mainT.getText());
                    }
                    FragmentAdapters adapters = new FragmentAdapters(getSupportFragmentManager(), fragments, titles);
                    viewPager = findViewById(R.id.main_view_pager);
                    viewPager.setAdapter(adapters);
                    // Keeps every page alive; with 4 tabs each side retains up to 4 pages, so
                    // fragments are not rebuilt when switching.
                    viewPager.setOffscreenPageLimit(fragments.size());
                    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // The first and last pages pass false to uc.a().i, all others pass
                            // true.
                            if (position == 0 || position == viewPager.getChildCount() - 1) {
                                uc.a().i(false, MainActivity.this);
                            } else {
                                uc.a().i(true, MainActivity.this);
                            }
                            if (tabView != null) {
                                tabView.setCurrentPosition(position);
                            }
                            oa.d().g();
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                    // Opens on the default index once the adapter is set; before setAdapter there
                    // would be no pages to select.
                    viewPager.setCurrentItem(pc.x().y());
                }
            }
        });
        ApkConfig config = pc.x().l(getApplicationContext());
        // 设置自动数据采集模式发送页面统计数据
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        // 统计配置
        if (config != null) {
            // The app key comes from da.b in both branches; only the channel differs, coming from
            // ApkConfig when present and otherwise from fc.b().a(). Device type 1 is the phone
            // type.
            UMConfigure.init(getApplicationContext(), da.b, config.getSite_id(), 1, null);
        } else {
            UMConfigure.init(getApplicationContext(), da.b, fc.b().a(), 1, null);
        }
        // Runs on every call, whether or not any tabs were built.
        kc.j().o("0", null);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (taskReceiver != null) {
            // Null only if onCreate failed before registration; unregistering a receiver that was
            // never registered throws.
            unregisterReceiver(taskReceiver);
        }
        vb.b().e();
    }

    @Override
    public void onPause() {
        super.onPause();
        yb.f().h();
        // 预加载开屏广告
        PostConfig postConfig = la.i().g();
        // Preloads only when la.i().n accepts the config, and never for source da.h; an unknown
        // source loads nothing.
        if (la.i().n(postConfig)) {
            if (!da.h.equals(postConfig.getAd_source())) {
                if (da.i.equals(postConfig.getAd_source())) {
                    ma.i().q(postConfig.getAd_code(), null, null);
                } else if (da.j.equals(postConfig.getAd_source())) {
                    ja.l().s(postConfig.getAd_code(), null);
                } else if (da.k.equals(postConfig.getAd_source())) {
                    na.j().s(postConfig.getAd_code(), null);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        yb.f().d(pc.x().r());
        // Resume ads are considered only after the interstitial has been shown and only while
        // oc.f().j() is false.
        if (insertAdShown && resumeCount > 0 && !oc.f().j()) {
            handleResumeAd();
        }
        resumeCount++;
    }

    public final void handleResumeAd() {
        // A set oc.f().i() flag skips exactly one resume ad, then clears itself.
        if (oc.f().i()) {
            oc.f().n(false);
            oa.d().g();
            return;
        }
        // Shows only when kc.j().u() holds and pa.d().f() is false; the callback result is ignored
        // either way.
        if (kc.j().u() && !pa.d().f()) {
            pa.d().m(getActivityContext(), new pa.b() {
                @Override
                public void a(boolean success, boolean needExit) {
                    oa.d().g();
                }
            });
        }
    }

    public final void startInterstitial() {
        requestInterstitial();
    }

    /**
     * Retries every 5000 ms for as long as the request keeps failing and the activity is not
     * finishing; a success without a UserInfo ends the loop without showing anything.
     */
    public final void requestInterstitial() {
        kc.j().r(new jc() {
            @Override
            public void b(Object object) {
                if (isFinishing() || !(object instanceof UserInfo)) {
                    return;
                }
                showInsert();
            }

            @Override
            public void a(int errorCode, String errorMsg) {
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
        // Finishes only when pc.x().E returns true for the given prompt text; otherwise back is
        // swallowed.
        if (pc.x().E("再按一次退出")) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press is routed to onBackPressed, which consumes it; auto-repeats fall
        // through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
