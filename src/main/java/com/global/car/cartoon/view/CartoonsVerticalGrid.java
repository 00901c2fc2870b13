/*
 * Assigns an empty CartoonClassAdapter and then binds the recycler with a three-span vertical
 * AppGridLayoutManager, so the adapter is in place before bindRecycler runs.
 */
package com.global.car.cartoon.view;

import android.CartoonPresenter;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

import com.global.car.cartoon.adapter.CartoonClassAdapter;
import com.global.car.model.AppGridLayoutManager;
import com.multiply.stylist.scabrous.R;

/**
 * Home section of item type 2: its books in a grid of three columns.
 */
public class CartoonsVerticalGrid extends BaseCartoonView<CartoonClassAdapter, CartoonPresenter> {

    public CartoonsVerticalGrid(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        adapter = new CartoonClassAdapter(null);
        // Three columns: with seven books the grid shows rows of 3, 3 and 1.
        bindRecycler(new AppGridLayoutManager(context, 3, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_cartoons_section;
    }
}
