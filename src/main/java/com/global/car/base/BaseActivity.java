/*
 * Wraps each subclass layout inside a shared base layout that holds a StatusDataView, then runs
 * initViews and initData in that order once the content is in place. Builds on BaseTopActivity by
 * adding a typed presenter that is detached and released on destroy, a transparent edge-to-edge
 * status bar on Lollipop and later, and analytics resume/pause reporting. Subclasses must call
 * setContentView from onCreate for their views and data to be initialized.
 */
package com.global.car.base;

import android.content.Context;
import android.BasePresenter;
import android.CartoonHelper;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.global.car.views.StatusDataView;
import com.multiply.stylist.scabrous.R;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity<P extends BasePresenter> extends BaseTopActivity {


    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        View baseView = getLayoutInflater().inflate(R.layout.activity_base, null);
        // The subclass layout is inflated without a parent, so its root layout params are dropped
        // and replaced with match-parent before it is added to the container frame.
        contentView = View.inflate(this, layoutResID, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        contentView.setLayoutParams(params);
        FrameLayout baseFrameLayout = baseView.findViewById(R.id.container);
        baseFrameLayout.addView(contentView);
        getWindow().setContentView(baseView);
        statusView = findViewById(R.id.base_status_view);
        statusView.setOnRefreshListener(new StatusDataView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                BaseActivity.this.onRefresh();
            }
        });
        // Runs only after the window content is set, so findViewById in initViews sees both the
        // base and the subclass views; initData follows and may rely on views set up there.
        initViews();
        initData();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CartoonHelper.getInstance().setEnabled(true);

        // Unlike BaseTopActivity, which does this only when fullScreen is set, every subclass gets
        // the transparent status bar on Lollipop and later.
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

    public void onRefresh() {

    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        // The presenter is detached and released before the parent teardown runs; the status view
        // is hidden and released after it.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        super.onDestroy();
        if (statusView != null) {
            statusView.hide();
            statusView = null;
        }
    }

    /**
     * 初始化View
     */
    public abstract void initViews();

    /**
     * 初始化Data
     */
    public abstract void initData();

    public P presenter;
    public View contentView;
    public StatusDataView statusView;

    public void setBackgroundAlpha(float bgAlpha)
    {

        // For example, 0.5f makes the whole window half transparent and 1f restores it.
        android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public Context getActivityContext() {
        return this;
    }


}
