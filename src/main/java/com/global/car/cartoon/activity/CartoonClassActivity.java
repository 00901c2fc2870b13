/*
 * Shows cartoons for the required "title" intent extra in a three-column grid with two fixed tabs
 * above it; the title also heads the title bar and is sent with every request. Choosing a tab
 * clears the grid and asks the presenter for page 1. The presenter answers through the CartoonView
 * callbacks, which fill the grid, show loading, empty or error states in statusView2, or show a
 * total count. A footer added after the first page asks for the next page, and page tracks the
 * page last requested. Every request is refused with a toast while the presenter is missing or
 * already busy.
 */
package com.global.car.cartoon.activity;

import android.content.Intent;
import android.graphics.Color;
import android.CartoonPresenter;
import android.os.Bundle;
import android.AppSettings;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.Navigator;
import android.CartoonView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.global.car.base.BaseActivity;
import com.global.car.cartoon.adapter.CartoonClassAdapter;
import com.global.car.cartoon.entity.CartoonData;
import com.global.car.cartoon.entity.CartoonItem;
import com.global.car.cartoon.entity.ClassType;
import com.global.car.model.AppGridLayoutManager;
import com.global.car.views.StatusDataView;
import com.global.car.views.TitleView;
import com.google.android.flexbox.FlexboxLayout;
import com.multiply.stylist.scabrous.R;

import java.util.ArrayList;
import java.util.List;

public class CartoonClassActivity extends BaseActivity<CartoonPresenter> implements CartoonView {


    public String title;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a title the activity finishes before setContentView, so initViews and initData
        // never run.
        title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, "缺少必要参数", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setContentView(R.layout.activity_cartoon_class);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    @Override
    public void initViews() {
        TitleView titleView = findViewById(R.id.title_view);
        titleView.setTitle(title);
        titleView.setOnTitleClickListener(new TitleView.TitleClickListener() {
            @Override
            public void onBackClick(View v) {
                super.onBackClick(v);
                onBackPressed();
            }
        });
        // The presenter is attached here, and initData runs after initViews, so buildTabs finds it
        // ready.
        presenter = new CartoonPresenter();
        presenter.attachView(this);
        // A separate status view serves as the adapter's empty view, so loading, empty and error
        // states appear inside the grid area rather than in the base status view.
        statusView2 = new StatusDataView(getActivityContext());

        statusView2.setOnRefreshListener(new StatusDataView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                CartoonClassActivity.this.onRefresh();
            }
        });
        statusView2.prepare();
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        layoutManager = new AppGridLayoutManager(getActivityContext(), 3, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CartoonClassAdapter(null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Item views carry their CartoonItem as a tag. An item with a jump_url opens that
                // link; otherwise the details screen opens with the item's id and cover.
                if (view.getTag() != null) {
                    if (view.getTag() instanceof CartoonItem) {
                        CartoonItem cartoonItem = (CartoonItem) view.getTag();
                        if (!TextUtils.isEmpty(cartoonItem.getJump_url())) {
                            Navigator.openUrl(cartoonItem.getJump_url());
                            return;
                        }
                        Intent intent = new Intent(getActivityContext(), CartoonDetailsActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("id", cartoonItem.getId());
                        intent.putExtra("cover", cartoonItem.getCover());
                        getActivityContext().startActivity(intent);
                    }
                }

            }
        });
        adapter.setEmptyView(statusView2);

        recyclerView.setAdapter(adapter);
    }

    public AppGridLayoutManager layoutManager;

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later tab and next-page requests use the new title.
        title = intent.getStringExtra("title");
    }


    @Override
    public void initData() {
        buildTabs(true);
    }

    public ClassType selectedClassType = null;
    public FlexboxLayout tabsLayout;

    public final void buildTabs(boolean load) {

        // Returns silently when the layout has no tabs1 container, so no tabs are built and
        // nothing loads.
        if (findViewById(R.id.tabs1) == null) {
            return;
        }
        if (tabsLayout == null) {
            tabsLayout = findViewById(R.id.tabs1);
        }
        tabsLayout.removeAllViews();
        List<ClassType> tags = new ArrayList<>();
        tags.add(new ClassType("1", "最新"));
        tags.add(new ClassType("2", "人气"));
        // The first tab is the default only on the first build; later rebuilds keep the user's
        // choice.
        if (selectedClassType == null) {
            selectedClassType = tags.get(0);
        }
        for (int i = 0; i < tags.size(); i++) {
            ClassType tabItem = tags.get(i);
            TextView textView = new TextView(tabsLayout.getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            // A tab is highlighted when its name matches selectedClassType's name, the same test
            // the background below uses.
            textView.setTextColor(Color.parseColor((selectedClassType != null && TextUtils.equals(selectedClassType.getName(), tabItem.getName())) ? "#FF7800" : "#666666"));
            textView.setText(tabItem.getName());
            textView.setGravity(Gravity.CENTER);
            textView.setTag(tabItem);
            textView.setBackground(ContextCompat.getDrawable(getActivityContext(), (selectedClassType != null && TextUtils.equals(selectedClassType.getName(), tabItem.getName())) ? R.drawable.bg_tabs_margin_selected : R.drawable.bg_tabs_margin_noimal));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClassType cartoonTag = (ClassType) v.getTag();
                    // A request in flight keeps the current tab, as loadCartoons refuses the new one.
                    if (presenter == null || presenter.isRequesting()) {
                        Toast.makeText(CartoonClassActivity.this, AppSettings.getInstance().getStrings().getRequst_error(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // For example, tapping the tab with data type "2" stores a new ClassType("2",
                    // name), rebuilds the tabs with load false so only that tab is highlighted,
                    // and then loads page 1 of type "2" once.
                    selectedClassType = null;
                    selectedClassType = new ClassType(cartoonTag.getData_type(), cartoonTag.getName());
                    buildTabs(false);
                    loadCartoons(title, selectedClassType);
                }
            });
            tabsLayout.addView(textView);
        }
        // Tab clicks pass false and call loadCartoons themselves, so skipping here avoids a second
        // request.
        if (!load) {
            return;
        }
        loadCartoons(title, selectedClassType);
    }

    public CartoonClassAdapter adapter;
    public int page = 1;
    public StatusDataView statusView2;

    public final void loadCartoons(String subtitle, ClassType cartoonTag) {
        if (presenter == null || presenter.isRequesting()) {
            Toast.makeText(this, AppSettings.getInstance().getStrings().getRequst_error(), Toast.LENGTH_SHORT).show();
            return;
        }
        // Clearing the grid first lets showLoading see an empty list and show the loading state.
        if (adapter != null) {
            adapter.setNewData(null);
        }
        // A tab switch always restarts at page 1, whatever page the footer had reached.
        page = 1;
        presenter.loadTypeInfo(cartoonTag.getData_type(), subtitle, page);

    }

    @Override
    public void showCartoons(List<CartoonItem> cartoonItems) {
        if (isFinishing()) {
            return;
        }
        if (statusView2 != null) {
            statusView2.hide();
        }
        if (adapter != null) {
            // The footer is added once, on the first page-1 response; the footer count check keeps
            // later page-1 responses from adding a second one.
            if (page == 1) {
                if (adapter.getFooterLayoutCount() == 0) {
                    View moreLayout = View.inflate(this, R.layout.view_class_more_layout, null);
                    TextView moreText = moreLayout.findViewById(R.id.tv_more);
                    moreText.setText(AppSettings.getInstance().getStrings().getText_next());
                    moreText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (selectedClassType == null || TextUtils.isEmpty(title)) {
                                return;
                            }
                            if (presenter == null || presenter.isRequesting()) {
                                Toast.makeText(CartoonClassActivity.this, AppSettings.getInstance().getStrings().getRequst_error(), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // page is raised before the request, and showErrorView lowers it again
                            // on failure, so the next tap asks for the same page.
                            page += 1;
                            presenter.loadTypeInfo(selectedClassType.getData_type(), title, page);

                        }
                    });
                    adapter.addFooterView(moreLayout);

                }
            }
            // setNewData replaces the list rather than appending, so each page shows alone and the
            // grid scrolls back to the top; for example, once page 2 arrives, page 1's items are
            // gone.
            adapter.setNewData(cartoonItems);
            if (layoutManager != null) {
                layoutManager.scrollToPositionWithOffset(0, 0);
            }
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void showLoading() {
        if (isFinishing()) {
            return;
        }
        if (statusView2 != null) {
            // The loading state shows only while the grid is empty, as it is right after
            // loadCartoons clears it, and not during next-page requests.
            if (adapter != null && adapter.getData().size() == 0) {
                statusView2.showLoading();
            }
        }

    }

    @Override
    public void showErrorView(int code, String msg) {
        if (isFinishing()) {
            return;
        }
        if (statusView2 != null) {
            // Code -2 ends load-more and shows msg as the empty state, leaving page as it is. Any
            // other code fails load-more and rolls page back; for example, a failed page 3 leaves
            // page at 2, so the next footer tap requests 3 again.
            if (code == -2) {
                if (adapter != null) {
                    adapter.loadMoreEnd();

                }
                statusView2.showEmpty(msg);
            } else {
                if (adapter != null) {
                    adapter.loadMoreFail();
                }
                page--;
                statusView2.showError(msg);
            }
        }

    }

    @Override
    public void showAllCount(String count) {
        TextView totalTv = findViewById(R.id.tv_total);
        // The configured total-count string is used as a format pattern, with count filled in.
        totalTv.setText(String.format(AppSettings.getInstance().getStrings().getText_total_cartoon(), count));
    }

    @Override
    public void showCartoonData(CartoonData data) {

    }

}
