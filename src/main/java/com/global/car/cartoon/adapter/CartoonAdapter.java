/*
 * Binds the cartoon home page list, where each CartoonIndex row has an item type that picks both a
 * layout and a binder. The constructor maps the type numbers to layouts. convert then switches on
 * the same numbers and hands the row to one bind method. List rows pass the whole item to a custom
 * list view, banner rows pass its banners, and feed-ad rows configure an ExpressAdView from the
 * shared AdConfigManager. Type 8 rows only get a click handler.
 */
package com.global.car.cartoon.adapter;

import android.AdConfigManager;
import android.Navigator;
import android.ScreenUtil;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.global.car.admi.entity.PostConfig;
import com.global.car.admi.photo.ExpressAdView;
import com.global.car.cartoon.entity.CartoonIndex;
import com.global.car.cartoon.view.CartoonBanner;
import com.global.car.cartoon.view.CartoonsHorizontal;
import com.global.car.cartoon.view.CartoonsVertical;
import com.global.car.cartoon.view.CartoonsVerticalBig;
import com.global.car.cartoon.view.CartoonsVerticalGrid;
import com.multiply.stylist.scabrous.R;

import java.util.List;

public class CartoonAdapter extends BaseMultiItemQuickAdapter<CartoonIndex, BaseViewHolder> {

    public CartoonAdapter(List<CartoonIndex> data) {
        super(data);
        // The numbers here must match the cases in convert. A type that has a layout but no case,
        // such as 0, is shown exactly as inflated, with no data bound.
        addItemType(0, R.layout.item_recyler_unkonwn);
        addItemType(1, R.layout.item_cartoon_list_hor);
        addItemType(2, R.layout.item_cartoon_list_ver2);
        addItemType(3, R.layout.item_cartoon_list_ver1);
        addItemType(4, R.layout.item_cartoon_ver_big);
        addItemType(5, R.layout.item_index_adv);
        addItemType(6, R.layout.item_adv_express);
        addItemType(7, R.layout.item_cartoon_banner);
        addItemType(8, R.layout.item_cartoon_bixue);
    }

    @Override
    public void convert(BaseViewHolder helper, CartoonIndex item) {
        // A null row is skipped, so its recycled view keeps whatever the previous bind left in it.
        if (item == null) {
            return;
        }
        switch (item.getItemType()) {
            case 1:
                bindHorizontalBooks(helper, item);
                break;
            case 2:
                bindVerticalGridBooks(helper, item);
                break;
            case 3:
                bindVerticalBooks(helper, item);
                break;
            case 4:
                bindVerticalBigBooks(helper, item);
                break;
            case 5:
                bindIndexAdv(helper, item);
                break;
            case 6:
                bindExpressAd(helper, item);
                break;
            case 7:
                bindBanner(helper, item);
                break;
            case 8:
                bindJumpClick(helper, item);
                break;
        }
    }

    /**
     * 绑定水平漫画列表
     */
    public final void bindHorizontalBooks(BaseViewHolder helper, CartoonIndex item) {
        // All four list binders look up the same id, item_books, but cast it to different view
        // classes. Each type's layout must therefore hold the matching class under that id, or the
        // cast fails at bind time.
        CartoonsHorizontal view = helper.getView(R.id.item_books);
        view.setBooks(item);
    }

    /**
     * 绑定竖向多列的漫画列表
     */
    public final void bindVerticalGridBooks(BaseViewHolder helper, CartoonIndex item) {
        CartoonsVerticalGrid view = helper.getView(R.id.item_books);
        view.setBooks(item);
    }

    /**
     * 绑定竖向单列的漫画列表
     */
    public final void bindVerticalBooks(BaseViewHolder helper, CartoonIndex item) {
        CartoonsVertical view = helper.getView(R.id.item_books);
        view.setBooks(item);
    }

    /**
     * 绑定竖向大图模式的列表
     */
    public final void bindVerticalBigBooks(BaseViewHolder helper, CartoonIndex item) {
        CartoonsVerticalBig view = helper.getView(R.id.item_books);
        view.setBooks(item);
    }


    /**
     * 绑定首页广告
     */
    public final void bindIndexAdv(BaseViewHolder helper, CartoonIndex item) {

    }

    /**
     * 信息流广告
     */
    public final void bindExpressAd(BaseViewHolder helper, CartoonIndex item) {
        if (item != null) {
            ExpressAdView view = helper.getView(R.id.express_ad);

            // The config is read from the global AdConfigManager on every bind, not from the item.
            // If there is no config or its ad code is empty, the method returns before any setter
            // runs, and the view is left as it was.
            PostConfig adConfig = AdConfigManager.getInstance().getBannerConfig();
            if (adConfig == null || TextUtils.isEmpty(adConfig.getAd_code())) {
                return;
            }

            // For example, an available width of 1080 gives an ad width of 1048.
            float adWidth = ScreenUtil.getInstance().getAvailableWidth() - 32.0F;

            view.setAdWidth(adWidth);
            view.setAdType(adConfig.getAd_type());
            view.setAdSource(adConfig.getAd_source());
            view.setAdPost(adConfig.getAd_code());
            // loadAd is called last, after the width, type, source and code have all been set on
            // the view.
            view.loadAd();
        }
    }

    /**
     * 漫画主页的导航
     */
    public final void bindBanner(BaseViewHolder helper, CartoonIndex item) {
        CartoonBanner view = helper.getView(R.id.item_banners);
        // Only the item's banner list reaches the view. Nothing else on the CartoonIndex is used
        // for this row type.
        view.setNewData(item.getBanners());
    }

    /**
     * 页面跳转
     */
    public final void bindJumpClick(BaseViewHolder helper, final CartoonIndex item) {
        // A new listener replaces the old one on every bind, so a recycled row never keeps a stale
        // handler. The click ignores the item and always opens the same fixed in-app jump URL
        // through Navigator.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openUrl("huayan://jump?type=102");
            }
        });
    }

    public void refresh() {

    }

    public void release() {

    }
}
