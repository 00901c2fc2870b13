/*
 * A horizontal bar of equally weighted MainTabItem cells, built from a list of MainTab. It records
 * which index is selected and tells a TabSelectedListener the old and new index on each click. The
 * visible highlight moves only through setTabs and setCurrentPosition.
 */
package com.global.car.index.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.global.car.index.entity.MainTab;

import java.util.ArrayList;
import java.util.List;

public class MainTabView extends LinearLayout {
    /**
     * Index into tabItems of the highlighted tab; setTabs only changes it when the default
     * position falls inside the list.
     */
    public int selectedPosition;
    public List<MainTabItem> tabItems;
    public TabSelectedListener tabSelectedListener;

    public MainTabView(Context context) {
        this(context, null);
    }

    public MainTabView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    public void setTabs(List<MainTab> tabList, int defaultPosition) {
        removeAllViews();
        if (tabList != null && tabList.size() > 0) {
            if (null == tabItems) {
                tabItems = new ArrayList<>();
            }
            tabItems.clear();
            for (int i = 0; i < tabList.size(); i++) {
                // MATCH_PARENT with weight 1 on every cell splits the bar's width equally; four
                // tabs, for example, take a quarter each.
                LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.weight = 1;
                MainTab tab = tabList.get(i);

                MainTabItem itemView = new MainTabItem(getContext());
                tabItems.add(itemView);
                // The tag holds this cell's index, which the click handler reads back.
                itemView.setTag(i);
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A click reports the change and records the new index but does not change
                        // any highlight itself.
                        int pos = (Integer) v.getTag();
                        if (tabSelectedListener != null) {
                            tabSelectedListener.onTabSelected(selectedPosition, pos);
                        }
                        selectedPosition = pos;
                    }
                });
                addView(itemView, params);
                itemView.setTab(tab);
                // Selected after setTab, so that a tab with network icons shows its selected one.
                if (i == defaultPosition) {
                    itemView.setTabSelected(true);
                    selectedPosition = i;
                }
            }
        }
    }

    public void setCurrentPosition(int position) {
        // Positions at or past the item count are ignored; a negative position is not checked here
        // and would fail in get. The old cell is cleared before the new one is set, so one cell
        // ends up highlighted.
        if (tabItems != null && tabItems.size() > position) {
            if (tabItems.size() > selectedPosition) {
                tabItems.get(selectedPosition).setTabSelected(false);
            }
            tabItems.get(position).setTabSelected(true);
            selectedPosition = position;
        }
    }

    public interface TabSelectedListener {
        void onTabSelected(int oldPosition, int newPosition);
    }

    public void setTabSelectedListener(TabSelectedListener tabSelectedListener) {
        this.tabSelectedListener = tabSelectedListener;
    }
}
