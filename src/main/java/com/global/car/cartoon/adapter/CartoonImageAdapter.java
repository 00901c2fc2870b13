/*
 * Shows a chapter's pages as a vertical list of full-width images, with ad rows in between. Image
 * rows size their view from the width and height given on the item. Ad rows configure an
 * ExpressAdView from the PostConfig carried by the item itself, not from the global config.
 */
package com.global.car.cartoon.adapter;

import android.AppSettings;
import android.ImageLoader;
import android.ScreenUtil;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.global.car.admi.entity.PostConfig;
import com.global.car.admi.photo.ExpressAdView;
import com.global.car.cartoon.entity.ChapterImage;
import com.multiply.stylist.scabrous.R;

import java.util.List;

public class CartoonImageAdapter extends BaseMultiItemQuickAdapter<ChapterImage, BaseViewHolder> {

    public CartoonImageAdapter(@Nullable List<ChapterImage> data) {
        super(data);
        addItemType(0, R.layout.item_recyler_unkonwn);
        addItemType(1, R.layout.item_cartoon_image);
        addItemType(2, R.layout.item_recyler_space_ad);
    }

    @Override
    public void convert(BaseViewHolder helper, ChapterImage item) {
        if (item == null) {
            return;
        }
        switch (item.getItemType()) {
            case 1:
                bindImage(helper, item);
                break;
            case 2:
                bindSpaceAd(helper, item);
                break;
        }
    }

    public final void bindImage(BaseViewHolder helper, ChapterImage item) {
        if (item == null) {
            return;
        }
        helper.itemView.setTag(item);

        // Sizing the view before loading keeps the row height matched to the image's aspect ratio.
        ImageView image = helper.getView(R.id.item_chapter_image);

        // When either size is empty, the view wraps the image, whatever height a recycled row had.
        if (!TextUtils.isEmpty(item.getHeight()) && !TextUtils.isEmpty(item.getWidth())) {
            ViewGroup.LayoutParams params = image.getLayoutParams();

            int itemWidth = ScreenUtil.getInstance().getScreenWidth();
            // Scales the stated height by screen width divided by stated width, multiplying first
            // and then doing integer division. For example, with a screen of 1080, height "1600"
            // and width "800": 1080 * 1600 / 800 = 2160.
            int itemHeight = itemWidth * AppSettings.getInstance().parseInt(item.getHeight()) / AppSettings.getInstance().parseInt(item.getWidth());
            params.height = itemHeight;
        } else {
            image.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        ImageLoader.getInstance().loadImage(image, item.getImg_path());
    }

    public final void bindSpaceAd(BaseViewHolder helper, ChapterImage item) {
        // A row without its own ad config is skipped, and its recycled view is left unconfigured.
        if (item == null || item.getAd_config() == null) {
            return;
        }
        PostConfig adConfig = item.getAd_config();
        ExpressAdView itemView = helper.getView(R.id.item_recycler_space_ad);

        itemView.setAdSource(adConfig.getAd_source());
        itemView.setAdType(adConfig.getAd_type());
        itemView.setAdPost(adConfig.getAd_code());

        // Unlike the feed ads in the other adapters, this ad takes the whole available width with
        // no margin subtracted.
        itemView.setAdWidth(ScreenUtil.getInstance().getAvailableWidth());
        itemView.loadAd();
    }
}
