/*
 * Draws its text with both fill and stroke so glyphs look heavier. The stroke width comes from the
 * textStorkeWidth attribute or setStrokeWidth, and defaults to 0.6. isFocused reports the
 * textMarquee attribute instead of real focus, and TextView runs marquee scrolling only for a
 * focused or selected view.
 */
package com.global.car.cartoon.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.global.car.R;

public class BoldTextView extends AppCompatTextView {

    public boolean focused;
    /**
     * Used when the XML gives no textStorkeWidth, or when the view is built in code without
     * attributes.
     */
    public float strokeWidth = 0.6f;

    public BoldTextView(Context context) {
        this(context, null);
    }

    public BoldTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BoldTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {

            // Attributes are read only when inflated from XML, and the TypedArray is recycled once
            // both values are copied out.
            TypedArray array =  context.obtainStyledAttributes(attrs, R.styleable.BoldTextView);

            strokeWidth = array.getFloat(R.styleable.BoldTextView_textStorkeWidth, strokeWidth);
            focused = array.getBoolean(R.styleable.BoldTextView_textMarquee, false);

            array.recycle();
        }
    }

    @Override
    public boolean isFocused() {
        // Returns the textMarquee flag, so the view can claim focus it does not have and keep its
        // marquee running.
        return focused;
    }

    @Override
    public void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        // The stroke and style are set on the shared TextPaint before super.onDraw, so the text is
        // drawn with them on every frame.
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        super.onDraw(canvas);
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
        // invalidate() is needed because the width is applied only in onDraw.
        invalidate();
    }
}
