package com.global.car.user.ui.fragment;

import android.annotation.SuppressLint;
import android.da;
import android.hc;
import android.ic;
import android.kc;
import android.la;
import android.mc;
import android.oa;
import android.os.Bundle;
import android.pa;
import android.pc;
import android.qc;
import android.qk;
import android.sc;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.vb;
import android.vc;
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

/**
 * The presenter is created only in onViewCreated, so every earlier path must allow for it being
 * null.
 */
public class UserPersenterFragment extends BaseFragment<mc> implements ic {
    public SwipeRefreshLayout refreshLayout;
    public ExpressAdView adView;

    public UserPersenterFragment() {
    }

    @SuppressLint("ValidFragment")
    public UserPersenterFragment(int layoutId, String ownerFlag) {
        this.layoutId = layoutId;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_user_persenter;
    }

    public final void initTracker() {
        oa.d().g();
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();

    }

    public void loadExpressAd() {
        PostConfig postConfig = la.i().h();
        // Loads at most once per fragment instance, since adView is set on the first pass. It also
        // needs a presenter and a non-empty ad code. Later calls from onUserVisible do nothing.
        if (presenter != null && adView == null && postConfig != null && !TextUtils.isEmpty(postConfig.getAd_code())) {
            adView = (ExpressAdView) findViewCompat(R.id.user_ad_view);
            adView.setAdWidth(sc.b().e());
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
        // Order matters: the presenter is built and handed this fragment before any request.
        // Lifecycle callbacks that run earlier skip their calls because presenter is still null.
        presenter = new mc();
        presenter.d(this);
        presenter.u(vb.b().c());
        presenter.v("0");
    }

    public final void handleSuperTabClick() {
        if (hc.g().n()) {
            hc.g().B();
        } else {
            pa.d().l(da.p, da.s, null).q(new qk<PostConfig>() {
                @Override
                public void call(PostConfig postConfig) {
                }
            });
        }
    }

    /**
     * Error path. It returns early once the activity is gone so no views are touched. Otherwise it
     * always stops the spinner and dismisses the dialog, so a failure cannot leave either showing.
     */
    @Override
    public void p(String flag, int errorCode, String desc) {
        if (isActivityUnavailable()) {
            return;
        }
        // refreshLayout is null until initData has run.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        dismissLoadingDialog();
    }

    public final void showUserInfo(final UserInfo userInfo) {
        // With an empty kc.j().s(), the same value shown as the ID, nothing is drawn. A null
        // userInfo falls back to the kc.j() values field by field.
        if (TextUtils.isEmpty(kc.j().s())) {
            return;
        }
        TextView nickname = (TextView) findViewCompat(R.id.user_tv_nickname);
        nickname.setText(pc.x().d(userInfo == null ? kc.j().l() : userInfo.getNickname()));

        TextView id = (TextView) findViewCompat(R.id.user_tv_id);
        id.setText("ID:" + (userInfo == null ? kc.j().s() : userInfo.getUserid()));

        ImageView avatar = (ImageView) findViewCompat(R.id.user_avatar);
        qc.a().d(avatar, (userInfo == null ? kc.j().b() : userInfo.getAvatar()));
    }

    /**
     * Size is printed as-is with no rounding: 12.5 gives "12.5M" and 3.14159 gives "3.14159M".
     */
    @Override
    public void f(double size) {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        SettingItemLayout tabCache = (SettingItemLayout) findViewCompat(R.id.user_tab_cache);
        // A failure while formatting or setting the text is only printed.
        try {
            tabCache.setItemMoreTitle(String.format("%sM", size));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showErrorView(int tag, String desc) {

    }

    @Override
    public void g(String flag, UserInfo userInfo) {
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
        view.getLayoutParams().height = sc.b().f(getContext());

        TextView nickname = (TextView) findViewCompat(R.id.user_tv_nickname);
        nickname.setText(pc.x().d(kc.j().l()));

        TextView id = (TextView) findViewCompat(R.id.user_tv_id);
        id.setText("ID:" + kc.j().s());

        ImageView avatar = (ImageView) findViewCompat(R.id.user_avatar);
        qc.a().d(avatar, kc.j().b());

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.user_tab_super:
                        handleSuperTabClick();
                        break;
                    // After a successful clear, u is called again with the same directory so the
                    // displayed size is refreshed. presenter may still be null here.
                    case R.id.user_tab_cache:
                        File cacheDir = new File(vb.b().c());
                        if (pc.x().e(cacheDir)) {
                            vc.b("已清除");
                            if (presenter != null) {
                                presenter.u(vb.b().c());
                            }
                        }
                        break;
                    case R.id.user_tab_version:
                        vc.b(pc.x().B().getText_version());
                        break;
                }
            }
        };
        SettingItemLayout tabVersion = (SettingItemLayout) findViewCompat(R.id.user_tab_version);
        tabVersion.setOnClickListener(listener);

        SettingItemLayout tabSuper = (SettingItemLayout) findViewCompat(R.id.user_tab_super);
        SettingItemLayout tabCache = (SettingItemLayout) findViewCompat(R.id.user_tab_cache);
        SettingItemLayout version = (SettingItemLayout) findViewCompat(R.id.user_tab_version);
        tabSuper.setOnClickListener(listener);
        tabCache.setOnClickListener(listener);
        version.setOnClickListener(listener);

        tabSuper.setItemTitle(pc.x().B().getSetting_user());
        tabCache.setItemTitle(pc.x().B().getSetting_cache());
        version.setItemTitle(pc.x().B().getSetting_version());
        tabVersion.setItemMoreTitle("5.07.00");

        refreshLayout = (SwipeRefreshLayout) findViewCompat(R.id.user_refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When there is no presenter, or h() is true, no request is sent and the spinner
                // is stopped at once, so it never spins without a reply pending.
                if (presenter == null || presenter.h()) {
                    refreshLayout.setRefreshing(false);
                } else {
                    presenter.v("1");
                    presenter.u(vb.b().c());
                }
            }
        });
    }

    /**
     * Both this and onResume send v("0"), so returning to the screen reloads without the loading
     * dialog.
     */
    @Override
    public void onUserVisible() {
        super.onUserVisible();
        loadExpressAd();
        if (presenter != null) {
            presenter.v("0");
        }
    }

    @Override
    public void n(String flag) {
        // Only flag "1" shows the loading dialog. g and p dismiss it whatever flag was used.
        if ("1".equals(flag)) {
            showLoadingDialog("加载中,请稍后...");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.v("0");
        }
    }
}
