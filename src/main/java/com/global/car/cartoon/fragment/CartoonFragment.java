/*
 * Shows the cartoon home list: a header view above a vertical list of books, with pull-to-refresh
 * and a status view for the loading, error and empty states. onViewCreated creates a
 * CartoonPresenter and attaches this fragment to it. Both the swipe gesture and the status view's
 * retry route through onRefreshRequested to presenter.loadHomeData(). The presenter answers
 * through showLoading, showCartoonData or showErrorView, which update the status view, stop the
 * spinner and replace the adapter's rows. onPause and onUserInvisible call the adapter's
 * release(), and onResume and onUserVisible call its refresh().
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
import com.global.car.cartoon.view.CartoonHeader;
import com.global.car.model.AppLinerLayoutManager;
import com.global.car.views.StatusDataView;
import com.multiply.stylist.scabrous.R;

import java.util.List;

public class CartoonFragment extends BaseFragment<CartoonPresenter> implements CartoonView {

    /**
     * Created in initData and null before that, which is why every lifecycle callback checks it
     * before use.
     */
    public CartoonAdapter cartoonAdapter;
    public SwipeRefreshLayout swipeRefreshLayout;
    public StatusDataView statusDataView;

    /**
     * Redraws all bound rows without reloading anything. Any Throwable from the adapter is printed
     * rather than allowed to escape the callback.
     */
    @Override
    public void onDataReloaded() {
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
        // The spinner scales in and settles 150 px below the top of the layout.
        swipeRefreshLayout.setProgressViewOffset(true, 0, 150);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onRefreshRequested();
            }
        });

        // Built in code instead of the layout, because it serves as the adapter's empty view. Its
        // retry button runs the same refresh path as the swipe gesture.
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

        // The adapter starts with null data, and showCartoonData fills it later. The header is
        // added before the empty view and sits above the rows.
        cartoonAdapter = new CartoonAdapter(null);
        cartoonAdapter.addHeaderView(new CartoonHeader(getContext()));
        cartoonAdapter.setEmptyView(statusDataView);
        recyclerView.setAdapter(cartoonAdapter);
    }

    /**
     * Pairs with the adapter's refresh() in onUserVisible, so the adapter holds whatever release()
     * frees only while the tab is shown.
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
        // loadHomeData() is requested only when a presenter exists and isLoading() is false. The
        // same check gates the spinner reset in onResume and onUserVisible.
        if (presenter != null && !presenter.isLoading()) {
            presenter.loadHomeData();
        }
    }

    @Override
    public int getContentLayoutId() {
        // The list layout must contain swiper_layout and recycler_view, because initData casts
        // both without null checks.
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
            // When isLoading() is false, a spinner still showing is stopped so it does not stay on
            // after returning to the screen.
            if (swipeRefreshLayout != null && swipeRefreshLayout.isShown()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }

        // Runs whether or not a load is pending, and undoes the release() done in onPause.
        if (cartoonAdapter != null) {
            cartoonAdapter.refresh();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new presenter is created for each view and bound with attachView(this) before any
        // refresh can reach loadHomeData().
        presenter = new CartoonPresenter();
        presenter.attachView(this);
        // Loads at once only when tabIndex is 0. Otherwise the first load comes from
        // onUserVisible, which refreshes while the list is empty.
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
            // A tab that already has rows is not reloaded when it is shown again. Only an empty
            // list starts a load, and that includes the first show of a tab other than 0.
            if (cartoonAdapter != null && cartoonAdapter.getData().size() == 0) {
                onRefreshRequested();
            }
        }

        if (cartoonAdapter != null) {
            cartoonAdapter.refresh();
        }
    }

    /**
     * The count callback and the plain-list callback are ignored here. Rows arrive only through
     * showCartoonData.
     */
    @Override
    public void showAllCount(String count) {

    }

    @Override
    public void showCartoons(List<CartoonItem> data) {

    }

    /**
     * Success path: hides the status view, stops the spinner and replaces every row with
     * book_list. data must be non-null, because getBook_list() is called on it without a check.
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
            // A status of -2 selects the network-error screen. Any other status shows the generic
            // error with the same message.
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
     * The full-screen loading state appears only when the list is empty, so a refresh over
     * existing rows keeps them on screen with just the spinner.
     */
    @Override
    public void showLoading() {
        if (statusDataView != null && cartoonAdapter != null
                && cartoonAdapter.getData().size() == 0) {
            statusDataView.showLoading();
        }
    }
}
