package com.global.car.cartoon.view;

import android.CartoonPresenter;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

import com.global.car.cartoon.adapter.CartoonClassAdapter;
import com.global.car.cartoon.entity.CartoonItem;
import com.global.car.model.AppGridLayoutManager;
import com.multiply.stylist.scabrous.R;

import java.util.List;

/**
 * Recommended books on the details screen, loaded by scene through CartoonPresenter and shown in a
 * grid of three columns.
 */
public class RecommendCartoons extends BaseCartoonView<CartoonClassAdapter, CartoonPresenter> {

    public RecommendCartoons(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        adapter = new CartoonClassAdapter(null);
        bindRecycler(new AppGridLayoutManager(context, 3, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_recommend_cartoons;
    }

    public boolean hasData() {
        return adapter.getData().size() > 0;
    }

    public void loadData(String scene) {
        // A detach drops the presenter, so a later load attaches a new one.
        if (presenter == null) {
            presenter = new CartoonPresenter();
            presenter.attachView(this);
        }
        presenter.loadItemsByScene(scene);
    }

    @Override
    public void showCartoons(List<CartoonItem> data) {
        adapter.setNewData(data);
    }
}
