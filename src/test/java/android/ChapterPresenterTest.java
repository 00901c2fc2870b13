/*
 * Shows the reader's chapter load refused for a locked chapter, then accepted once
 * UserManager.request has unlocked it for this user. The unlock uses the unlock ad code and
 * reports through ErrorCallback, and the test waits for its success before loading again.
 */
package android;

import com.global.car.cartoon.entity.ChapterInfo;

import org.junit.Test;

import static com.global.car.TestSupport.runUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** The reader's next-chapter load, and the unlock the reader asks for when the server refuses a locked chapter. */
public class ChapterPresenterTest extends BackendCase {

    private final ChapterPresenter presenter = new ChapterPresenter();

    @Test
    public void aLockedChapterLoadsOnceTheUserUnlockedIt() throws Exception {
        presenter.attachView(view);
        Object[] free = answerTo(() -> presenter.loadChapter("1", "102"));
        assertEquals("showBookChapters", free[0]);
        assertEquals("103", ((ChapterInfo) free[1]).getNext_chapter_id());

        assertArrayEquals(new Object[]{"showErrorView", 4000, "该章节需要解锁", "1", "103"},
                answerTo(() -> presenter.loadChapter("1", "103")));

        final Object[] unlocked = new Object[1];
        // onError throws, turning a refused unlock into an AssertionError rather than a silent
        // wait in runUntil.
        UserManager.getInstance().request("1", "103", AdConfig.unlockAdCode, "0", new ErrorCallback() {
            @Override
            public void onSuccess(Object data) {
                unlocked[0] = data;
            }

            @Override
            public void onError(int code, String msg) {
                throw new AssertionError("unlock refused: " + code + " " + msg);
            }
        });
        runUntil(() -> unlocked[0] != null);

        Object[] pages = answerTo(() -> presenter.loadChapter("1", "103"));
        assertEquals("showBookChapters", pages[0]);
        // The unlocked chapter now returns its four pages through the same showBookChapters answer
        // as a free one.
        assertEquals(4, ((ChapterInfo) pages[1]).getList().size());
    }
}
