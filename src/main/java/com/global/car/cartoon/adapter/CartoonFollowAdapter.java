/*
 * Shows followed comics as cover cards. The constructor computes one cover height from the screen
 * width, and every row's cover container is set to that height. Each card gets a VIP-based status
 * icon, a title and a cover loaded through ImageLoader, with 3 dp rounded corners on API 21 and
 * above.
 */
package com.global.car.cartoon.adapter;

import android.RoundOutlineProvider;
import android.UserManager;
import android.os.Build;
import android.ImageLoader;
import android.ScreenUtil;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.global.car.cartoon.entity.CartoonItem;
import com.multiply.stylist.scabrous.R;

import java.util.List;

public class CartoonFollowAdapter extends BaseQuickAdapter<CartoonItem, BaseViewHolder> {

    public final int coverHeight;

    public CartoonFollowAdapter(@Nullable List<CartoonItem> data) {
        super(R.layout.item_cartoon_item_follow, data);

        // Takes the screen width minus 76 dp and divides it by three, then sets the height to
        // 140/100 of that width, using integer division. For example, with a width of 1080 and 76
        // dp equal to 228 px: 852 / 3 = 284, and 284 * 140 / 100 = 397.
        int coverWidth = (ScreenUtil.getInstance().getScreenWidth() - ScreenUtil.getInstance().dp2px(76)) / 3;
        coverHeight = coverWidth * 140 / 100;
    }

    @Override
    public void convert(BaseViewHolder helper, CartoonItem item) {
        // A null item returns before anything is bound, so the recycled card keeps its previous
        // content.
        if (item == null) {
            return;
        }
        // The tag lets code that holds only the card view get the CartoonItem back through getTag.
        helper.itemView.setTag(item);

        ImageView book_status = helper.getView(R.id.item_book_status);
        // The same VIP check picks the drawable for both the status icon and the cover's first
        // image.
        book_status.setImageResource(UserManager.getInstance().isBookVip() ? R.drawable.ic_vvvujj_status_tpkcc_vip : R.drawable.ic_nonl_status_hsflyh_noimal);

        View itemView = helper.getView(R.id.item_book_group);

        ViewGroup.LayoutParams itemParams = itemView.getLayoutParams();
        // The height is changed on the existing params object, so every recycled card takes the
        // shared height at its next layout.
        itemParams.height = coverHeight;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            itemView.setOutlineProvider(new RoundOutlineProvider(ScreenUtil.getInstance().dp2px(3)));
        }

        helper.setText(R.id.item_book_title, item.getTitle());

        ImageView imageView = helper.getView(R.id.item_book_cover);
        imageView.setImageResource(UserManager.getInstance().isBookVip() ?
                R.drawable.ic_vvvujj_status_tpkcc_vip : R.drawable.ic_nonl_status_hsflyh_noimal);

        // The loader replaces the status drawable that was set on the cover just above.
        ImageLoader.getInstance().load(imageView, item.getCover());
    }
}
