/*
 * Opens the three list screens with Intent extras and checks the ids each adapter holds, in the
 * order the backend returns them. It also checks the paging state after a load-more that returns
 * nothing. For the topic list it checks that a failed refresh keeps the loaded pages, and that a
 * row tap starts `CartoonDetailsActivity` with that book's id. Each check that follows a request
 * first waits with `runUntil` on the adapter's data or the presenter's `isLoading()`.
 */
package com.global.car.cartoon.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.global.car.cartoon.entity.CartoonItem;
import com.multiply.stylist.scabrous.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;

import static com.global.car.TestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The "more" lists: a home section's topic list, a category's list with its sort tabs, and the titles list. */
@RunWith(RobolectricTestRunner.class)
public class CartoonListScreensTest extends ScreenTestBase {

    /**
     * Keeps the adapter's order, so a whole ordered list can be compared with `Arrays.asList`.
     */
    private static List<String> ids(List<CartoonItem> items) {
        List<String> ids = new ArrayList<>();
        for (CartoonItem item : items) ids.add(item.getId());
        return ids;
    }

    @Test
    public void topicListShowsItsSectionAndItsNextPageEndsTheList() throws Exception {
        CartoonMores2Activity topic = open(CartoonMores2Activity.class,
                new Intent().putExtra("data_type", "101").putExtra("title", "人气推荐"));
        runUntil(() -> topic.adapter.getData().size() > 0);
        assertEquals(Arrays.asList("1", "5", "10", "3", "7", "2", "9"), ids(topic.adapter.getData()));

        // The load-more row asks for page 2, which is empty: the rows stay and the list ends there.
        RecyclerView list = topic.findViewById(R.id.cat_recycler_view);
        // The returned text is ignored here; only the call's effect on the list matters before
        // waiting for page 2.
        lastRowText(list);
        // Both conditions are needed: `pageNo` reaching 2 while a request is still loading would
        // be checked too early.
        runUntil(() -> !topic.presenter.isLoading() && topic.pageNo == 2);
        assertEquals("没有更多了", lastRowText(list));
        assertEquals(2, topic.pageNo);
        assertEquals(7, topic.adapter.getData().size());

        // A refresh that fails keeps the pages shown, so the next load-more asks for the page after them.
        backend.stop();
        topic.onRefresh();
        runUntil(() -> !topic.presenter.isLoading());
        assertEquals(2, topic.pageNo);
        assertEquals(7, topic.adapter.getData().size());
        // The field is reassigned, so `BackendTest`'s `@After` stops this new backend on the same
        // port.
        backend = Backend.start(Backend.DEFAULT_PORT);

        tapRow(list, "5");
        Intent details = nextStarted();
        assertEquals(CartoonDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("5", details.getStringExtra("id"));
    }

    @Test
    public void categoryListSortsByItsTabsAndItsNextPageEndsTheList() throws Exception {
        // Without a "title" extra, the category screen finishes during setup.
        assertTrue(open(CartoonClassActivity.class, new Intent()).isFinishing());

        CartoonClassActivity category = open(CartoonClassActivity.class, new Intent().putExtra("title", "热血"));
        runUntil(() -> category.adapter.getData().size() > 0);
        // The first tab's order is 10, 1, 5, and the total label shows the count of 3.
        assertEquals(Arrays.asList("10", "1", "5"), ids(category.adapter.getData()));
        assertEquals("共3部", ((TextView) category.findViewById(R.id.tv_total)).getText().toString());

        // A tap on the other tab while its list is still loading keeps the tab that is loading.
        ((ViewGroup) category.findViewById(R.id.tabs1)).getChildAt(1).performClick();
        ((ViewGroup) category.findViewById(R.id.tabs1)).getChildAt(0).performClick();
        runUntil(() -> category.adapter.getData().size() > 0);
        assertEquals(Arrays.asList("5", "1", "10"), ids(category.adapter.getData()));
        // The kept tab is the one at index 1, the second tab.
        assertEquals("人气", category.selectedClassType.getName());

        RecyclerView list = category.findViewById(R.id.recycler_view);
        // `RecyclerView.findViewById` only finds attached rows, so the list is scrolled to its
        // last row until the row with `tv_more` is laid out.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        runUntil(() -> list.findViewById(R.id.tv_more) != null);
        list.findViewById(R.id.tv_more).performClick();
        runUntil(() -> !category.presenter.isLoading());
        // The empty page 2 moves `page` to 2, leaves the rows as they were and shows the
        // empty-data message in the status view.
        assertEquals(2, category.page);
        assertEquals(Arrays.asList("5", "1", "10"), ids(category.adapter.getData()));
        assertEquals("暂无数据", category.statusView2.messageView.getText().toString());
    }

    @Test
    public void titlesListShowsEveryBook() throws Exception {
        CartoonTitlesActivity titles = open(CartoonTitlesActivity.class, new Intent().putExtra("title", "全部"));
        runUntil(() -> titles.adapter.getData().size() > 0);
        // The titles list holds all 10 of the backend's books.
        assertEquals(10, titles.adapter.getData().size());
    }
}
