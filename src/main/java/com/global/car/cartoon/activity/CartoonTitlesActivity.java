/*
 * Shows a vertical list of cartoon items that the presenter fetches by page number, with
 * pull-to-refresh and a retry button in the empty view. Every refresh resets the page counter to 1
 * and requests that page; showCartoons replaces the list when the counter is 1 and appends
 * otherwise. No load-more listener is set, so requests are made only through onRefresh. Tapping an
 * item opens its jump URL or, if it has none, the details screen with its id and cover.
 */
package com.global.car.cartoon.activity;

import android.content.Intent;
import android.CartoonPresenter;
import android.os.Bundle;
import android.AppSettings;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.Navigator;
import android.CartoonView;
import android.UserManager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.global.car.base.BaseActivity;
import com.global.car.cartoon.adapter.CartoonTitlesAdapter;
import com.global.car.cartoon.entity.CartoonData;
import com.global.car.cartoon.entity.CartoonItem;
import com.global.car.model.AppLinerLayoutManager;
import com.global.car.views.StatusDataView;
import com.global.car.views.TitleView;
import com.multiply.stylist.scabrous.R;

import java.util.List;

public class CartoonTitlesActivity extends BaseActivity<CartoonPresenter> implements CartoonView {
    public SwipeRefreshLayout swipeRefreshLayout;
    public CartoonTitlesAdapter adapter;
    public StatusDataView statusDataView;
    /**
     * Page last requested: 0 before the first refresh and 1 after each refresh; showErrorView
     * lowers it by one when a load fails with a code other than -2.
     */
    public int  page = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cartoon_titles);
    }

    @Override
    public void initData() {

        // The presenter must be attached before onRefresh, which skips the request while the
        // presenter is null or busy.
        presenter = new CartoonPresenter();
        presenter.attachView(this);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // A refresh asked for while a load is running is ignored, not queued.
        if (presenter!=null && !presenter.isLoading()){
            page = 1;
            presenter.loadItemsByPage(page);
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
        // A pull gesture goes through the same guarded onRefresh as the first load.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                CartoonTitlesActivity.this.onRefresh();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.cat_recycler_view);
        recyclerView.setLayoutManager(new AppLinerLayoutManager(getContext(),  LinearLayoutManager.VERTICAL, false));
        // The adapter starts with no data, so the status view set below as its empty view is what
        // shows until the first page arrives.
        adapter = new CartoonTitlesAdapter(null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Only views the adapter tagged with a CartoonItem react; any other tap is
                // ignored.
                if (view.getTag() == null || !(view.getTag() instanceof CartoonItem)) {
                    return;
                }
                CartoonItem cartoonItem = (CartoonItem) view.getTag();
                // A non-empty jump URL wins over opening the details screen.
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
        statusDataView = new StatusDataView(getContext());
        statusDataView.setOnRefreshListener(new StatusDataView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                CartoonTitlesActivity.this.onRefresh();
            }
        });
        // The status view shows only while the adapter holds no items; its retry button calls the
        // same onRefresh.
        adapter.setEmptyView(statusDataView);
        recyclerView.setAdapter(adapter);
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
        // The spinner is stopped here only when no load is running; otherwise the result callback
        // stops it.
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
            // page is 1 after a refresh, so results replace the list; other values append.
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
            // Code -2 shows the empty state and ends paging; other codes lower page and show the
            // error message. Example: a failed refresh takes page from 1 to 0, and it stays 0
            // until the next refresh sets it back to 1.
            if (code==-2){
                statusDataView.showEmpty(msg);
                if (adapter!=null){
                    adapter.loadMoreEnd();
                }
            }else {
                page--;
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
        // The loading state appears only while the list is empty, so results already shown are not
        // covered.
        if (statusDataView!=null && adapter!=null && adapter.getData().size()==0){
            statusDataView.showLoading();
        }
    }
}
