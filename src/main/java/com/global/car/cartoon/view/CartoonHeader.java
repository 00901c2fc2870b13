/*
 * Builds the header once in its constructor: it inflates the layout, reads the category list from
 * the cached AppConfig and binds it to a horizontal list. Taps go through the row view's tag, and
 * only a String tag does anything: it opens CartoonClassActivity with that string as the "title"
 * extra.
 */
package com.global.car.cartoon.view;

import android.AppSettings;
import android.Navigator;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.global.car.cartoon.activity.CartoonClassActivity;
import com.global.car.cartoon.adapter.CartoonTabAdapter;
import com.global.car.index.entity.AppConfig;
import com.global.car.model.AppLinerLayoutManager;
import com.multiply.stylist.scabrous.R;

/**
 * Header of the home list: a row with the configured categories (index_category_config). A tapped
 * category opens its books in CartoonClassActivity.
 */
public class CartoonHeader extends LinearLayout {

    public CartoonHeader(Context context) {
        super(context);
        View.inflate(context, R.layout.view_cartoon_header, this);
        AppConfig config = AppSettings.getInstance().getAppConfig();
        // Before any config exists the adapter gets null and the row stays empty; the config is
        // read only this once.
        CartoonTabAdapter adapter = new CartoonTabAdapter(config != null ? config.getIndex_category_config() : null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // instanceof also rejects a null tag, so an untagged row ignores the tap.
                if (view.getTag() instanceof String) {
                    Navigator.openActivityWithExtras(CartoonClassActivity.class.getCanonicalName(),
                            "title", (String) view.getTag());
                }
            }
        });
        RecyclerView recyclerView = findViewById(R.id.header_recycler);
        recyclerView.setLayoutManager(new AppLinerLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }
}
