package android;

import com.global.car.cartoon.entity.CartoonData;
import com.global.car.cartoon.entity.CartoonIndex;
import com.global.car.cartoon.entity.CartoonItem;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** The list screens' loads, as the home tab, the titles, class, "more" and recommend views make them. */
public class CartoonPresenterTest extends BackendCase {

    private final CartoonPresenter presenter = new CartoonPresenter();

    @Test
    public void homeDataHasTheBannerHeaderAndTheCategoryEntryBeforeItsSections() throws Exception {
        presenter.attachView(view);
        Object[] answer = answerTo(presenter::loadHomeData);

        assertEquals("showCartoonData", answer[0]);
        List<CartoonIndex> rows = ((CartoonData) answer[1]).getBook_list();
        // The stand-in's feed ad answers no-fill, so no ad row goes in: header, category entry, four sections.
        assertEquals(6, rows.size());
        assertEquals(7, rows.get(0).getItemType());
        assertEquals(3, rows.get(0).getBanners().size());
        assertEquals(8, rows.get(1).getItemType());
        assertEquals("人气推荐", rows.get(2).getTitle());
        assertEquals(6, rows.get(2).getList().size());
    }

    @Test
    public void aPagedListEndsWithAnEmptyPage() throws Exception {
        presenter.attachView(view);
        Object[] first = answerTo(() -> presenter.loadItemsByPage(1));
        assertEquals("showCartoons", first[0]);
        assertEquals(10, ((List<?>) first[1]).size());

        assertArrayEquals(new Object[]{"showErrorView", -2, "暂无数据"}, answerTo(() -> presenter.loadItemsByPage(2)));
    }

    @Test
    public void sceneTypeAndMoreListsShowTheirBooks() throws Exception {
        presenter.attachView(view);
        Object[] scene = answerTo(() -> presenter.loadItemsByScene("2"));
        assertEquals("4", ((List<CartoonItem>) scene[1]).get(0).getId());

        Object[] type = answerTo(() -> presenter.loadTypeInfo("1", "热血", 1));
        assertEquals("3", view.count);
        // data_type "1" is newest first.
        assertEquals("10", ((List<CartoonItem>) type[1]).get(0).getId());

        // The "more" screen asks with ads; the feed ad's no-fill still shows the section's books.
        Object[] more = answerTo(() -> presenter.loadCartoonInfoWithAds("1", "102", "1", 1, 12, true));
        assertEquals("showCartoons", more[0]);
        assertEquals(8, ((List<?>) more[1]).size());
    }

    @Test
    public void aStoppedServerIsARequestFailureThatLeavesTheNextLoadFree() throws Exception {
        presenter.attachView(view);
        stopServer();
        assertArrayEquals(new Object[]{"showErrorView", -1, "请求失败"}, answerTo(presenter::loadHomeData));

        restartServer();
        assertEquals("showCartoonData", answerTo(presenter::loadHomeData)[0]);
    }
}
