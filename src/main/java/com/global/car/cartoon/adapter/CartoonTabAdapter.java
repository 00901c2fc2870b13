/*
 * Shows a row of string tabs in which every label uses selectedColor. Only the tab at
 * selectedPosition is bold and has a coloured indicator; the others get a transparent one. The
 * setters only store values, so the adapter must be notified before the rows show a change.
 */
package com.global.car.cartoon.adapter;

import android.RoundOutlineProvider;
import android.graphics.Color;
import android.os.Build;
import android.ScreenUtil;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.multiply.stylist.scabrous.R;

import java.util.List;

public class CartoonTabAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * This must be a colour string that Color.parseColor accepts, because it is parsed on every
     * bind.
     */
    public String selectedColor = "#AE4065";

    /**
     * Holds an adapter position. It starts at 0, so the first tab is selected until this is
     * changed.
     */
    public int selectedPosition = 0;

    public CartoonTabAdapter(@Nullable List<String> data) {
        super(R.layout.item_cartoon_tab_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        helper.itemView.setTag(item);

        TextView item_text = helper.getView(R.id.item_text);
        View item_indicator = helper.getView(R.id.item_indicator);

        item_text.setTextColor(Color.parseColor(selectedColor));
        item_text.setText(item);
        // getAdapterPosition gives the row's current position, which is compared with
        // selectedPosition for both the bold text and the indicator colour.
        item_text.getPaint().setFakeBoldText(selectedPosition == helper.getAdapterPosition());
        item_indicator.setBackgroundColor(Color.parseColor(selectedPosition == helper.getAdapterPosition() ? selectedColor : "#00000000"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            item_indicator.setOutlineProvider(new RoundOutlineProvider(ScreenUtil.getInstance().dp2px(2)));
        }
    }

    /**
     * This only stores the value, so a notify call is needed to restyle the tab that was selected
     * before and the new one.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setSelectedColor(String selectedColor) {
        this.selectedColor = selectedColor;
    }
}
