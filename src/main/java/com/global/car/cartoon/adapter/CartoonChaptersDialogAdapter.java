/*
 * Shows a comic's chapters inside a dialog. Each row gets a name coloured by selection or read
 * state, a badge that is hidden for free chapters, a rounded cover and the chapter's add time.
 * selectedId is normalised to "" so the equals calls in convert never meet null. The selection
 * changes only the text colour; the row itself gets no selected state.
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

public class CartoonChaptersDialogAdapter extends BaseQuickAdapter<Chapter, BaseViewHolder> {

    public String selectedId;

    public CartoonChaptersDialogAdapter(@Nullable List<Chapter> data, String selectedId) {
        super(R.layout.item_cartoon_dialog_chapters, data);
        this.selectedId = TextUtils.isEmpty(selectedId) ? "" : selectedId;
    }

    @Override
    public void convert(BaseViewHolder helper, Chapter item) {
        if (item != null) {
            // The tag exposes the Chapter to code that holds only the row view.
            helper.itemView.setTag(item);

            TextView item_name = helper.getView(R.id.item_name);

            // The selected colour wins over the read colour, and a read chapter (is_read "1") gets
            // the light grey.
            item_name.setTextColor(selectedId.equals(item.getId()) ? Color.parseColor("#FF7800") : Color.parseColor("1".equals(item.getIs_read()) ? "#CCCCCC" : "#333333"));

            // The badge is hidden only for a free value of exactly "1".
            helper.getView(R.id.item_status).setVisibility("1".equals(item.getFree()) ? View.GONE : View.VISIBLE);

            item_name.setText(item.getChapter_name());

            ImageView item_cover = helper.getView(R.id.item_cover);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                item_cover.setOutlineProvider(new RoundOutlineProvider(ScreenUtil.getInstance().dp2px(3)));
            }

            ((TextView) helper.getView(R.id.item_duration)).setText(item.getAddtime());

            ImageLoader.getInstance().load(item_cover, item.getChaptercover());
        }
    }

    /**
     * Changing this does not redraw existing rows by itself. The adapter has to be notified before
     * the new colour shows.
     */
    public void setSelectedId(String selectedId) {
        this.selectedId = TextUtils.isEmpty(selectedId) ? "" : selectedId;
    }
}
