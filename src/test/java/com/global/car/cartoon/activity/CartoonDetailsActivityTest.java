/*
 * Tests `CartoonDetailsActivity` for book "1" against the backend's data. They check what the
 * screen binds and that like and follow clicks are kept by the server, seen by opening the screen
 * again. They also check that destroying it removes its `ObserverManager` observer and drops the
 * recommendation presenter, and that chapters and the last-read link start `CartoonImageActivity`
 * with the next chapter's extras. The chapter dialog must list every chapter, open nothing for a
 * locked one and link to `ChapterMoreActivity`. After each click that calls the server, `runUntil`
 * waits for `presenter.isLoading()` to turn false before asserting.
 */
package com.global.car.cartoon.activity;

import android.ChapterSelectDialog;
import android.ObserverManager;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.global.car.cartoon.entity.ChapterInfo;
import com.global.car.cartoon.view.RecommendCartoons;
import com.google.gson.Gson;
import com.multiply.stylist.scabrous.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.global.car.TestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A book's details: what it shows, like and follow, reading a chapter and the chapter-select dialog. */
@RunWith(RobolectricTestRunner.class)
public class CartoonDetailsActivityTest extends ScreenTestBase {

    /**
     * Casts the found view to `TextView`; it throws if the id is missing or names another kind of
     * view.
     */
    private static String text(CartoonDetailsActivity details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    @Test
    public void detailsShowTheBookAndLikeAndFollowToggleOnTheServer() throws Exception {
        CartoonDetailsActivity details = openDetails("1");
        assertEquals("星海旅人", text(details, R.id.tv_name));
        // The like count with its suffix. The server's 1280 becomes 1281 after one like.
        assertEquals("1280 赞", text(details, R.id.tv_like));
        assertEquals(4, details.chaptersAdapter.getData().size());
        assertEquals(2, ((RecyclerView) details.findViewById(R.id.chat_recycler)).getAdapter().getItemCount());
        ViewGroup categories = details.findViewById(R.id.categorys);
        assertEquals(2, categories.getChildCount());
        assertEquals("奇幻", ((TextView) categories.getChildAt(0)).getText().toString());

        // Like and follow are clicked one after the other, waiting for each request to finish, so
        // the second click is not made while the first is still in flight.
        details.findViewById(R.id.btn_like).performClick();
        runUntil(() -> !details.presenter.isLoading());
        details.findViewById(R.id.btn_follow).performClick();
        runUntil(() -> !details.presenter.isLoading());
        // Drawables cannot be compared directly, so the follow icon is checked through the
        // resource id Robolectric records as its source.
        assertEquals(R.drawable.ic_ghzwho_myliz_follow,
                shadowOf(((ImageView) details.findViewById(R.id.ic_follow_status)).getDrawable()).getCreatedFromResId());

        // A new screen reads the state back from the server: `user_up` and `follow` are "1", and
        // the like count has gone from 1280 to 1281.
        CartoonDetailsActivity again = openDetails("1");
        assertEquals("1", again.details.getUser_up());
        assertEquals("1", again.details.getFollow());
        assertEquals("1281 赞", text(again, R.id.tv_like));

        // A second like toggles it off again, which a third opening reads as `user_up` "0".
        again.findViewById(R.id.btn_like).performClick();
        runUntil(() -> !again.presenter.isLoading());
        assertEquals("0", openDetails("1").details.getUser_up());
    }

    @Test
    public void closingTheDetailsLeavesTheBusAndReleasesTheRecommendations() throws Exception {
        // `ObserverManager` is a singleton that may still hold observers from earlier tests, so
        // only the change from this count is checked.
        int observers = ObserverManager.getInstance().observable.countObservers();
        ActivityController<CartoonDetailsActivity> screen = Robolectric.buildActivity(CartoonDetailsActivity.class,
                new Intent().putExtra("id", "1")).setup();
        RecommendCartoons recommend = screen.get().findViewById(R.id.recommend);
        // The count is checked only after the recommendations have loaded.
        runUntil(() -> recommend.hasData());
        assertEquals(observers + 1, ObserverManager.getInstance().observable.countObservers());

        // Destroying the screen brings the count back to the starting value and sets the view's
        // `presenter` to null.
        screen.pause().stop().destroy();
        assertEquals(observers, ObserverManager.getInstance().observable.countObservers());
        assertNull(recommend.presenter);
    }

    @Test
    public void aFreeChapterOpensTheReaderAndTheLastReadOneReopensIt() throws Exception {
        CartoonDetailsActivity details = openDetails("1");
        // Chapter 101 is free, so tapping its row starts the reader at once.
        tapRow(details.findViewById(R.id.chapter_recycler), "101");
        Intent reader = awaitStarted();
        assertEquals(CartoonImageActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("1", reader.getStringExtra("id"));
        // The reader is handed the following chapter, 102, and its title as extras.
        assertEquals("102", reader.getStringExtra("next_id"));
        assertEquals("第2话 星门", reader.getStringExtra("next_title"));
        // The `chapters` extra is a `ChapterInfo` serialized with Gson. Parsing it back gives 3
        // entries, while the details list holds 4.
        assertEquals(3, new Gson().fromJson(reader.getStringExtra("chapters"), ChapterInfo.class).getList().size());

        // After reading 101, the last-read link on a newly opened screen starts the reader with
        // the same `next_id` 102.
        openDetails("1").findViewById(R.id.tv_last_chapter).performClick();
        Intent resumed = awaitStarted();
        assertEquals(CartoonImageActivity.class.getName(), resumed.getComponent().getClassName());
        assertEquals("102", resumed.getStringExtra("next_id"));
    }

    @Test
    public void theChapterDialogListsEveryChapterAndALockedOneStaysLocked() throws Exception {
        CartoonDetailsActivity details = openDetails("1");
        details.findViewById(R.id.btn_chapter).performClick();
        // `getLatestDialog` returns the dialog shown last; the cast assumes `btn_chapter` showed a
        // `ChapterSelectDialog`.
        ChapterSelectDialog dialog = (ChapterSelectDialog) ShadowDialog.getLatestDialog();
        assertEquals(4, dialog.adapter.getItemCount());
        // Tapping locked chapter 103 moves the selection to it, but the server answers 4000 and no
        // screen starts.
        tapRow(dialog.findViewById(R.id.dialog_chapter_recycler), "103");
        runUntil(() -> !details.presenter.isLoading());
        assertEquals("103", details.chaptersAdapter.getSelectedId());
        assertNothingOpens(details);
        assertEquals(4000, serverCode("api/chapters?book_id=1&chapter_id=103"));

        // The dialog is opened again, and its "more" entry starts `ChapterMoreActivity` with the
        // book's id and title.
        details.findViewById(R.id.btn_chapter).performClick();
        ((ChapterSelectDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.dialog_chapter_more).performClick();
        Intent more = awaitStarted();
        assertEquals(ChapterMoreActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("1", more.getStringExtra("id"));
        assertEquals("星海旅人", more.getStringExtra("title"));
    }
}
