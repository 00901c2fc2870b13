/*
 * Creates an empty CartoonMoreAdapter before calling bindRecycler with a top-to-bottom linear
 * manager, so the adapter field is set by the time the recycler is bound.
 */
package com.global.car.cartoon.view;

import android.CartoonPresenter;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

import com.global.car.cartoon.adapter.CartoonMoreAdapter;
import com.global.car.model.AppLinerLayoutManager;
import com.multiply.stylist.scabrous.R;

/**
 * Home section of item type 3: one row per book with its intro and category chips.
 */
public class CartoonsVertical extends BaseCartoonView<CartoonMoreAdapter, CartoonPresenter> {

    public CartoonsVertical(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        adapter = new CartoonMoreAdapter(null);
        bindRecycler(new AppLinerLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Uses the same section layout as the horizontal, big and grid sections.
     */
    @Override
    public int getLayoutId() {
        return R.layout.view_cartoons_section;
    }
}
