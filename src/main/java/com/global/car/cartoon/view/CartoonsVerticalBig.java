/*
 * Sets an empty CartoonTitlesAdapter, then calls bindRecycler with a vertical linear manager, so
 * the adapter is already in place when bindRecycler runs.
 */
package com.global.car.cartoon.view;

import android.CartoonPresenter;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

import com.global.car.cartoon.adapter.CartoonTitlesAdapter;
import com.global.car.model.AppLinerLayoutManager;
import com.multiply.stylist.scabrous.R;

/**
 * Home section of item type 4: one book per row under a full-width cover.
 */
public class CartoonsVerticalBig extends BaseCartoonView<CartoonTitlesAdapter, CartoonPresenter> {

    public CartoonsVerticalBig(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        adapter = new CartoonTitlesAdapter(null);
        bindRecycler(new AppLinerLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Shares view_cartoons_section with the other home sections; the adapter alone gives the
     * big-cover rows.
     */
    @Override
    public int getLayoutId() {
        return R.layout.view_cartoons_section;
    }
}
