package com.global.car.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.multiply.stylist.scabrous.R;

/**
 * Title bar of the list screens: a back button and the title.
 */
public class TitleView extends LinearLayout {

    /**
     * A class, not an interface, because the screens call super.onTitleClick(v) / super.onBackClick(v);
     * each screen overrides one of the two, and a tap on back runs both.
     */
    public static class TitleClickListener {
        public void onTitleClick(View v) {
        }

        public void onBackClick(View v) {
        }
    }

    public final TextView titleText;

    public TitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.view_title, this);
        titleText = findViewById(R.id.title_text);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setOnTitleClickListener(final TitleClickListener listener) {
        findViewById(R.id.title_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBackClick(v);
                listener.onTitleClick(v);
            }
        });
    }
}
