/*
 * Builds a selectable chip whose background swaps between two rounded drawables by selected state.
 * Colour, radius and stroke come from setters after construction. Radius and stroke go to both
 * drawables so the shape stays the same when selection changes; each colour setter changes only
 * one drawable.
 */
package com.global.car.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.AppCompatTextView;

/**
 * A chip: text on a rounded, stroked background, with its own colour for the selected state.
 */
public class CartoonTextView extends AppCompatTextView {

    public final GradientDrawable normalBackground = new GradientDrawable();
    public final GradientDrawable selectedBackground = new GradientDrawable();
    public int strokeWidth;
    public int strokeColor;

    public CartoonTextView(Context context) {
        super(context);
        StateListDrawable background = new StateListDrawable();
        // The selected entry must come before the empty state set, because a StateListDrawable
        // picks the first entry that matches and an empty set matches every state.
        background.addState(new int[]{android.R.attr.state_selected}, selectedBackground);
        background.addState(new int[]{}, normalBackground);
        setBackground(background);
    }

    public void setBackGroundColor(int color) {
        normalBackground.setColor(color);
    }

    public void setBackGroundSelectedColor(int color) {
        selectedBackground.setColor(color);
    }

    public void setRadius(int radius) {
        normalBackground.setCornerRadius(radius);
        selectedBackground.setCornerRadius(radius);
    }

    public void setStroke(int width) {
        strokeWidth = width;
        applyStroke();
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        applyStroke();
    }

    /**
     * GradientDrawable.setStroke takes width and colour together, so both are kept in fields. Each
     * setter updates one field and reapplies the pair; until the other is set, that one is the
     * field's default 0.
     */
    public final void applyStroke() {
        normalBackground.setStroke(strokeWidth, strokeColor);
        selectedBackground.setStroke(strokeWidth, strokeColor);
    }
}
