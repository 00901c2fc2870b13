/*
 * Shows the detail page for one cartoon and sends the reader on to its chapters. handleIntent
 * reads the id, makes a presenter and asks it for the details. The presenter answers through the
 * CartoonView callbacks: showDetails binds the page, showChapters opens the reader, and the
 * showErrorView variants handle failures. Taps on chapters, from the horizontal list or from the
 * chapter dialog, go through handleChapterClick to presenter.loadChapters. The fields details,
 * followStatus, likeStatus and chaptersAdapter are shared by the binding code and the click
 * handlers, so the chapter actions do nothing useful until the first showDetails has run. The
 * activity registers with ObserverManager in onCreate and unregisters in onDestroy.
 */
package com.global.car.cartoon.activity;

import android.AdConfig;
import android.BlurTransformation;
import android.CartoonDetailPresenter;
import android.CartoonHelper;
import android.CartoonView;
import android.ChapterSelectDialog;
import android.ConfirmDialog;
import android.content.Intent;
import android.ErrorCallback;
import android.DataChangeObservable;
import android.graphics.Color;
import android.ImageLoader;
import android.InterstitialAdManager;
import android.LoginManager;
import android.ObserverManager;
import android.os.Build;
import android.os.Bundle;
import android.AppSettings;
import android.RoundOutlineProvider;
import android.ScreenUtil;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.ToastUtil;
import android.UserManager;
import android.UserManager2;
import android.UserStateManager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.VipDialog;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.anythink.adapter.LogAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.global.car.Cartoon;
import com.global.car.admi.entity.PostConfig;
import com.global.car.admi.photo.ExpressAdView;
import com.global.car.base.BaseActivity;
import com.global.car.cartoon.adapter.CartoonChaptersAdapter;
import com.global.car.cartoon.adapter.CartoonChatsAdapter;
import com.global.car.cartoon.entity.CartoonDetails;
import com.global.car.cartoon.entity.Category;
import com.global.car.cartoon.entity.Chapter;
import com.global.car.cartoon.entity.ChapterInfo;
import com.global.car.cartoon.entity.Chat;
import com.global.car.cartoon.entity.DeblockingStatus;
import com.global.car.cartoon.view.RecommendCartoons;
import com.global.car.model.AppLinerLayoutManager;
import com.global.car.views.CartoonTextView;
import com.global.car.views.StatusDataView;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.multiply.stylist.scabrous.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import rx.functions.Action1;

/**
 * Detail screen for one cartoon, chosen by the "id" extra. It binds the details, categories,
 * chapters and comments, and reloads the details whenever a DataChangeObservable delivers
 * the string "e".
 */
public class CartoonDetailsActivity extends BaseActivity<CartoonDetailPresenter> implements CartoonView, Observer {
    /**
     * The ll_title view. Its accent background starts fully transparent and becomes opaque as the
     * page scrolls.
     */
    private View titleBar;
    /**
     * Stays null until loadAd finds a non-empty ad source and post. Once it is set, later
     * showDetails calls do not set the ad up again.
     */
    private ExpressAdView adView;
    /**
     * Looked up on the first showDetails. Its data loads only while hasData is false, so
     * re-binding the details does not reload the recommendations.
     */
    private RecommendCartoons recommendCartoons;
    /**
     * Loading and error overlay. handleIntent finds it, a request with style "1" shows it,
     * showDetails hides it, and the two-argument showErrorView shows an error on it.
     */
    StatusDataView statusDataView;
    /**
     * Created by the first bindChapters, so it is null before any details arrive. Every click path
     * checks it for that reason.
     */
    CartoonChaptersAdapter chaptersAdapter;
    private CartoonChatsAdapter chatsAdapter;
    private String cartoonId;
    private String followStatus = "0";
    private String likeStatus = "0";
    /**
     * The last details delivered, or null before the first load. The chapter dialog, the
     * more-chapters screen and showChapters read its cover, title and intro.
     */
    CartoonDetails details;
    /**
     * Measured height of tool_layout, taken once after the first layout. It is 0 until then, and
     * the scroll fade divides by it.
     */
    private int toolLayoutHeight;
    /**
     * Status bar height plus 49dp. For example, a 72px status bar at density 3 gives 72 + 147 =
     * 219px.
     */
    private int viewMarginHeight;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cartoon_details);
        // Registered before the first load, so an "e" post that arrives while the details load
        // still triggers a reload. It is unregistered in onDestroy.
        ObserverManager.getInstance().register(this);
        // With no "id" extra, handleIntent finishes the activity and no presenter is created.
        handleIntent(getIntent());
    }

    @Override
    public void onResume() {
        super.onResume();
        UserManager2.getInstance().resume(AppSettings.getInstance().getCurrentUser());
    }

    @Override
    public void onPause() {
        super.onPause();
        UserManager2.getInstance().pause();
    }

    @Override
    public void initViews() {
        // The statusbar_view spacer is sized to the real status bar height, and view_margin to
        // that height plus the 49dp title bar, so the content starts below both.
        int statusBarHeight = ScreenUtil.getInstance().getStatusBarHeight(getActivityContext());
        findViewById(R.id.statusbar_view).getLayoutParams().height = statusBarHeight;
        viewMarginHeight = statusBarHeight + ScreenUtil.getInstance().dp2px(49);

        findViewById(R.id.view_margin).getLayoutParams().height = viewMarginHeight;

        // One listener serves every clickable view and branches on the view id.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (id == R.id.ll_title) {
                    onBackPressed();
                } else if (id == R.id.btn_follow) {
                    // Taps are ignored while the presenter reports a request in flight, so
                    // repeated taps do not send overlapping follow requests.
                    if (presenter != null && !presenter.isRequesting()) {
                        presenter.followCartoon(cartoonId);
                    }
                } else if (id == R.id.btn_chapter) {
                    if (chaptersAdapter != null) {
                        ChapterSelectDialog dialog = new ChapterSelectDialog(getActivityContext());
                        dialog.setCover(details != null ? details.getCover() : null);
                        // Passes the current chapter list and the selected id, so the dialog can
                        // mark the chapter the reader last opened.
                        dialog.setChapters(chaptersAdapter.getData(), chaptersAdapter.getSelectedId());
                        dialog.setListener(new ChapterSelectDialog.ChapterSelectListener() {
                            @Override
                            public void onChapterSelected(Chapter chapter, int index) {
                                // The selection in the horizontal list is updated and redrawn
                                // before loading, so both views show the same chosen chapter.
                                chaptersAdapter.setSelectedId(chapter.getId());
                                chaptersAdapter.notifyDataSetChanged();
                                handleChapterClick(chapter, index);
                            }

                            @Override
                            public void onMoreClicked() {
                                MobclickAgent.onEvent(Cartoon.getInstance().getApplicationContext(), "more_chapter");
                                showLoadingDialog("请稍等...");
                                // The unlock status is fetched before the more-chapters screen
                                // opens, and a loading dialog covers the wait.
                                UserManager.getInstance().fetchUnlockStatus(cartoonId, new ErrorCallback() {
                                    @Override
                                    public void onError(int code, String msg) {
                                        closeLoadingDialog();
                                        ToastUtil.show(msg);
                                    }

                                    @Override
                                    public void onSuccess(Object data) {
                                        closeLoadingDialog();
                                        // Guards against the callback arriving after the activity
                                        // has started finishing.
                                        if (!isFinishing() && data != null && data instanceof DeblockingStatus) {
                                            DeblockingStatus status = (DeblockingStatus) data;
                                            // A numCode of "1" ends here and opens nothing. Any
                                            // other code opens ChapterMoreActivity with the
                                            // cartoon's cover, title, intro and id, but only if
                                            // details has been loaded.
                                            if ("1".equals(status.getNumCode())) {
                                                return;
                                            } else {
                                                if (details != null) {
                                                    Intent intent = new Intent(getActivityContext(), ChapterMoreActivity.class);
                                                    intent.putExtra("cover", details.getCover());
                                                    intent.putExtra("title", details.getTitle());
                                                    intent.putExtra("desp", details.getIntro());
                                                    intent.putExtra("id", cartoonId);
                                                    startActivity(intent);
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        });
                        dialog.show();
                    }
                } else if (id == R.id.tv_last_chapter) {
                    // bindDetails sets the tag to the record id, or clears it when there is none,
                    // so with no record the tap does nothing.
                    if (view.getTag() != null) {
                        String chapterId = (String) view.getTag();
                        if (presenter != null) {
                            // The chapter's position is looked up in the adapter's list and passed
                            // along, so showChapters can work out the next chapter from it.
                            presenter.loadChapters(cartoonId, chapterId, CartoonHelper.getInstance().indexOfChapter(chaptersAdapter != null ? chaptersAdapter.getData() : null, chapterId));
                        }
                    }
                } else if (id == R.id.btn_like) {
                    if (presenter != null && !presenter.isRequesting()) {
                        presenter.likeCartoon(cartoonId);
                    }
                } else if (id == R.id.btn_more_commend) {
                    // Asks for login first. Otherwise it requests the config for the more-commend
                    // ad code.
                    if (LoginManager.getInstance().needLogin()) {
                        LoginManager.getInstance().showLogin();
                    } else {
                        UserStateManager.getInstance().fetchConfig(AdConfig.configKey, AdConfig.moreCommendAdCode, null)
                                .subscribe(new Action1<PostConfig>() {
                                    @Override
                                    public void call(PostConfig config) {
                                    }
                                });
                    }
                }
            }
        };
        // btn_chapter gets the same listener further down, after its label is set.
        findViewById(R.id.ll_title).setOnClickListener(listener);
        findViewById(R.id.btn_follow).setOnClickListener(listener);
        findViewById(R.id.tv_last_chapter).setOnClickListener(listener);
        findViewById(R.id.btn_like).setOnClickListener(listener);
        findViewById(R.id.btn_more_commend).setOnClickListener(listener);
        ((TextView) findViewById(R.id.tv_follow)).setText(AppSettings.getInstance().getStrings().getFollow());
        ((TextView) findViewById(R.id.tv_chapter_title)).setText(AppSettings.getInstance().getStrings().getDetails_chapter());
        ((TextView) findViewById(R.id.tv_more)).setText(AppSettings.getInstance().getStrings().getDetails_commend());
        TextView mBtnChapter = findViewById(R.id.btn_chapter);
        mBtnChapter.setText(AppSettings.getInstance().getStrings().getDetails_chapter_list());
        mBtnChapter.setOnClickListener(listener);

        // The background is set to the accent color and then to alpha 0. mutate gives this
        // drawable its own state, so changing the alpha does not alter other drawables built from
        // the same resource.
        titleBar = findViewById(R.id.ll_title);
        titleBar.setBackgroundColor(ContextCompat.getColor(getActivityContext(), R.color.colorAccent));
        titleBar.getBackground().mutate().setAlpha(0);

        final NestedScrollView layout = findViewById(R.id.scroll_view);
        // View.setOnScrollChangeListener exists only from API 23, so on older devices the title
        // bar stays transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Fade the title bar background in as the page scrolls past the tool layout
            layout.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (null != titleBar && null != titleBar.getBackground()) {
                        // scrollY is clamped to toolLayoutHeight, then scaled to 0–255. With a
                        // height of 300, scrollY 150 gives 150/300*255 = 127.5, stored as 127, and
                        // scrollY 600 clamps to 300, giving 255.
                        float alpha = scrollY > toolLayoutHeight ? toolLayoutHeight : scrollY;
                        alpha = alpha / toolLayoutHeight * 255;
                        titleBar.getBackground().mutate().setAlpha((int) alpha);
                    }
                }
            });
        }
        // The listener removes itself after the first layout pass, so the height is measured once
        // and not on every layout.
        findViewById(R.id.tool_layout).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                toolLayoutHeight = findViewById(R.id.tool_layout).getMeasuredHeight();
                findViewById(R.id.tool_layout).getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Reuses this instance for a new cartoon. handleIntent replaces cartoonId and the presenter,
     * and then reloads.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * A missing or empty id shows a toast and finishes, returning before any view or presenter is
     * touched.
     */
    private void handleIntent(Intent intent) {
        cartoonId = intent.getStringExtra("id");
        if (TextUtils.isEmpty(cartoonId)) {
            ToastUtil.show("缺少必要参数");
            finish();
            return;
        }
        statusDataView = findViewById(R.id.loading_view);
        // Retry on the overlay reloads the details, using whatever cartoonId holds when the user
        // taps.
        statusDataView.setOnRefreshListener(new StatusDataView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (null != presenter) {
                    presenter.loadDetails(cartoonId);
                }
            }
        });
        // A new presenter is attached on each call. Its results come back through this class's
        // CartoonView methods.
        presenter = new CartoonDetailPresenter();
        presenter.attachView(this);
        presenter.loadDetails(cartoonId);
    }

    /**
     * Skipped once adView is set. If either ad config value is empty, adView stays null and the
     * next showDetails tries again.
     */
    private void loadAd() {
        if (adView == null) {
            if (!TextUtils.isEmpty(AdConfig.adSource) && !TextUtils.isEmpty(AdConfig.adPost)) {
                adView = findViewById(R.id.ad_view);
                // The ad width is the screen width minus 10.
                adView.setAdWidth(ScreenUtil.getInstance().getScreenWidth() - 10.0F);
                adView.setAdSource(AdConfig.adSource);
                adView.setAdPost(AdConfig.adPost);
                adView.setAdType(AdConfig.adType);
                // When isYouxunEnabled is true, the ad loads only inside the custom time window.
                // Otherwise it always loads.
                if (CartoonHelper.getInstance().isYouxunEnabled()) {
                    if (CartoonHelper.getInstance().isWithinCustomTime()) {
                        adView.loadAd();
                    }
                } else {
                    adView.loadAd();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops update from reaching a destroyed activity. The adapter data and
        // CartoonHelper's stored chapter list are also cleared.
        ObserverManager.getInstance().unregister(this);
        if (null != chaptersAdapter) {
            chaptersAdapter.setNewData(null);
        }
        CartoonHelper.getInstance().setChapters(null);
    }

    /**
     * A null chapter or presenter does nothing. A chapter whose free flag is "1" loads at once.
     */
    private void handleChapterClick(Chapter chapter, int index) {
        if (chapter != null && presenter != null) {
            if ("1".equals(chapter.getFree())) {
                presenter.loadChapters(cartoonId, chapter.getId(), index);
            } else {
                boolean viewAds = UserManager.getInstance().isGuide();
                // For a non-free chapter, the user must first confirm a ConfirmDialog when the app
                // config's is_youxun is "2" and isGuide is true. In every other case the chapter
                // loads directly.
                if ("2".equals(AppSettings.getInstance().getAppConfig().getIs_youxun()) && viewAds) {
                    ConfirmDialog dialog = new ConfirmDialog(getActivityContext());
                    dialog.setOnConfirmListener(new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Checked again here because the confirmation can come well after the
                            // dialog opened.
                            if (chapter != null && presenter != null) {
                                presenter.loadChapters(cartoonId, chapter.getId(), index);
                            }
                        }
                    });
                    dialog.show();
                } else {
                    presenter.loadChapters(cartoonId, chapter.getId(), index);
                }
            }
        }
    }

    @Override
    public void onRequestStart(String style) {
        // Style "1" shows the full-page overlay. Styles "2", "3" and "4" show the same loading
        // dialog, and any other style shows nothing.
        if ("1".equals(style)) {
            if (null != statusDataView) {
                statusDataView.setVisibility(View.VISIBLE);
                statusDataView.showLoading();
            }
        } else if ("2".equals(style)) {
            showLoadingDialog("请稍等...");
        } else if ("3".equals(style)) {
            showLoadingDialog("请稍等...");
        } else if ("4".equals(style)) {
            showLoadingDialog("请稍等...");
        }
    }

    @Override
    public void showDetails(CartoonDetails cartoonDetails) {
        // Results that arrive while the activity is finishing are dropped, and so are those for
        // every later callback with the same guard.
        if (isFinishing()) {
            return;
        }
        details = cartoonDetails;
        // The status fields must be set before bindDetails, which reads them to pick the follow
        // and like icons.
        followStatus = cartoonDetails.getFollow();
        likeStatus = details.getUser_up();
        if (null != statusDataView) {
            statusDataView.hide();
            statusDataView.setVisibility(View.GONE);
        }
        // bindDetails runs before bindChapters. When the new details have no chapters, the preview
        // text therefore comes from the adapter's previous list.
        bindDetails(details);
        bindCategories(details.getCategory());
        bindChapters(details.getRecord_id(), details.getChapters());
        bindComments(details.getComment());
        loadAd();

        // The interstitial is scheduled only when the book_details_enter scene flag is "1" and the
        // LogAdapter call returns false.
        if ("1".equals(AppSettings.getInstance().getAppConfig().getInsert_ad_scene().getBook_details_enter())) {
            if (!LogAdapter.getInstance().log("BaseActivity", "onDismiss")) {
                InterstitialAdManager.getInstance().scheduleDefaultShow();
            }
        }

        if (null == recommendCartoons) {
            recommendCartoons = findViewById(R.id.recommend);
        }
        if (!recommendCartoons.hasData()) {
            // Recommended cartoons are requested with "2", and only while none are loaded.
            recommendCartoons.loadData("2");
        }
    }

    /**
     * Shows a toast, then after 1200 ms opens a loading dialog and requests the unlock with the
     * unlock ad code. isClick is sent as "1" or "0".
     */
    private void showDelayedQuery(final String cartoonId, final String chapterId, final boolean isClick) {
        ToastUtil.show("请稍等...");
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showLoadingDialog("查询中,请稍后...");
                UserManager.getInstance().request(cartoonId, chapterId, AdConfig.unlockAdCode, isClick ? "1" : "0", new ErrorCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        closeLoadingDialog();
                        // Error 4100 opens a VipDialog whose confirm button starts requestPayment.
                        // Every other error only shows its message.
                        if (4100 == code) {
                            VipDialog dialog = new VipDialog(getActivityContext());
                            dialog.setMessage(AppSettings.getInstance().getStrings().getVip_invalid());
                            dialog.setConfirmListener(new VipDialog.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    requestPayment();
                                }
                            });
                            dialog.show();
                            return;
                        }
                        ToastUtil.show(msg);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        closeLoadingDialog();
                        if (!isFinishing()) {
                            if (presenter != null) {
                                // On success the chapter is loaded again, with its index looked up
                                // afresh from the adapter's list.
                                presenter.loadChapters(cartoonId, chapterId, CartoonHelper.getInstance().indexOfChapter(chaptersAdapter != null ? chaptersAdapter.getData() : null, chapterId));
                            }
                        }
                    }
                });
            }
        }, 1200L);
    }

    /**
     * Icons follow the stored status strings: "1" shows the active image, and any other value
     * shows the inactive one.
     */
    private void bindDetails(CartoonDetails cartoonDetails) {
        ((ImageView) findViewById(R.id.ic_follow_status)).setImageResource("1".equals(followStatus) ? R.drawable.ic_ghzwho_myliz_follow : R.drawable.ic_vpbuue_follow_iqoo_false);
        ((ImageView) findViewById(R.id.iv_like)).setImageResource("1".equals(likeStatus) ? R.drawable.ic_vlityp_iie_like : R.drawable.ic_engw_like_asqr_false);
        ((TextView) findViewById(R.id.tv_desc)).setText(cartoonDetails.getIntro());
        ((TextView) findViewById(R.id.tv_name)).setText(cartoonDetails.getTitle());
        ((TextView) findViewById(R.id.tv_like)).setText(String.format(AppSettings.getInstance().getStrings().getDetails_like(), AppSettings.getInstance().formatCount(cartoonDetails.getUp_num(), true)));
        ((TextView) findViewById(R.id.tv_view)).setText(String.format(AppSettings.getInstance().getStrings().getDetails_look(), AppSettings.getInstance().formatCount(cartoonDetails.getView_num(), true)));
        TextView tv = findViewById(R.id.tv_last_chapter);
        // The tag is the record id, and is cleared when there is none, so that no chapter of an
        // earlier cartoon stays.
        if (!TextUtils.isEmpty(cartoonDetails.getRecord_id())) {
            tv.setTag(cartoonDetails.getRecord_id());
        } else {
            tv.setTag(null);
        }
        // The preview text comes from the details' own chapters when there are any, or else from
        // the adapter's current list. If neither is available, the text keeps its previous value.
        if (cartoonDetails.getChapters() != null && cartoonDetails.getChapters().size() > 0) {
            tv.setText(AppSettings.getInstance().formatLastChapter(CartoonHelper.getInstance().getPreviewText(cartoonDetails.getChapters(), cartoonDetails.getRecord_id())));
        } else {
            if (chaptersAdapter != null) {
                tv.setText(AppSettings.getInstance().formatLastChapter(CartoonHelper.getInstance().getPreviewText(chaptersAdapter.getData(), cartoonDetails.getRecord_id())));
            }
        }
        ImageView mIvCover = findViewById(R.id.ic_cover);
        // Outline providers exist only from API 21. On older devices the cover keeps square
        // corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mIvCover.setOutlineProvider(new RoundOutlineProvider(ScreenUtil.getInstance().dp2px(5)));

        }
        ImageLoader.getInstance().load(mIvCover, cartoonDetails.getCover());
        ImageView topImage = findViewById(R.id.top_bg);
        // Any exception while building or starting the blurred background request is printed and
        // ignored, so the rest of the page still binds.
        try {
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .dontAnimate()
                    .placeholder(R.drawable.ic_default_cover)
                    .error(R.drawable.ic_default_cover);
            // Adds a blur with radius 45 on top of the center crop. The default cover is shown
            // while loading and on error.
            options.transform(new BlurTransformation(45));
            Glide.with(topImage.getContext()).load(cartoonDetails.getCover()).apply(options).into(topImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindCategories(List<Category> categories) {
        FlexboxLayout layout = findViewById(R.id.categorys);
        // Old chips are removed first, so binding again does not add duplicates.
        layout.removeAllViews();
        if (categories != null && categories.size() > 0) {
            for (int i = 0; i < categories.size(); i++) {
                Category category = categories.get(i);
                LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                CartoonTextView textView = new CartoonTextView(getActivityContext());
                // The background is transparent in both states, so only the stroke and the text
                // show the category color.
                textView.setBackGroundColor(Color.parseColor("#00000000"));
                textView.setBackGroundSelectedColor(Color.parseColor("#00000000"));
                textView.setRadius(ScreenUtil.getInstance().dp2px(20));
                textView.setStroke(ScreenUtil.getInstance().dp2px(1));
                // A category with an empty color falls back to #4A90E2 for both the stroke and the
                // text.
                textView.setStrokeColor(Color.parseColor(TextUtils.isEmpty(category.getColor()) ? "#4A90E2" : category.getColor()));
                textView.setTextColor(Color.parseColor(TextUtils.isEmpty(category.getColor()) ? "#4A90E2" : category.getColor()));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                textView.setIncludeFontPadding(false);
                // A 6dp bottom margin separates rows when the flexbox wraps.
                mLayoutParams.setMargins(0, 0, 0, ScreenUtil.getInstance().dp2px(6));
                textView.setPadding(ScreenUtil.getInstance().dp2px(8), ScreenUtil.getInstance().dp2px(1), ScreenUtil.getInstance().dp2px(8), ScreenUtil.getInstance().dp2px(1));
                textView.setText(category.getTitle());
                mLayoutParams.gravity = android.view.Gravity.CLIP_VERTICAL;
                layout.addView(textView, mLayoutParams);
            }
        }
    }

    /**
     * The RecyclerView and adapter are set up only on the first call. Later calls only replace the
     * selected id and the data.
     */
    private void bindChapters(final String recordId, List<Chapter> chapterList) {
        if (null == chaptersAdapter) {
            RecyclerView recyclerView = findViewById(R.id.chapter_recycler);
            recyclerView.setLayoutManager(new AppLinerLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            // The record id passed here is used only on creation. setSelectedId below keeps it
            // current on later calls.
            chaptersAdapter = new CartoonChaptersAdapter(null, recordId);
            chaptersAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The chapter is read from the item view's tag. A view without a Chapter tag
                    // is ignored, and the adapter position serves as the index.
                    if (view.getTag() != null && view.getTag() instanceof Chapter) {
                        Chapter chapter = (Chapter) view.getTag();
                        handleChapterClick(chapter, position);
                    }
                }
            });
            // Nested scrolling is turned off so the list does not take scroll gestures from the
            // outer NestedScrollView.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(chaptersAdapter);
        }
        chaptersAdapter.setSelectedId(recordId);
        chaptersAdapter.setNewData(chapterList);
    }

    private void bindComments(List<Chat> chats) {
        // Set up once with a vertical layout. Later calls only swap the comment list.
        if (null == chatsAdapter) {
            RecyclerView mChatRcv = findViewById(R.id.chat_recycler);
            mChatRcv.setLayoutManager(new AppLinerLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            chatsAdapter = new CartoonChatsAdapter(null);
            mChatRcv.setNestedScrollingEnabled(false);
            mChatRcv.setAdapter(chatsAdapter);
        }
        chatsAdapter.setNewData(chats);
    }

    @Override
    public void showChapters(ChapterInfo payload, String recordId, int index) {
        if (isFinishing()) {
            return;
        }
        closeLoadingDialog();
        // The next chapter id comes from the adapter's list at the given index. The whole payload
        // is serialized with Gson and passed as the "chapters" extra.
        String nextId = CartoonHelper.getInstance().getNextChapterId(chaptersAdapter != null ? chaptersAdapter.getData() : null, index);
        String data = new Gson().toJson(payload);
        Intent intent = new Intent(getActivityContext(), CartoonImageActivity.class);
        intent.putExtra("chapters", data);
        intent.putExtra("id", cartoonId);
        intent.putExtra("next_title", payload.getNext_chapter_title());
        intent.putExtra("next_id", nextId);
        // 添加封面信息
        if (details != null) {
            intent.putExtra("cover", details.getCover());
            intent.putExtra("title", details.getTitle());
            intent.putExtra("desp", details.getIntro());
        }
        // FLAG_ACTIVITY_NEW_TASK is added before the reader activity starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void showErrorView(final int errorCode, String errorMsg, final String cartoonId, final String chapterId) {
        if (isFinishing()) {
            return;
        }
        closeLoadingDialog();
        if (!isFinishing()) {
            // Code 4000 asks for login, or else fetches the unlock ad config. showDelayedQuery
            // runs only if that config has a non-empty ad code, with isClick true when is_click is
            // "1".
            if (4000 == errorCode) {
                if (LoginManager.getInstance().needLogin()) {
                    LoginManager.getInstance().showLogin();
                } else {
                    UserStateManager.getInstance().fetchConfig(AdConfig.configKey, AdConfig.unlockAdCode, null)
                            .subscribe(new Action1<PostConfig>() {
                                @Override
                                public void call(PostConfig config) {
                                    if (config != null && !TextUtils.isEmpty(config.getAd_code())) {
                                        showDelayedQuery(cartoonId, chapterId, "1".equals(config.getIs_click()));
                                    }
                                }
                            });
                }
            } else if (errorCode == 0) {
                showCartoonSuperDialog(false);
            } else if (4100 == errorCode) {
                VipDialog dialog = new VipDialog(getActivityContext());
                dialog.setMessage(AppSettings.getInstance().getStrings().getVip_invalid());
                dialog.setConfirmListener(new VipDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        requestPayment();
                    }
                });
                dialog.show();
            } else {
                ToastUtil.show(errorMsg);
            }
        }
    }

    /**
     * Asks for login first. Otherwise it fetches the payment ad config and, if that has an ad
     * code, sends a request with no cartoon or chapter id.
     */
    private void requestPayment() {
        if (LoginManager.getInstance().needLogin()) {
            LoginManager.getInstance().showLogin();
        } else {
            UserStateManager.getInstance().fetchConfig(AdConfig.configKey, AdConfig.paymentAdCode, null)
                    .subscribe(new Action1<PostConfig>() {
                        @Override
                        public void call(PostConfig config) {
                            if (config != null && !TextUtils.isEmpty(config.getAd_code())) {
                                UserManager.getInstance().request(null, null, AdConfig.paymentAdCode, config.getIs_click(), new ErrorCallback() {
                                    @Override
                                    public void onError(int errorCode, String errorMsg) {
                                        // A failure shows its code and message in a short toast,
                                        // and success shows a short toast of its own.
                                        Toast.makeText(getActivityContext(), "失败！code:" + errorCode + ",msg:" + errorMsg, Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onSuccess(Object data) {
                                        Toast.makeText(getActivityContext(), "成功", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    });
        }
    }

    /**
     * Used for failures of the whole page. It shows the error on the overlay, so its retry can
     * reload the details, and also as a toast.
     */
    @Override
    public void showErrorView(int errorCode, String msg) {
        if (isFinishing()) {
            return;
        }
        closeLoadingDialog();
        if (null != statusDataView) {
            statusDataView.showError(msg);
        }
        ToastUtil.show(msg);
    }

    @Override
    public void likeSuccess() {
        if (isFinishing()) {
            return;
        }
        closeLoadingDialog();
        // The status flips locally after success, without reloading the details, and the icon is
        // redrawn to match.
        likeStatus = "1".endsWith(likeStatus) ? "0" : "1";
        ((ImageView) findViewById(R.id.iv_like)).setImageResource("1".equals(likeStatus) ? R.drawable.ic_vlityp_iie_like : R.drawable.ic_engw_like_asqr_false);
    }

    @Override
    public void followSuccess() {
        if (isFinishing()) {
            return;
        }
        closeLoadingDialog();
        followStatus = "1".endsWith(followStatus) ? "0" : "1";
        ((ImageView) findViewById(R.id.ic_follow_status)).setImageResource("1".equals(followStatus) ? R.drawable.ic_ghzwho_myliz_follow : R.drawable.ic_vpbuue_follow_iqoo_false);
        // This class's update reacts only to "e", so posting "d" does not make this class reload.
        ObserverManager.getInstance().post("d");
    }

    /**
     * Only shows the message as a toast. The overlay and page state stay as they were.
     */
    @Override
    public void showErrorView(int errorCode, String msg, String tag) {
        if (!isFinishing()) {
            closeLoadingDialog();
            ToastUtil.show(msg);
        }
    }

    @Override
    public void update(Observable observable, Object o) {
        // The details reload only for a DataChangeObservable that delivers exactly the string "e"
        // while a cartoon id is set and a presenter exists.
        if (observable instanceof DataChangeObservable) {
            if (o != null && o instanceof String) {
                if ("e".equals(o)) {
                    if (!TextUtils.isEmpty(cartoonId)) {
                        if (presenter != null) {
                            presenter.loadDetails(cartoonId);
                        }
                    }
                }
            }
        }
    }
}
