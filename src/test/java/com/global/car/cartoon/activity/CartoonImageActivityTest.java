/*
 * Reaches the reader the way a user does, through the details screen's free chapter 101. It checks
 * the reader's pages and its footer's next-chapter title, and that the footer starts a reader for
 * chapter 102. On 102, the footer opens nothing because the server refuses chapter 103.
 */
package com.global.car.cartoon.activity;

import android.content.Intent;

import com.multiply.stylist.scabrous.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.global.car.TestSupport.runUntil;
import static org.junit.Assert.assertEquals;

/** The reader: a chapter's pages, its footer, the next chapter, and a locked next chapter. */
@RunWith(RobolectricTestRunner.class)
public class CartoonImageActivityTest extends ScreenTestBase {

    /**
     * The reader is built from the intent that the details screen itself started, so it gets the
     * same extras a tap passes.
     */
    private CartoonImageActivity readFirstChapter() throws Exception {
        CartoonDetailsActivity details = openDetails("1");
        tapRow(details.findViewById(R.id.chapter_recycler), "101");
        return open(CartoonImageActivity.class, awaitStarted());
    }

    @Test
    public void readerShowsThePagesAndItsFooterOpensTheNextChapterUntilALockedOne() throws Exception {
        CartoonImageActivity reader = readFirstChapter();
        assertEquals(3, reader.adapter.getData().size());
        assertEquals("第2话 星门", reader.footerView.nextTitleView.getText().toString());

        reader.footerView.findViewById(R.id.footer_next).performClick();
        Intent next = awaitStarted();
        assertEquals(CartoonImageActivity.class.getName(), next.getComponent().getClassName());
        // The second reader is handed 103 as the chapter after it.
        assertEquals("103", next.getStringExtra("next_id"));
        CartoonImageActivity second = open(CartoonImageActivity.class, next);
        assertEquals(3, second.adapter.getData().size());
        assertEquals("第3话 流浪港", second.footerView.nextTitleView.getText().toString());

        // Chapter 103 is locked: the server answers 4000, no reward is granted, and nothing opens.
        second.footerView.findViewById(R.id.footer_next).performClick();
        // Waits for the footer's request to end before checking that nothing was started.
        runUntil(() -> !second.presenter.isLoading());
        assertNothingOpens(second);
        assertEquals(4000, serverCode("api/reader/chapter?book_id=1&chapter_id=103&type=2"));
    }
}
