/*
 * Thickens the glyphs of a TextView by drawing them with fill and stroke, using a width that can
 * be read from XML. When the marquee attribute is set, the view always reports itself as focused,
 * so marquee scrolling can run.
 */
package com.anythink.adapter.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.anythink.adapter.R;

@SuppressLint("AppCompatCustomView")
public class TextView extends android.widget.TextView {

    /**
     * Stroke width used when the XML does not give one.
     */
    public float strokeWidth = 0.6f;
    public boolean marquee;

    public TextView(Context context) {
        this(context, null);
    }

    public TextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            // Attributes are read only for views inflated from XML; views built in code keep the
            // defaults.
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.TextView);
            strokeWidth = attributes.getFloat(R.styleable.TextView_textStorkeWidth, strokeWidth);
            marquee = attributes.getBoolean(R.styleable.TextView_textMarquee, false);
            attributes.recycle();
        }
    }

    // Reporting focus lets marquee text scroll without real focus.
    @Override
    public boolean isFocused() {
        return marquee;
    }

    @Override
    public void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        // The width is applied before each draw, so a value changed through setStrokeWidth shows
        // on the next redraw.
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        super.onDraw(canvas);
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
        // Requests a redraw so the new width takes effect.
        invalidate();
    }

}
