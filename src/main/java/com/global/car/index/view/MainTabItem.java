/*
 * A single bottom-tab cell, inflated from its own layout, showing a label and an icon. setTab
 * picks the icon source: local drawables chosen by target id when either network icon url is
 * empty, or else a pair of network urls that setTabSelected swaps between.
 */
package com.global.car.index.view;

import android.content.Context;
import android.ImageLoader;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.global.car.index.entity.MainTab;
import com.multiply.stylist.scabrous.R;

public class MainTabItem extends LinearLayout {

    public MainTabItem(Context context) {
        this(context, null);
    }

    public MainTabItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainTabItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.o_view_main_tab_item_layout, this);
    }

    /**
     * Uses the fixed drawable for the target id and leaves the stored icon urls untouched.
     */
    public void setTextAndTargetIcon(String text, String targetId) {
        TextView textView = findViewById(R.id.view_tab_text);
        textView.setText(text);
        setTargetIdIcon(targetId);
    }

    public void setTextAndNetIcons(String text, String normalIcon, String selectIcon) {
        TextView textView = findViewById(R.id.view_tab_text);
        textView.setText(text);
        // Both urls are stored before loading so that setTabSelected can later switch between
        // them; the normal icon is shown first.
        this.normalIconUrl = normalIcon;
        this.selectedIconUrl = selectIcon;
        setNetNormalIcon(normalIcon);
    }

    public void setLocaIcon(@DrawableRes int resId) {
        ImageView iconView = findViewById(R.id.view_tab_icon);
        iconView.setImageResource(resId);
    }

    public void setNetNormalIcon(String url) {
        // Also overwrites normalIconUrl, so a later unselect loads this url.
        this.normalIconUrl = url;
        ImageView iconView = findViewById(R.id.view_tab_icon);
        ImageLoader.getInstance().loadImage(iconView, url);
    }

    public void setNetTextIcon(String text) {
        TextView textView = findViewById(R.id.view_tab_text);
        textView.setText(text);
    }

    public String normalIconUrl;
    public String selectedIconUrl;

    public void setTab(MainTab mainTab) {
        // Network icons need both urls; if either is empty, both are ignored and the target id
        // picks a local icon.
        if (TextUtils.isEmpty(mainTab.getNormal_icon()) || TextUtils.isEmpty(mainTab.getSelect_icon())) {
            setTextAndTargetIcon(mainTab.getText(), mainTab.getTarget_id());
        } else {
            setTextAndNetIcons(mainTab.getText(), mainTab.getNormal_icon(), mainTab.getSelect_icon());
        }
    }

    public void setTabSelected(boolean selected) {
        TextView textView = findViewById(R.id.view_tab_text);
        textView.setSelected(selected);
        // Same both-urls rule as setTab: with both stored, the icon is reloaded from the matching
        // url; otherwise the icon view only gets its selected state, leaving any visual change to
        // its drawable.
        if (!TextUtils.isEmpty(normalIconUrl) && !TextUtils.isEmpty(selectedIconUrl)) {
            ImageView iconView = findViewById(R.id.view_tab_icon);
            ImageLoader.getInstance().loadImage(iconView, selected ? selectedIconUrl : normalIconUrl);
        } else {
            ImageView iconView = findViewById(R.id.view_tab_icon);
            iconView.setSelected(selected);
        }
    }

    public void setTargetIdIcon(String targetId) {
        ImageView iconView = findViewById(R.id.view_tab_icon);
        // A switch on a String throws NullPointerException for a null targetId. For example, "3"
        // gives the collect selector, while an unlisted id such as "9" falls to the index
        // selector.
        switch (targetId) {
            case "1":
                iconView.setImageResource(R.drawable.tab_index_selector);
                break;
            case "2":
                iconView.setImageResource(R.drawable.tab_welfare_selector);
                break;
            case "3":
                iconView.setImageResource(R.drawable.tab_collect_selector);
                break;
            case "4":
                iconView.setImageResource(R.drawable.tab_mine_selector);
                break;
            default:
                iconView.setImageResource(R.drawable.tab_index_selector);
                break;
        }
    }
}
