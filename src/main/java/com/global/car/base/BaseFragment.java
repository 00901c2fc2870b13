/*
 * Base for fragments that place the subclass layout inside a shared frame and expose a
 * StatusDataView, a lazily created LoadingDialog and a typed presenter. From onViewCreated until
 * onDestroy the fragment is registered with ObserverManager; update keeps only String
 * notifications from a DataChangeObservable and hops to the UI thread to call onDataReloaded or
 * onDataChanged. Visibility hint changes become onUserVisible and onUserInvisible calls.
 * Subclasses supply the layout id and implement initData and initViews, which run from
 * onViewCreated in that order.
 */
package com.global.car.base;

import android.os.Bundle;
import android.LoadingDialog;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.ObserverManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.BasePresenter;
import android.widget.FrameLayout;
import android.DataChangeObservable;

import com.global.car.views.StatusDataView;
import com.multiply.stylist.scabrous.R;

import java.util.Observable;
import java.util.Observer;

public abstract class BaseFragment<X extends BasePresenter> extends Fragment implements Observer {


    public LoadingDialog loadingDialog;
    public StatusDataView statusView;
    public X presenter;


    /**
     * 当前Fragment可见时回调
     */
    public void onUserVisible() {
    }

    /**
     * 当前Fragment不可见时回调
     */
    public void onUserInvisible() {
    }

    public void showLoadingDialog(String msg) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // One dialog is reused across calls, and a new one is made only after
            // dismissLoadingDialog has cleared the field; nothing happens while the host activity
            // is missing or finishing.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(getActivity());
            }
            loadingDialog.setMessage(msg);
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        // The dialog is dismissed only if it is showing and the activity is still usable, but the
        // field is cleared in every case, so the next show builds a fresh dialog.
        if (loadingDialog != null && loadingDialog.isShowing() && !isActivityUnavailable()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    public int tabIndex;
    public View contentView;

    /**
     * 初始化View
     */
    public abstract void initViews();

    /**
     * 初始化Data
     */
    public abstract void initData();

    /**
     * 设置FragmentLayout
     */
    public abstract int getContentLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View baseContent = inflater.inflate(R.layout.base_fragment, null);
        // The content layout is inflated with the activity's inflater and no parent, so its root
        // params are replaced with match-parent before it goes into the base_content frame.
        contentView = getActivity().getLayoutInflater().inflate(getContentLayoutId(), null);
        if (contentView != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            contentView.setLayoutParams(params);
            ((FrameLayout) baseContent.findViewById(R.id.base_content)).addView(contentView);
        }
        return baseContent;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call made in onViewCreated.
        ObserverManager.getInstance().unregister(this);
        if (statusView != null) {
            statusView.hide();
            statusView = null;
        }
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    public View findViewCompat(@IdRes int id) {
        return findViewInRootView(id);
    }

    public <T extends View> T findViewInRootView(int id) {

        // Returns null before onCreateView has produced a view or after it is gone, so callers of
        // findViewCompat must handle null.
        if (getView() == null) {
            return null;
        }
        return getView().findViewById(id);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ObserverManager.getInstance().register(this);
        statusView = (StatusDataView) findViewCompat(R.id.base_loading);
        // The status view starts hidden, and its refresh tap is routed to onRefreshRequested.
        statusView.hide();
        statusView.setOnRefreshListener(new StatusDataView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onRefreshRequested();
            }
        });
        // initData runs before initViews here, the reverse of BaseActivity's order, so data setup
        // must not depend on views created in initViews.
        initData();
        initViews();

    }

    public boolean isActivityUnavailable() {
        return getActivity() == null || getActivity().isFinishing();
    }

    public void onRefreshRequested() {

    }

    public void runOnUi(Runnable runnable) {
        getActivity().runOnUiThread(runnable);
    }

    public void onDataReloaded() {

    }

    public void onDataChanged() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is read back after super stores it, so true leads to onUserVisible and false to
        // onUserInvisible.
        if (getUserVisibleHint()) {
            onUserVisible();
        } else {
            onUserInvisible();
        }
    }


    /**
     * 收到通知后切换到主线程处理
     *
     * @param observable
     * @param data
     */
    @Override
    public void update(Observable observable, Object data) {
        // Notifications may arrive off the main thread, so both handlers are posted through
        // runOnUi. Anything not from a DataChangeObservable, any non-String data and any other
        // action string is ignored; for example data "b" leads to onDataReloaded and "d" to
        // onDataChanged.
        if (!(observable instanceof DataChangeObservable)) {
            return;
        }
        if (!(data instanceof String)) {
            return;
        }
        String action = (String) data;

        if ("b".equals(action)) {
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    onDataReloaded();
                }
            });

        } else if ("d".equals(action)) {
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    onDataChanged();

                }
            });
        }
    }
}
