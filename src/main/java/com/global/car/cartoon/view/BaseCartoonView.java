/*
 * Binds one home section from a CartoonIndex. setBooks stores the section's data type, sets the
 * title, paints a gradient background built from ItemStyle, wires the optional "more" button and
 * hands the book list to the adapter. A subclass supplies getLayoutId and assigns adapter, and may
 * assign presenter. It then calls bindRecycler to attach the adapter and route item taps. Both
 * bindRecycler and setBooks use adapter without a null check, so it must be set before either
 * call. onDetachedFromWindow detaches the presenter and drops it.
 */
package com.global.car.cartoon.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.BasePresenter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.Navigator;
import android.CartoonView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.global.car.cartoon.activity.CartoonDetailsActivity;
import com.global.car.cartoon.activity.CartoonMores2Activity;
import com.global.car.cartoon.entity.CartoonData;
import com.global.car.cartoon.entity.CartoonIndex;
import com.global.car.cartoon.entity.CartoonItem;
import com.global.car.cartoon.entity.ItemStyle;
import com.multiply.stylist.scabrous.R;

import java.util.List;

/**
 * Base for cartoon section views. It inflates the subclass layout in the constructor and gives
 * every CartoonView callback an empty body, so subclasses override only what they use.
 */
public abstract class BaseCartoonView<A extends BaseQuickAdapter, P extends BasePresenter> extends LinearLayout
        implements CartoonView {

    /**
     * Assigned by the subclass. It is detached and set to null in onDetachedFromWindow.
     */
    public P presenter;
    /**
     * Must be set before bindRecycler or setBooks, because both dereference it.
     */
    public A adapter;
    /**
     * Holds the data type from the most recent setBooks. startMoresActivity sends it as the
     * "data_type" extra, and it is null until setBooks runs.
     */
    public String dataType;
    public int itemType = 1;
    /**
     * Cache for the "more" button, filled by the first successful getBtnChanged lookup.
     */
    public TextView btnChanged;

    public BaseCartoonView(Context context) {
        this(context, null);
    }

    public BaseCartoonView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCartoonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // getLayoutId() is called from this constructor, before any subclass field initializers
        // run. An override must therefore return a constant and not read subclass fields.
        View.inflate(context, getLayoutId(), this);
    }

    public abstract int getLayoutId();

    /**
     * Maps the angle string to an orientation: "90" gives BOTTOM_TOP, "180" gives RIGHT_LEFT,
     * "270" gives TOP_BOTTOM, and "360" or any other value gives LEFT_RIGHT. For example, angle
     * "90" with start "#FF0000" and end "#0000FF" runs red at the bottom to blue at the top.
     */
    public GradientDrawable buildGradientDrawable(ItemStyle itemStyle) {
        if (itemStyle != null && !TextUtils.isEmpty(itemStyle.getAngle())) {
            try {
                GradientDrawable.Orientation orientation;
                switch (itemStyle.getAngle()) {
                    case "360":
                        orientation = GradientDrawable.Orientation.LEFT_RIGHT;
                        break;

                    case "90":
                        orientation = GradientDrawable.Orientation.BOTTOM_TOP;
                        break;

                    case "180":
                        orientation = GradientDrawable.Orientation.RIGHT_LEFT;
                        break;

                    case "270":
                        orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                        break;

                    default:
                        orientation = GradientDrawable.Orientation.LEFT_RIGHT;
                        break;
                }

                return new GradientDrawable(orientation, new int[]{
                        parseColor(itemStyle.getStartColor()),
                        parseColor(itemStyle.getEndColor())});

            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        // Reached when the style is null, its angle is empty, or building the gradient threw. The
        // result is a solid white background.
        return new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
                parseColor("#FFFFFF"), parseColor("#FFFFFF")
        });
    }

    /**
     * Throws IllegalArgumentException for strings that Color.parseColor does not accept.
     * buildGradientDrawable catches that.
     */
    public final int parseColor(String color) {
        return Color.parseColor(color);
    }

    /**
     * Opens the "more" list for the section last bound by setBooks, passing its data type and the
     * given title as extras.
     */
    public void startMoresActivity(String title) {
        Navigator.openActivityWithExtras(CartoonMores2Activity.class.getCanonicalName(),
                "data_type", dataType, "title", title);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The presenter is released with detachView() and cleared, so code running after a detach
        // must not assume it is non-null.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    /**
     * Puts the adapter on item_recycler. A tapped book opens its jump_url when it has one, else
     * its details screen.
     */
    public void bindRecycler(RecyclerView.LayoutManager layoutManager) {
        RecyclerView recyclerView = findViewById(R.id.item_recycler);
        recyclerView.setLayoutManager(layoutManager);
        // The list scrolls with the page around it.
        recyclerView.setNestedScrollingEnabled(false);
        // The listener reads the item from the tapped view's tag rather than from the adapter
        // position, so rows whose view has no CartoonItem tag are ignored.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (!(view.getTag() instanceof CartoonItem)) {
                    return;
                }
                CartoonItem item = (CartoonItem) view.getTag();
                // A non-empty jump_url goes to Navigator.openUrl. Otherwise the details screen
                // opens with the book's id and cover.
                if (!TextUtils.isEmpty(item.getJump_url())) {
                    Navigator.openUrl(item.getJump_url());
                } else {
                    Navigator.openActivityWithExtras(CartoonDetailsActivity.class.getCanonicalName(),
                            "id", item.getId(), "cover", item.getCover());
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Binds one home section: its title, the data type that its "more" button opens, its
     * background and its books.
     */
    public void setBooks(CartoonIndex index) {
        dataType = index.getData_type();
        final String title = index.getTitle();
        ((TextView) findViewById(R.id.item_title)).setText(title);
        setBackground(buildGradientDrawable(index.getItem_style()));
        // Layouts without item_btn_changed get no "more" action. The title is still captured by
        // the click listener for startMoresActivity.
        if (getBtnChanged() != null) {
            getBtnChanged().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startMoresActivity(title);
                }
            });
        }
        // Replaces the adapter's whole list with this section's books.
        adapter.setNewData(index.getList());
    }

    /**
     * Looks the button up lazily and caches it. When the layout has no such view, the method
     * returns null and repeats the lookup on every call.
     */
    public TextView getBtnChanged() {
        if (btnChanged == null && findViewById(R.id.item_btn_changed) != null) {
            btnChanged = findViewById(R.id.item_btn_changed);
        }

        return btnChanged;
    }

    /**
     * Has no effect when the layout has no item_btn_changed view.
     */
    public void setChangedText(String text) {
        if (getBtnChanged() != null) {
            getBtnChanged().setText(text);
        }
    }

    @Override
    public void showAllCount(String count) {

    }

    @Override
    public void showCartoons(List<CartoonItem> data) {

    }

    @Override
    public void showCartoonData(CartoonData data) {

    }

    @Override
    public void showErrorView(int status, String errorMsg) {

    }

    @Override
    public void showLoading() {

    }
}
