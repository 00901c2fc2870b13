/*
 * Shows a "more" list of comics, with ad rows between them. Each book row rebuilds a row of
 * outlined category chips, one per category, coloured from the category or a default purple. It
 * then sets the title, the intro and a cover rounded by 16 dp. Feed-ad rows read the global banner
 * ad config, and placeholder rows bind nothing.
 */
package com.global.car.cartoon.adapter;

import android.graphics.Color;
import android.AdConfigManager;
import android.ImageLoader;
import android.ScreenUtil;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.global.car.admi.entity.PostConfig;
import com.global.car.admi.photo.ExpressAdView;
import com.global.car.cartoon.entity.CartoonItem;
import com.global.car.cartoon.entity.Category;
import com.global.car.views.CartoonTextView;
import com.multiply.stylist.scabrous.R;

import java.util.List;

public class CartoonMoreAdapter extends BaseMultiItemQuickAdapter<CartoonItem, BaseViewHolder> {

    public CartoonMoreAdapter(@Nullable List<CartoonItem> data) {
        super(data);

        addItemType(0, R.layout.item_recyler_unkonwn);
        addItemType(1, R.layout.item_cartoon_item_more);
        addItemType(2, R.layout.item_adv);

        addItemType(3, R.layout.item_adv_express);
    }

    @Override
    public void convert(BaseViewHolder helper, CartoonItem item) {
        if (item == null) {
            return;
        }
        // Type 0 has no case here, so those rows keep their inflated layout.
        switch (item.getItemType()) {
            case 1:
                bindBookItem(helper, item);
                break;
            case 2:
                bindAdvPlaceholder(helper, item);
                break;
            case 3:
                bindExpressAd(helper, item);
                break;
        }
    }

    public final void bindBookItem(BaseViewHolder helper, CartoonItem item) {
        if (item == null) {
            return;
        }
        helper.itemView.setTag(item);

        LinearLayout category = helper.getView(R.id.item_book_category);
        // The chip row is emptied first because rows are recycled. Without this, chips from
        // earlier bound books would pile up in the row.
        category.removeAllViews();
        category.setOrientation(LinearLayout.HORIZONTAL);

        List<Category> myCategory = item.getCategory();

        // A null or empty category list hides the chip row so it takes no space.
        if (myCategory != null && myCategory.size() > 0) {

            category.setVisibility(View.VISIBLE);

            // 6 dp is each chip's side padding and 8 dp is the gap after each chip, both converted
            // once before the loop.
            int padding = ScreenUtil.getInstance().dp2px(6);
            int rightSpace = ScreenUtil.getInstance().dp2px(8);

            for (Category t : myCategory) {
                // Each chip is 20 dp tall and as wide as its text.
                LinearLayout.LayoutParams owParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ScreenUtil.getInstance().dp2px(20));

                CartoonTextView item_text = new CartoonTextView(category.getContext());

                // Both the normal and the selected fill are fully transparent, so only the stroke
                // and the text show.
                item_text.setBackGroundColor(Color.parseColor("#00000000"));
                item_text.setBackGroundSelectedColor(Color.parseColor("#00000000"));

                // A 20 dp radius on a 20 dp tall chip makes the ends fully round.
                item_text.setRadius(ScreenUtil.getInstance().dp2px(20));
                item_text.setStroke(ScreenUtil.getInstance().dp2px(1));
                // A non-empty category colour must be a string that Color.parseColor accepts, or
                // parsing throws. The same colour is used for both the stroke and the text.
                item_text.setStrokeColor(TextUtils.isEmpty(t.getColor()) ? Color.parseColor("#A47AE0") : Color.parseColor(t.getColor()));

                item_text.setTextColor(TextUtils.isEmpty(t.getColor()) ? Color.parseColor("#A47AE0") : Color.parseColor(t.getColor()));

                item_text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

                item_text.setGravity(Gravity.CENTER);
                item_text.setIncludeFontPadding(false);

                owParams.setMargins(0, 0, rightSpace, 0);

                item_text.setPadding(padding, 0, padding, 0);
                item_text.setText(t.getTitle());

                owParams.gravity = Gravity.CLIP_VERTICAL;

                category.addView(item_text, owParams);
            }
        } else {
            category.setVisibility(View.GONE);
        }

        helper.setText(R.id.item_book_title, item.getTitle())
                .setText(R.id.item_book_desc, item.getIntro());

        ImageView imageView = helper.getView(R.id.item_book_cover);
        // The cover gets a 16 dp corner radius through ScreenUtil, rather than through an outline
        // provider as in the other adapters.
        ScreenUtil.getInstance().setRadius(imageView, ScreenUtil.getInstance().dp2px(16));
        ImageLoader.getInstance().load(imageView, item.getCover());
    }

    /**
     * 绑定列表的广告占位布局
     */
    public final void bindAdvPlaceholder(BaseViewHolder helper, CartoonItem item) {

    }

    /**
     * 信息流广告
     */
    public final void bindExpressAd(BaseViewHolder helper, CartoonItem item) {
        if (item != null) {
            ExpressAdView view = helper.getView(R.id.express_ad);

            // The config comes from the global AdConfigManager. A null config or an empty ad code
            // stops before the view is set up.
            PostConfig adConfig = AdConfigManager.getInstance().getBannerConfig();
            if (adConfig == null || TextUtils.isEmpty(adConfig.getAd_code())) {
                return;
            }

            // For example, an available width of 1080 gives 1048.
            float adWidth = ScreenUtil.getInstance().getAvailableWidth() - 32.0F;

            view.setAdWidth(adWidth);
            view.setAdType(adConfig.getAd_type());
            view.setAdSource(adConfig.getAd_source());
            view.setAdPost(adConfig.getAd_code());
            view.loadAd();
        }
    }
}
