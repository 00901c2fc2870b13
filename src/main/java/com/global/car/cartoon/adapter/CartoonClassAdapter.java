/*
 * Shows a comic category page as a three-column grid of books, with ad rows mixed in. The
 * constructor works out one fixed cover height from the screen width and maps the item types to
 * layouts, and convert sends each row to its binder. When the adapter is attached to an
 * AppGridLayoutManager, a span lookup makes every non-book row fill the full width. Book rows set
 * their status icon from the user's VIP flag, and feed-ad rows read the global banner ad config.
 */
package com.global.car.cartoon.adapter;

import android.RoundOutlineProvider;
import android.UserManager;
import android.AdConfigManager;
import android.CartoonHelper;
import android.os.Build;
import android.ImageLoader;
import android.ScreenUtil;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.global.car.admi.entity.PostConfig;
import com.global.car.admi.photo.ExpressAdView;
import com.global.car.cartoon.entity.CartoonItem;
import com.global.car.model.AppGridLayoutManager;
import com.multiply.stylist.scabrous.R;

import java.util.List;

public class CartoonClassAdapter extends BaseMultiItemQuickAdapter<CartoonItem, BaseViewHolder> {

    /**
     * This height is computed once in the constructor from the screen width. It does not change if
     * the screen width changes later.
     */
    public final int itemCoverHeight;

    public CartoonClassAdapter(@Nullable List<CartoonItem> data) {
        super(data);

        // Takes the screen width minus 39 dp, splits it into three columns, then scales by 150/112
        // using integer arithmetic. For example, with a width of 1080 and 39 dp equal to 117 px:
        // 963 / 3 = 321, and 321 * 150 / 112 = 429.
        itemCoverHeight = (ScreenUtil.getInstance().getScreenWidth() - ScreenUtil.getInstance().dp2px(39)) / 3 * 150 / 112;

        addItemType(0, R.layout.item_recyler_unkonwn);
        addItemType(1, R.layout.item_cartoon_item_class);
        addItemType(2, R.layout.item_adv);

        addItemType(3, R.layout.item_adv_express);
    }

    @Override
    public void convert(BaseViewHolder helper, CartoonItem item) {
        if (item == null) {
            return;
        }
        // Type 0 has a layout but no case here, so those rows are shown as inflated.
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

    /**
     * 绑定漫画分类中每个item
     */
    public final void bindBookItem(BaseViewHolder helper, CartoonItem item) {
        if (item == null) {
            return;
        }
        helper.itemView.setTag(item);

        ImageView book_status = helper.getView(R.id.item_book_status);
        // The status icon depends only on whether the current user is a book VIP, not on the book.
        book_status.setImageResource(UserManager.getInstance().isBookVip() ? R.drawable.ic_vvvujj_status_tpkcc_vip : R.drawable.ic_nonl_status_hsflyh_noimal);

        View itemView = helper.getView(R.id.item_book_group);
        ViewGroup.LayoutParams itemParams = itemView.getLayoutParams();
        // The new height is written straight into the existing layout params without calling
        // setLayoutParams, so it takes effect at the next layout pass.
        itemParams.height = itemCoverHeight;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            itemView.setOutlineProvider(new RoundOutlineProvider(ScreenUtil.getInstance().dp2px(3)));
        }

        helper.setText(R.id.item_book_title, item.getTitle())
                .setText(R.id.item_book_category, CartoonHelper.getInstance().joinCategoryTitles(item.getCategory()));

        ImageView imageView = helper.getView(R.id.item_book_cover);
        // The status drawable is set on the cover first, and the loader then replaces it with the
        // cover image.
        imageView.setImageResource(UserManager.getInstance().isBookVip() ?
                R.drawable.ic_vvvujj_status_tpkcc_vip : R.drawable.ic_nonl_status_hsflyh_noimal);

        ImageLoader.getInstance().load(imageView, item.getCover());
    }

    /**
     * 绑定漫画分类列表的广告占位布局
     */
    public final void bindAdvPlaceholder(BaseViewHolder helper, CartoonItem item) {

    }

    /**
     * 信息流广告
     */
    public final void bindExpressAd(BaseViewHolder helper, CartoonItem item) {
        if (item != null) {
            ExpressAdView view = helper.getView(R.id.express_ad);

            // A missing config, or one with an empty ad code, returns before the view is set up,
            // so nothing is loaded.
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

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        // The lookup is installed only if an AppGridLayoutManager is already set on the
        // RecyclerView when the adapter is attached. A manager set afterwards gets no lookup.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();

        if (manager != null && manager instanceof AppGridLayoutManager) {
            AppGridLayoutManager layoutManager = (AppGridLayoutManager) manager;
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int itemViewType = getItemViewType(position);

                    // everything but a book item spans the full row
                    if (itemViewType != 1) {
                        return 3;
                    }

                    // A book takes 1 span, so a grid with 3 spans fits three books per row.
                    return 1;
                }
            });
        }
    }
}
