/*
 * Inflates its layout in the constructor and wires both buttons to a navigator that is read at tap
 * time. The owner can therefore call setNavigator at any point after construction, and updates the
 * next title with setNextChapterTitle.
 */
package com.global.car.cartoon.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.multiply.stylist.scabrous.R;

/**
 * Footer under a chapter's pages: the next chapter's title and the buttons for the previous and
 * the next chapter, handed to the navigator.
 */
public class ChapterFooterView extends LinearLayout {

    /**
     * footer_last calls lastChapter and footer_next calls nextChapter.
     */
    public interface ChapterNavigator {
        void lastChapter();

        void nextChapter();
    }

    public ChapterNavigator navigator;
    public final TextView nextTitleView;

    public ChapterFooterView(Context context) {
        super(context);
        View.inflate(context, R.layout.view_chapter_footer, this);
        nextTitleView = findViewById(R.id.footer_next_title);
        findViewById(R.id.footer_last).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a navigator is set, or after it is set back to null, a tap does nothing.
                if (navigator != null) {
                    navigator.lastChapter();
                }
            }
        });
        findViewById(R.id.footer_next).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (navigator != null) {
                    navigator.nextChapter();
                }
            }
        });
    }

    public void setNavigator(ChapterNavigator navigator) {
        this.navigator = navigator;
    }

    /**
     * Changes only the text; the buttons work whatever the title is.
     */
    public void setNextChapterTitle(String title) {
        nextTitleView.setText(title);
    }
}
