/*
 * Lists a comic's chapters and marks one of them as selected by comparing each chapter's id with
 * selectedId. The name colour shows, in order of priority, selected, then already read, then
 * default. A badge is hidden for free chapters, and each cover is loaded with rounded corners. The
 * constructor and setter keep selectedId non-null by storing an empty string in place of null or
 * empty input, and getSelectedId turns that empty value into "0".
 */
package com.global.car.cartoon.adapter;

import android.RoundOutlineProvider;
import android.graphics.Color;
import android.os.Build;
import android.ImageLoader;
import android.ScreenUtil;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.global.car.cartoon.entity.Chapter;
import com.multiply.stylist.scabrous.R;

import java.util.List;

public class CartoonChaptersAdapter extends BaseQuickAdapter<Chapter, BaseViewHolder> {

    public String selectedId;

    public CartoonChaptersAdapter(@Nullable List<Chapter> data, String selectedId) {
        super(R.layout.item_cartoon_chapters, data);
        // Storing "" instead of null lets convert call selectedId.equals safely. An empty id
        // matches no chapter unless a chapter's own id is empty.
        this.selectedId = TextUtils.isEmpty(selectedId) ? "" : selectedId;
    }

    @Override
    public void convert(BaseViewHolder helper, Chapter item) {
        if (item != null) {
            // The tag lets code that holds only the row view get the Chapter back through getTag.
            helper.itemView.setTag(item);

            TextView item_name = helper.getView(R.id.item_name);

            // The selected check is made before the read check, so a chapter that is both selected
            // and read still shows orange.
            item_name.setTextColor(selectedId.equals(item.getId()) ?
                    Color.parseColor("#FF7800") :
                    Color.parseColor("1".equals(item.getIs_read()) ? "#CCCCCC" : "#333333")
            );

            // The status badge is hidden only when getFree returns exactly "1". Any other value,
            // including null, shows it.
            helper.getView(R.id.item_status).setVisibility("1".equals(item.getFree()) ? View.GONE : View.VISIBLE);

            item_name.setText(item.getChapter_name());

            // Sets the row's selected state, which the layout can use for its selected look, from
            // the same id comparison that chooses the text colour.
            helper.getView(R.id.item_root_item).setSelected(selectedId.equals(item.getId()));

            ImageView item_cover = helper.getView(R.id.item_cover);
            // Outline providers exist only from Lollipop (API 21), so older devices get square
            // covers.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                item_cover.setOutlineProvider(new RoundOutlineProvider(ScreenUtil.getInstance().dp2px(3)));
            }
            ImageLoader.getInstance().load(item_cover, item.getChaptercover());
        }
    }

    public String getSelectedId() {
        // This writes "0" back into the field. After a call, rows are compared against "0" rather
        // than "" until setSelectedId is called again.
        if (TextUtils.isEmpty(selectedId)) {
            selectedId = "0";
        }
        return selectedId;
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = TextUtils.isEmpty(selectedId) ? "" : selectedId;
    }
}
