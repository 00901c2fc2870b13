/*
 * Shows the user profile tab. onViewCreated creates a UserPresenter, attaches this fragment as its
 * UserView, and requests the cache size and user info. The presenter answers through showLoading,
 * showUserInfo, showCacheSize and showError, which update views and stop the refresh spinner and
 * loading dialog. initData fills the views from UserManager straight away and wires the
 * setting-row clicks and pull-to-refresh. onResume and onUserVisible reload quietly with flag "0",
 * and listeners check presenter for null before use.
 */
package com.global.car.user.ui.fragment;

import android.annotation.SuppressLint;
import android.AdConfig;
import android.LoginManager;
import android.UserView;
import android.UserManager;
import android.AdConfigManager;
import android.UserPresenter;
import android.InterstitialAdManager;
import android.os.Bundle;
import android.UserStateManager;
import android.AppSettings;
import android.ImageLoader;
import android.ScreenUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.ObserverManager;
import android.ToastUtil;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.global.car.admi.entity.PostConfig;
import com.global.car.admi.photo.ExpressAdView;
import com.global.car.base.BaseFragment;
import com.global.car.user.entity.UserInfo;
import com.global.car.views.SettingItemLayout;
import com.multiply.stylist.scabrous.R;

import java.io.File;

import rx.functions.Action1;

public class UserPersenterFragment extends BaseFragment<UserPresenter> implements UserView {
    /**
     * Assigned in initData; callbacks check it for null because a reply can arrive while it is
     * still unset.
     */
    public SwipeRefreshLayout refreshLayout;
    /**
     * Stays null until loadExpressAd fills it; once set, loadExpressAd does nothing more, so the
     * banner loads at most once per instance.
     */
    public ExpressAdView adView;

    public UserPersenterFragment() {
    }

    /**
     * The lint check is suppressed because Android re-creates fragments through the empty
     * constructor, not this one.
     */
    @SuppressLint("ValidFragment")
    public UserPersenterFragment(int tabIndex, String ownerFlag) {
        this.tabIndex = tabIndex;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_user_persenter;
    }

    public final void initTracker() {
        InterstitialAdManager.getInstance().scheduleDefaultShow();
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();

    }

    /**
     * Runs only when a presenter exists, no ad view is held yet, and the banner config has a
     * non-empty ad code. Width, type, source and code are all set on the view before loadAd starts
     * the request.
     */
    public void loadExpressAd() {
        PostConfig postConfig = AdConfigManager.getInstance().getBannerConfig();
        if (presenter != null && adView == null && postConfig != null && !TextUtils.isEmpty(postConfig.getAd_code())) {
            adView = (ExpressAdView) findViewCompat(R.id.user_ad_view);
            adView.setAdWidth(ScreenUtil.getInstance().getAvailableWidth());
            adView.setAdType(postConfig.getAd_type());
            adView.setAdSource(postConfig.getAd_source());
            adView.setAdPost(postConfig.getAd_code());
            adView.loadAd();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTracker();
        presenter = new UserPresenter();
        presenter.attachView(this);
        // Flag "0" makes showLoading skip the dialog, so this first load is silent apart from the
        // views.
        presenter.loadCacheSize(ObserverManager.getInstance().getCacheDir());
        presenter.loadUserInfo("0");
    }

    /**
     * A user who needs login is sent to the login screen instead. Otherwise the config is fetched,
     * but the subscriber ignores the PostConfig it receives.
     */
    public final void handleSuperTabClick() {
        if (LoginManager.getInstance().needLogin()) {
            LoginManager.getInstance().showLogin();
        } else {
            UserStateManager.getInstance().fetchConfig(AdConfig.configKey, AdConfig.platform, null).subscribe(new Action1<PostConfig>() {
                @Override
                public void call(PostConfig postConfig) {
                }
            });
        }
    }

    @Override
    public void showError(String flag, int errorCode, String desc) {
        // Stops before touching any view once the host activity is unavailable.
        if (isActivityUnavailable()) {
            return;
        }
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        dismissLoadingDialog();
    }

    public final void showUserInfo(final UserInfo userInfo) {
        // With an empty getUserId(), the same value shown as the ID, nothing is drawn. A null
        // userInfo falls back to the UserManager values field by field.
        if (TextUtils.isEmpty(UserManager.getInstance().getUserId())) {
            return;
        }
        TextView nickname = (TextView) findViewCompat(R.id.user_tv_nickname);
        // Each field falls back on its own, and the nickname is filtered the same way as in
        // initData.
        nickname.setText(AppSettings.getInstance().filterNickname(userInfo == null ? UserManager.getInstance().getNickname() : userInfo.getNickname()));

        TextView id = (TextView) findViewCompat(R.id.user_tv_id);
        // For userid "123" this shows "ID:123".
        id.setText("ID:" + (userInfo == null ? UserManager.getInstance().getUserId() : userInfo.getUserid()));

        ImageView avatar = (ImageView) findViewCompat(R.id.user_avatar);
        ImageLoader.getInstance().load(avatar, (userInfo == null ? UserManager.getInstance().getAvatar() : userInfo.getAvatar()));
    }

    @Override
    public void showCacheSize(double size) {
        // Called after both the first load and a pull-to-refresh, so it also stops the spinner.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        SettingItemLayout tabCache = (SettingItemLayout) findViewCompat(R.id.user_tab_cache);
        try {
            // %s on a double uses its plain string form: 2.5 gives "2.5M" and 0.0 gives "0.0M",
            // with no rounding. A null row or any formatting error is printed and ignored.
            tabCache.setItemMoreTitle(String.format("%sM", size));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showErrorView(int tag, String desc) {

    }

    @Override
    public void showUserInfo(String flag, UserInfo userInfo) {
        // The flag is not used; the dialog and spinner are stopped whichever load produced this
        // reply.
        if (isActivityUnavailable()) {
            return;
        }
        dismissLoadingDialog();
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        showUserInfo(userInfo);
    }

    @Override
    public void initData() {
        View view = findViewCompat(R.id.user_status_bar);
        // The placeholder view is sized to the status bar height so the content below starts
        // beneath it.
        view.getLayoutParams().height = ScreenUtil.getInstance().getStatusBarHeight(getContext());

        TextView nickname = (TextView) findViewCompat(R.id.user_tv_nickname);
        // These UserManager values are shown at once and are replaced when the presenter's reply
        // reaches showUserInfo.
        nickname.setText(AppSettings.getInstance().filterNickname(UserManager.getInstance().getNickname()));

        TextView id = (TextView) findViewCompat(R.id.user_tv_id);
        id.setText("ID:" + UserManager.getInstance().getUserId());

        ImageView avatar = (ImageView) findViewCompat(R.id.user_avatar);
        ImageLoader.getInstance().load(avatar, UserManager.getInstance().getAvatar());

        // One listener serves all three setting rows and dispatches on the clicked view's id.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.user_tab_super:
                        handleSuperTabClick();
                        break;
                    // After a successful clear, loadCacheSize is called again with the same directory so
                    // the displayed size is refreshed. presenter may still be null here.
                    case R.id.user_tab_cache:
                        File cacheDir = new File(ObserverManager.getInstance().getCacheDir());
                        // The toast and the reload happen only when clearDir reports success.
                        if (AppSettings.getInstance().clearDir(cacheDir)) {
                            ToastUtil.show("已清除");
                            if (presenter != null) {
                                presenter.loadCacheSize(ObserverManager.getInstance().getCacheDir());
                            }
                        }
                        break;
                    case R.id.user_tab_version:
                        ToastUtil.show(AppSettings.getInstance().getStrings().getText_version());
                        break;
                }
            }
        };
        // tabVersion and version look up the same id, so the same row gets the listener twice.
        SettingItemLayout tabVersion = (SettingItemLayout) findViewCompat(R.id.user_tab_version);
        tabVersion.setOnClickListener(listener);

        SettingItemLayout tabSuper = (SettingItemLayout) findViewCompat(R.id.user_tab_super);
        SettingItemLayout tabCache = (SettingItemLayout) findViewCompat(R.id.user_tab_cache);
        SettingItemLayout version = (SettingItemLayout) findViewCompat(R.id.user_tab_version);
        tabSuper.setOnClickListener(listener);
        tabCache.setOnClickListener(listener);
        version.setOnClickListener(listener);

        tabSuper.setItemTitle(AppSettings.getInstance().getStrings().getSetting_user());
        tabCache.setItemTitle(AppSettings.getInstance().getStrings().getSetting_cache());
        version.setItemTitle(AppSettings.getInstance().getStrings().getSetting_version());
        // The version row's right-hand text is this literal, not a value read at run time.
        tabVersion.setItemMoreTitle("5.07.00");

        refreshLayout = (SwipeRefreshLayout) findViewCompat(R.id.user_refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When there is no presenter, or isLoading() is true, no request is sent and the spinner
                // is stopped at once, so it never spins without a reply pending.
                if (presenter == null || presenter.isLoading()) {
                    refreshLayout.setRefreshing(false);
                } else {
                    // Flag "1" brings up the loading dialog alongside the spinner. The first of
                    // showUserInfo, showCacheSize or showError to arrive stops the spinner.
                    presenter.loadUserInfo("1");
                    presenter.loadCacheSize(ObserverManager.getInstance().getCacheDir());
                }
            }
        });
    }

    /**
     * Both this and onResume send loadUserInfo("0"), so returning to the screen reloads without the loading
     * dialog.
     */
    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // Retried on every visibility until adView is set, so a missing config at first can
        // succeed later.
        loadExpressAd();
        if (presenter != null) {
            presenter.loadUserInfo("0");
        }
    }

    @Override
    public void showLoading(String flag) {
        // Only flag "1" shows the loading dialog. showUserInfo and showError dismiss it whatever flag was used.
        if ("1".equals(flag)) {
            showLoadingDialog("加载中,请稍后...");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.loadUserInfo("0");
        }
    }
}
