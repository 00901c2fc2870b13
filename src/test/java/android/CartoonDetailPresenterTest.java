/*
 * Drives CartoonDetailPresenter against the test backend through the recording view. Each load's
 * result is the last call the view recorded. The tests cover the book's details, a free and a
 * locked chapter, and the like and follow calls read back through the details.
 */
package android;

import com.global.car.cartoon.entity.CartoonDetails;
import com.global.car.cartoon.entity.ChapterInfo;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** The detail screen's loads: the book, a chapter from its list, and the like and follow buttons. */
public class CartoonDetailPresenterTest extends BackendCase {

    private final CartoonDetailPresenter presenter = new CartoonDetailPresenter();

    /**
     * Fails the test unless the answer was showDetails; the details object is the recorded call's
     * second element.
     */
    private CartoonDetails details(String bookId) throws Exception {
        Object[] answer = answerTo(() -> presenter.loadDetails(bookId));
        assertEquals("showDetails", answer[0]);
        return (CartoonDetails) answer[1];
    }

    @Test
    public void detailsShowTheBookWithItsChapters() throws Exception {
        presenter.attachView(view);
        CartoonDetails details = details("1");
        assertEquals("星海旅人", details.getTitle());
        assertEquals("0", details.getFollow());
        assertEquals(4, details.getChapters().size());
        // The third chapter is marked not free. The test below asks for chapter "103" at index 2
        // and is refused.
        assertEquals("0", details.getChapters().get(2).getFree());
    }

    @Test
    public void anUnknownBookShowsTheServersCodeAndMessage() throws Exception {
        presenter.attachView(view);
        assertArrayEquals(new Object[]{"showErrorView", -1, "漫画不存在"}, answerTo(() -> presenter.loadDetails("99")));
    }

    @Test
    public void aFreeChapterShowsItsPagesAndALockedOneAsksForAnUnlock() throws Exception {
        presenter.attachView(view);
        Object[] free = answerTo(() -> presenter.loadChapters("1", "101", 0));
        assertEquals("showChapters", free[0]);
        assertEquals(3, ((ChapterInfo) free[1]).getList().size());
        assertEquals("102", ((ChapterInfo) free[1]).getNext_chapter_id());

        // A locked chapter comes back as the five-element showErrorView answer. It carries the
        // server's code 4000 and message, plus the book and chapter ids that were asked for.
        assertArrayEquals(new Object[]{"showErrorView", 4000, "该章节需要解锁", "1", "103"},
                answerTo(() -> presenter.loadChapters("1", "103", 2)));
    }

    @Test
    public void likeAndFollowToggleTheUsersStateOnTheServer() throws Exception {
        presenter.attachView(view);
        assertArrayEquals(new Object[]{"likeSuccess"}, answerTo(() -> presenter.likeCartoon("1")));
        assertArrayEquals(new Object[]{"followSuccess"}, answerTo(() -> presenter.followCartoon("1")));
        CartoonDetails details = details("1");
        assertEquals("1", details.getUser_up());
        assertEquals("1", details.getFollow());

        // A second follow turns the flag back to "0", showing that the call toggles rather than
        // sets.
        answerTo(() -> presenter.followCartoon("1"));
        assertEquals("0", details("1").getFollow());
    }
}
