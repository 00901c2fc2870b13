/*
 * Lists the cartoons of one category, taken from the launching intent, as a paged grid with
 * pull-to-refresh and more pages loaded on scroll. Refresh and load-more both ask the presenter
 * for a page, and the presenter answers through showCartoons, showErrorView and showLoading. The
 * shared page counter decides whether results replace the list (page 1) or are appended to it. A
 * new request is skipped while the presenter is still loading. Tapping an item opens its jump URL
 * or, if it has none, the details screen.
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
import com.global.car.cartoon.adapter.CartoonClassAdapter;
import com.global.car.cartoon.entity.CartoonData;
import com.global.car.cartoon.entity.CartoonItem;
import com.global.car.model.AppGridLayoutManager;
import com.global.car.views.StatusDataView;
import com.global.car.views.TitleView;
import com.multiply.stylist.scabrous.R;

import java.util.List;

public class CartoonMoresActivity extends BaseActivity<CartoonPresenter> implements CartoonView {
    public SwipeRefreshLayout swipeRefreshLayout;
    public CartoonClassAdapter adapter;
    /**
     * Read from the "data_type" extra in initData and sent unchanged with every page request.
     */
    public String dataType;
    public StatusDataView statusDataView;
    /**
     * Last page requested: 0 until the first refresh, set to 1 by onRefresh, raised by
     * loadNextPage and stepped back by showErrorView when a load fails.
     */
    public int  page = 0;
    // The page shown before a refresh; a failed refresh goes back to it.
    public int pageBeforeRefresh = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categorys);
    }

    @Override
    public void initData() {
        dataType = getIntent().getStringExtra("data_type");
        presenter = new CartoonPresenter();
        presenter.attachView(this);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        if (presenter!=null && !presenter.isLoading()){
            // Example: with pages 1 to 3 shown, page is 3, so 3 is stored here and page 1 is
            // requested; if that fails, showErrorView restores 3 and the next scroll asks for page
            // 4, not 2. On first launch 0 is stored, so after a failed first load loadNextPage
            // asks for page 1.
            pageBeforeRefresh = page;
            page = 1;
            presenter.loadCartoonInfoWithAds("1", dataType, "1", page, 12, true);
        }
    }

    @Override
    public void initViews() {
        String title = getIntent().getStringExtra("title");

        TitleView titleView = findViewById(R.id.title_view);
        // If the "title" extra is missing or empty, the layout's own title is kept.
        if (!TextUtils.isEmpty(title)) titleView.setTitle(title);
        titleView.setOnTitleClickListener(new TitleView.TitleClickListener() {
            @Override
            public void onTitleClick(View view) {
                super.onTitleClick(view);
                onBackPressed();
            }
        });
        swipeRefreshLayout = findViewById(R.id.cat_swipe_refresh);
        //决定刷新的图标的颜色,可以设置多个
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        //第一个参数是转动的时候有没有缩放，true是有，false是没有。
        //第二个参数代表刷新的位置，
        //第三个参数代表刷新的高度。
        swipeRefreshLayout.setProgressViewOffset(true, 0, 150);
        // A pull gesture runs the same guarded onRefresh as the first load, so it also resets
        // paging to page 1.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                CartoonMoresActivity.this.onRefresh();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.cat_recycler_view);
        recyclerView.setLayoutManager(new AppGridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false));
        adapter = new CartoonClassAdapter(null);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Only views the adapter tagged with a CartoonItem react; any other tap is
                // ignored.
                if (view.getTag() == null || !(view.getTag() instanceof CartoonItem)) {
                    return;
                }
                CartoonItem cartoonItem = (CartoonItem) view.getTag();
                // A non-empty jump URL wins over the details screen.
                if (!TextUtils.isEmpty(cartoonItem.getJump_url())) {
                    Navigator.openUrl(cartoonItem.getJump_url());
                    return;
                }
                Intent intent = new Intent(getContext(), CartoonDetailsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("id", cartoonItem.getId());
                intent.putExtra("cover", cartoonItem.getCover());
                getContext().startActivity(intent);
            }
        });
        // Used as the adapter's empty view, so its loading, empty and error states show only while
        // the list holds no items; its retry button calls onRefresh.
        statusDataView = new StatusDataView(getContext());
        statusDataView.setOnRefreshListener(new StatusDataView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                CartoonMoresActivity.this.onRefresh();
            }
        });
        // The adapter calls this when the list is scrolled to its end, and stays in its
        // loading-more state until loadMoreComplete, loadMoreEnd or loadMoreFail is called from
        // the result callbacks.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadNextPage();
            }
        }, recyclerView);
        adapter.setEmptyView(statusDataView);
        recyclerView.setAdapter(adapter);
    }
    /**
     * page is raised before the request, so showCartoons sees a value above 1 and appends. While
     * the presenter is busy, page is left unchanged.
     */
    public final void loadNextPage() {
        if (presenter!=null && !presenter.isLoading()){
            page++;
            presenter.loadCartoonInfoWithAds("1", dataType, "1", page, 12, true);
        }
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
        // The spinner is cleared here only when no load is running; while one runs, its result
        // callback clears it.
        if (presenter!=null && !presenter.isLoading()) {
            if (swipeRefreshLayout!=null && swipeRefreshLayout.isShown()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void showAllCount(String count) {

    }

    @Override
    public void showCartoons(List<CartoonItem> dataList) {
        if (statusDataView!=null){
            statusDataView.hide();
        }
        if (swipeRefreshLayout!=null){
            swipeRefreshLayout.setRefreshing(false);
        }
        if (adapter!=null){
            if (1==page){
                adapter.setNewData(dataList);
            }else {
                adapter.addData(dataList);
            }
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void showCartoonData(CartoonData data) {

    }

    @Override
    public void showErrorView(int code, String msg) {
        if (statusDataView!=null){
            // Code -2 shows the empty state and ends paging, leaving page unchanged; any other
            // code goes to the branch below.
            if (code==-2){
                statusDataView.showEmpty(msg);
                if (adapter!=null){
                    adapter.loadMoreEnd();
                }
            }else {
                // Any other error undoes the page increment so the same page is retried, or after
                // a failed refresh goes back to the pages still shown.
                page = page == 1 ? pageBeforeRefresh : page - 1;
                statusDataView.showError(msg);
                if (adapter!=null){
                    adapter.loadMoreFail();
                }
            }
        }
        if (swipeRefreshLayout!=null){
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showLoading() {
        // The loading state appears only over an empty list, so a load-more request leaves the
        // shown items in place.
        if (statusDataView!=null && adapter!=null && adapter.getData().size()==0){
            statusDataView.showLoading();
        }
    }
}
