/*
 * Tests the home tab of MainActivity. home() opens the main screen and takes the CartoonFragment
 * from its fragment manager. The first test waits for the adapter to fill, then follows a banner
 * page, a category entry and a section button, and checks the screen each one starts and its
 * extras. The second test stops the backend before the tab loads, checks the error view, then
 * starts a new backend and taps the error view to retry.
 */
package com.global.car.cartoon.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.global.car.cartoon.activity.CartoonClassActivity;
import com.global.car.cartoon.activity.CartoonDetailsActivity;
import com.global.car.cartoon.activity.CartoonMores2Activity;
import com.global.car.cartoon.activity.ScreenTestBase;
import com.global.car.cartoon.entity.CartoonIndex;
import com.global.car.cartoon.view.CartoonBanner;
import com.global.car.cartoon.view.CartoonHeader;
import com.global.car.index.view.MainActivity;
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

/** The home tab: its list of banner, category entry and sections, the screens they open, and its error view. */
@RunWith(RobolectricTestRunner.class)
public class CartoonFragmentTest extends ScreenTestBase {

    private CartoonFragment home() {
        MainActivity main = open(MainActivity.class, new Intent());
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CartoonFragment) return (CartoonFragment) fragment;
        }
        throw new AssertionError("no home tab");
    }

    @Test
    public void homeShowsBannerCategoriesAndSectionsThatOpenTheirScreens() throws Exception {
        CartoonFragment home = home();
        // Loading is asynchronous, so asserting before the adapter fills would only see an empty
        // list.
        runUntil(() -> home.cartoonAdapter.getData().size() > 0);
        List<Integer> types = new ArrayList<>();
        for (CartoonIndex row : home.cartoonAdapter.getData()) types.add(row.getItemType());
        // The expected order fixes the row layout that the lookups below rely on: the banner and
        // category header come before the four sections.
        assertEquals(Arrays.asList(7, 8, 1, 2, 3, 4), types);

        RecyclerView list = home.getView().findViewById(R.id.recycler_view);
        // The banner's ViewPager is the first child of bannerView, and its page count is the
        // number of banners the backend answered.
        ViewPager banner = (ViewPager) ((CartoonBanner) list.findViewById(R.id.item_banners)).bannerView.getChildAt(0);
        assertEquals(3, banner.getAdapter().getCount());
        banner.getChildAt(0).performClick();
        Intent details = nextStarted();
        assertEquals(CartoonDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1", details.getStringExtra("id"));

        // Child 0 of the list is the first row, whose own first child is the CartoonHeader holding
        // the category list.
        RecyclerView categories = ((CartoonHeader) ((android.view.ViewGroup) list.getChildAt(0)).getChildAt(0))
                .findViewById(R.id.header_recycler);
        assertEquals(6, categories.getAdapter().getItemCount());
        // tapRow matches rows by their tag, and a tag that is neither a Chapter nor a CartoonItem
        // is compared through its String.valueOf text; here that text is the category title.
        tapRow(categories, "恋爱");
        Intent category = nextStarted();
        assertEquals(CartoonClassActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("恋爱", category.getStringExtra("title"));

        // findViewById returns the first item_books view it finds, so the section checked is the
        // first one laid out, the one whose data_type is "101".
        View section = list.findViewById(R.id.item_books);
        section.findViewById(R.id.item_btn_changed).performClick();
        Intent more = nextStarted();
        assertEquals(CartoonMores2Activity.class.getName(), more.getComponent().getClassName());
        assertEquals("101", more.getStringExtra("data_type"));
        assertEquals("人气推荐", more.getStringExtra("title"));
    }

    @Test
    public void aFailedLoadShowsTheErrorAndItsRetryLoadsAgain() throws Exception {
        // The backend is stopped before home() runs, so the tab's first load fails.
        backend.stop();
        CartoonFragment home = home();
        runUntil(() -> home.statusDataView.getVisibility() == View.VISIBLE && !home.presenter.isLoading());
        assertEquals("请求失败", home.statusDataView.messageView.getText().toString());
        assertEquals(0, home.cartoonAdapter.getData().size());

        // Backend.start builds a fresh server with new in-memory state, and the field is replaced
        // so later steps use it.
        backend = Backend.start(Backend.DEFAULT_PORT);
        home.statusDataView.performClick();
        // The retry yields the same six rows as a normal load, and the error view is hidden once
        // data arrives.
        runUntil(() -> home.cartoonAdapter.getData().size() == 6);
        assertEquals(View.GONE, home.statusDataView.getVisibility());
    }
}
