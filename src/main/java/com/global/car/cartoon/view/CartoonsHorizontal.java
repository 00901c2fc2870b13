/*
 * Builds an empty CartoonFollowAdapter and then binds the recycler with a sideways, non-reversed
 * linear manager; the adapter is assigned first so it is already set when bindRecycler runs.
 */
package com.global.car.cartoon.view;

import android.CartoonPresenter;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

import com.global.car.cartoon.adapter.CartoonFollowAdapter;
import com.global.car.model.AppLinerLayoutManager;
import com.multiply.stylist.scabrous.R;

/**
 * Home section of item type 1: its covers in one row that scrolls sideways.
 */
public class CartoonsHorizontal extends BaseCartoonView<CartoonFollowAdapter, CartoonPresenter> {

    public CartoonsHorizontal(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        adapter = new CartoonFollowAdapter(null);
        bindRecycler(new AppLinerLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * The section layout is shared with the vertical and grid sections; only the adapter and the
     * manager differ.
     */
    @Override
    public int getLayoutId() {
        return R.layout.view_cartoons_section;
    }
}
