/*
 * Inflates the setting-row layout into this LinearLayout and keeps its two text views, so callers
 * fill the title and the right-hand value through the two setters.
 */
package com.global.car.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.multiply.stylist.scabrous.R;

/**
 * A settings row: the title on the left and a value on the right.
 */
public class SettingItemLayout extends LinearLayout {

    public final TextView titleView;
    public final TextView moreTitleView;

    public SettingItemLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // With this as root, the layout's views become children here. The two lookups below depend
        // on that order and would find nothing before it.
        View.inflate(context, R.layout.view_setting_item, this);
        titleView = findViewById(R.id.setting_title);
        moreTitleView = findViewById(R.id.setting_more_title);
    }

    public void setItemTitle(String title) {
        titleView.setText(title);
    }

    public void setItemMoreTitle(String title) {
        moreTitleView.setText(title);
    }
}
