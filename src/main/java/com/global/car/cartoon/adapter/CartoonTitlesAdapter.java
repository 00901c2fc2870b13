package com.global.car.cartoon.adapter;

import android.ImageLoader;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.global.car.cartoon.entity.CartoonItem;
import com.multiply.stylist.scabrous.R;

import java.util.List;

/**
 * Book rows with a full-width cover, the title and the intro. The row view carries its
 * CartoonItem as its tag, which the click handlers read.
 */
public class CartoonTitlesAdapter extends BaseQuickAdapter<CartoonItem, BaseViewHolder> {

    public CartoonTitlesAdapter(@Nullable List<CartoonItem> data) {
        super(R.layout.item_cartoon_titles, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CartoonItem item) {
        if (item == null) {
            return;
        }
        helper.itemView.setTag(item);
        helper.setText(R.id.item_book_title, item.getTitle())
                .setText(R.id.item_book_desc, item.getIntro());
        ImageView imageView = helper.getView(R.id.item_book_cover);
        ImageLoader.getInstance().load(imageView, item.getCover());
    }
}
