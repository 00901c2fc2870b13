/*
 * Shows a topic's cartoon items, 12 per page, with pull-to-refresh and load-more paging. The topic
 * comes from the "data_type" extra and the heading from "title". initData attaches
 * CartoonPresenter and starts the first refresh. onRefresh and loadNextPage set pageNo before each
 * request, and pageNo then decides how the results are handled. showCartoons replaces the list on
 * page 1 and appends otherwise. showErrorView either marks the end of the data or rolls pageNo
 * back. Both request methods do nothing while presenter.isLoading() is true, so only one page
 * request at a time comes from them.
 */
package com.global.car.cartoon.activity;

import android.content.Intent;
import android.CartoonPresenter;
import android.os.Bundle;
import android.AppSettings;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.Navigator;
import android.CartoonView;
import android.UserManager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.global.car.base.BaseActivity;
import com.global.car.cartoon.adapter.CartoonMoreAdapter;
import com.global.car.cartoon.entity.CartoonData;
import com.global.car.cartoon.entity.CartoonItem;
import com.global.car.model.AppLinerLayoutManager;
import com.global.car.views.StatusDataView;
import com.global.car.views.TitleView;
import com.multiply.stylist.scabrous.R;

import java.util.List;

/*****专题2**/
public class CartoonMores2Activity extends BaseActivity<CartoonPresenter> implements CartoonView {

    public String dataType;
    /**
     * Page number of the latest request. It is 0 before the first refresh, and 1 means the first
     * page.
     */
    public int pageNo = 0;
    // The page shown before a refresh; a failed refresh goes back to it.
    public int pageBeforeRefresh = 0;

    public CartoonMoreAdapter adapter;
    public StatusDataView statusView3;
    public SwipeRefreshLayout swipeRefresh;


    @Override
    public void initData() {

        // Passed as the second argument of every page request.
        dataType = getIntent().getStringExtra("data_type"); //专题ID

        presenter = new CartoonPresenter();
        presenter.attachView(this);
        // The first load goes through onRefresh, so it sets pageNo to 1 and the response replaces
        // the list.
        onRefresh();

    }

    @Override
    public void initViews() {

        String title = getIntent().getStringExtra("title");
        TitleView titleView = findViewById(R.id.title_view);
        if (!TextUtils.isEmpty(title)) {
            titleView.setTitle(title);
        }

        titleView.setOnTitleClickListener(new TitleView.TitleClickListener() {
            @Override
            public void onTitleClick(View view) {
                super.onTitleClick(view);
                onBackPressed();
            }
        });

        swipeRefresh = findViewById(R.id.cat_swipe_refresh);
        swipeRefresh.setColorSchemeResources(R.color.colorAccent);
        // Places the refresh spinner up to 150 px below the top so it is visible under the title.
        swipeRefresh.setProgressViewOffset(true, 0, 150);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                CartoonMores2Activity.this.onRefresh();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.cat_recycler_view);
        recyclerView.setLayoutManager(new AppLinerLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        adapter = new CartoonMoreAdapter(null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only views tagged with a CartoonItem react. A jump URL is opened directly.
                // Otherwise the details screen opens with the item's id and cover.
                if (view.getTag() == null || !(view.getTag() instanceof CartoonItem)) {
                    return;
                }
                CartoonItem item = (CartoonItem) view.getTag();
                if (!TextUtils.isEmpty(item.getJump_url())) {
                    Navigator.openUrl(item.getJump_url());
                } else {
                    Intent intent = new Intent(CartoonMores2Activity.this.getContext(), CartoonDetailsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("id", item.getId());
                    intent.putExtra("cover", item.getCover());
                    CartoonMores2Activity.this.getContext().startActivity(intent);
                }
            }
        });

        // Set as the adapter's empty view below, so its loading, empty and error states show only
        // while the list has no items. Its retry triggers a full refresh.
        statusView3 = new StatusDataView(getContext());
        statusView3.setOnRefreshListener(new StatusDataView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                CartoonMores2Activity.this.onRefresh();
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                //加载更多
                loadNextPage();
            }
        }, recyclerView);

        adapter.setEmptyView(statusView3);
        recyclerView.setAdapter(adapter);
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categorys2);
    }

    @Override
    public void onPause() {
        super.onPause();
        UserManager2.getInstance().pause();
    }


    @Override
    public void onResume() {
        super.onResume();
        UserManager2.getInstance().resume(AppSettings.getInstance().getCurrentUser());
        // Clears a spinner that is still showing when presenter.isLoading() is false, meaning no
        // request started by this screen is running.
        if (presenter != null && !presenter.isLoading() && swipeRefresh != null && swipeRefresh.isShown()) {
            swipeRefresh.setRefreshing(false);
        }
    }

    //下拉操作
    @Override
    public void onRefresh() {
        // Called both by the pull gesture and by the status view's retry.
        super.onRefresh();
        // Skipped while presenter.isLoading() is true, so a pull during a running request sends
        // nothing new and leaves pageNo unchanged.
        if (presenter != null && !presenter.isLoading()) {
            pageBeforeRefresh = pageNo;
            pageNo = 1;
            // Requests page 1 with 12 items. The page shown before the refresh is kept, so a
            // failure can restore it.
            presenter.loadCartoonInfoWithAds("1", dataType, "1", pageNo, 12, true);
        }
    }

    //加载更多
    public final void loadNextPage() {
        if (presenter != null && !presenter.isLoading()) {
            // Example: with pageNo 2, page 3 is requested. If it fails, showErrorView sets pageNo
            // back to 2, so the next scroll asks for page 3 again.
            pageNo++;
            presenter.loadCartoonInfoWithAds("1", dataType, "1", pageNo, 12, true);
        }
    }

    @Override
    public void showCartoonData(CartoonData data) {

    }

    @Override
    public void showCartoons(List<CartoonItem> cartoonItems) {
        if (statusView3 != null) {
            statusView3.hide();
        }
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
        if (null != adapter) {
            // Page 1 replaces everything, so a refresh drops appended pages. Any later page is
            // added at the end.
            if (1 == pageNo) {
                adapter.setNewData(cartoonItems);
            } else {
                adapter.addData(cartoonItems);
            }
            // Ends the load-more spinner so the next scroll to the bottom can request another
            // page.
            adapter.loadMoreComplete();
        }
    }

    /**
     * Rollback example: a refresh made while pageNo was 4 sets it to 1. If that request fails,
     * pageNo returns to 4, and the next load-more asks for page 5. The pageNo rollback and adapter
     * calls only happen when statusView3 exists.
     */
    @Override
    public void showErrorView(int errorCode, String errorMsg) {
        if (statusView3 != null) {
            // -2 marks the end of the data. pageNo keeps its increment and further load-more is
            // stopped.
            if (-2 == errorCode) {
                //是加载结束了.
                statusView3.showEmpty(errorMsg);
                if (null != adapter) {
                    adapter.loadMoreEnd();
                }
            } else {
                // Undo the increment from loadNextPage. After a failed refresh go back to the pages
                // still shown, so the next load-more appends the page after them.
                pageNo = pageNo == 1 ? pageBeforeRefresh : pageNo - 1;
                statusView3.showError(errorMsg);
                if (null != adapter) {
                    adapter.loadMoreFail();
                }
            }
        }
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void showLoading() {
        // With items already listed, the adapter's load-more footer shows the progress. The status
        // view shows its loading state only for an empty list.
        if (adapter == null || statusView3 == null) {
            return;
        }
        if (adapter.getData().size() != 0) {
            //自己处理加载更多
        } else {
            statusView3.showLoading();
        }
    }

    @Override
    public void showAllCount(String count) {

    }
}
