/*
 * Shows a vertical list of cartoon books with no header, using the same fragment_cartoon layout,
 * pull-to-refresh and status view. onViewCreated builds a CartoonPresenter and attaches the
 * fragment to it. Swipe and retry both lead to onRefreshRequested, which asks the presenter for
 * loadHomeData(). The presenter's callbacks showLoading, showCartoonData and showErrorView drive
 * the status view, the spinner and the adapter rows. The adapter is released in onPause and
 * onUserInvisible and refreshed in onResume and onUserVisible.
 */
package com.global.car.cartoon.fragment;

import android.CartoonPresenter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.CartoonView;

import com.global.car.base.BaseFragment;
import com.global.car.cartoon.adapter.CartoonAdapter;
import com.global.car.cartoon.entity.CartoonData;
import com.global.car.cartoon.entity.CartoonItem;
import com.global.car.model.AppLinerLayoutManager;
import com.global.car.views.StatusDataView;
import com.multiply.stylist.scabrous.R;

import java.util.List;

public class NewCartoonFragment extends BaseFragment<CartoonPresenter> implements
        CartoonView {

    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Stays null until initData runs, so each callback guards it before use.
     */
    public CartoonAdapter cartoonAdapter;
    public StatusDataView statusDataView;

    @Override
    public void onDataReloaded() {
        // Rebinds the rows that are already loaded. A Throwable thrown by the adapter is printed
        // and swallowed.
        super.onDataReloaded();
        try {
            if (cartoonAdapter != null) {
                cartoonAdapter.notifyDataSetChanged();
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {

        swipeRefreshLayout = (SwipeRefreshLayout) findViewCompat(R.id.swiper_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // The spinner scales in and ends 150 px from the top.
        swipeRefreshLayout.setProgressViewOffset(true, 0, 150);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onRefreshRequested();
            }
        });

        // Created here to act as the adapter's empty view, and its retry listener reuses
        // onRefreshRequested.
        statusDataView = new StatusDataView(getContext());
        statusDataView.setOnRefreshListener(new StatusDataView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onRefreshRequested();
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewCompat(R.id.recycler_view);
        recyclerView.setLayoutManager(new AppLinerLayoutManager(getContext(),
                RecyclerView.VERTICAL, false));
        // Starts with no data, and only showCartoonData puts rows in.
        cartoonAdapter = new CartoonAdapter(null);
        cartoonAdapter.setEmptyView(statusDataView);
        recyclerView.setAdapter(cartoonAdapter);
    }

    /**
     * release() here and refresh() in onUserVisible bracket the time the tab is visible.
     */
    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        if (cartoonAdapter != null) {
            cartoonAdapter.release();
        }
    }

    @Override
    public void onRefreshRequested() {
        super.onRefreshRequested();
        // Requests loadHomeData() only when a presenter exists and isLoading() is false.
        if (presenter != null && !presenter.isLoading()) {
            presenter.loadHomeData();
        }
    }

    @Override
    public int getContentLayoutId() {
        // initData casts swiper_layout and recycler_view from this layout unchecked, so both ids
        // must exist in it.
        return R.layout.fragment_cartoon;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (cartoonAdapter != null) {
            cartoonAdapter.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null && !presenter.isLoading()) {
            // When isLoading() is false, a spinner left running is stopped on return.
            if (swipeRefreshLayout != null && swipeRefreshLayout.isShown()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }

        // Called regardless of the loading state, and reverses the release() from onPause.
        if (cartoonAdapter != null) {
            cartoonAdapter.refresh();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh presenter per view, bound with attachView(this) before any refresh can call
        // loadHomeData().
        presenter = new CartoonPresenter();
        presenter.attachView(this);
        // Loads immediately only when tabIndex is 0. Otherwise onUserVisible triggers the first
        // load while the list is empty.
        if (tabIndex == 0) {
            onRefreshRequested();
        }
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        if (presenter != null && !presenter.isLoading()) {
            if (swipeRefreshLayout != null && swipeRefreshLayout.isShown()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            // Loads only while the list is empty. A tab with rows already shown is just redrawn.
            if (cartoonAdapter != null && cartoonAdapter.getData().size() == 0) {
                onRefreshRequested();
            }
        }

        if (cartoonAdapter != null) {
            cartoonAdapter.refresh();
        }
    }

    /**
     * Only showCartoonData delivers rows, and these two callbacks do nothing.
     */
    @Override
    public void showAllCount(String count) {

    }

    @Override
    public void showCartoons(List<CartoonItem> data) {

    }

    /**
     * Hides the status view, stops the spinner and swaps in book_list as the whole row set. A null
     * data would throw on getBook_list().
     */
    @Override
    public void showCartoonData(CartoonData data) {

        if (statusDataView != null) {
            statusDataView.hide();
        }

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        if (cartoonAdapter != null) {
            cartoonAdapter.setNewData(data.getBook_list());
        }
    }

    @Override
    public void showErrorView(int status, String errorMsg) {
        if (statusDataView != null) {
            // -2 picks the network-error screen, and every other status picks the generic error
            // screen.
            if (status == -2) {
                statusDataView.showNetworkError(errorMsg);
            } else {
                statusDataView.showError(errorMsg);
            }
        }

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Full-screen loading appears only over an empty list. With rows present, only the swipe
     * spinner shows.
     */
    @Override
    public void showLoading() {
        if (statusDataView != null && cartoonAdapter != null
                && cartoonAdapter.getData().size() == 0) {
            statusDataView.showLoading();
        }
    }
}
