/*
 * Shows one chapter's images in a vertical list, taken from the JSON in the "chapters" intent
 * extra, and rebinds the same screen when a new intent arrives. bindChapters parses the extras,
 * builds the list and footer on the first call only, and closes the screen when no images result.
 * The footer's next action asks ChapterPresenter to load a chapter, and showBookChapters then
 * starts this activity again with the loaded chapter as JSON. Error codes returned by the
 * presenter lead to the ad-unlock query, the super dialog, the VIP dialog or a toast.
 */
package com.global.car.cartoon.activity;

import android.content.Intent;
import android.AdConfig;
import android.ConfirmDialog;
import android.VipDialog;
import android.LoginManager;
import android.ChapterView;
import android.ErrorCallback;
import android.ChapterPresenter;
import android.UserManager;
import android.InterstitialAdManager;
import android.CartoonHelper;
import android.os.Bundle;
import android.UserStateManager;
import android.AppSettings;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.ObserverManager;
import android.ToastUtil;
import android.view.View;
import android.widget.Toast;
import android.Navigator;
import android.UserManager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.global.car.admi.entity.PostConfig;
import com.global.car.base.BaseActivity;
import com.global.car.cartoon.adapter.CartoonImageAdapter;
import com.global.car.cartoon.entity.Chapter;
import com.global.car.cartoon.entity.ChapterImage;
import com.global.car.cartoon.entity.ChapterInfo;
import com.global.car.cartoon.view.ChapterFooterView;
import com.global.car.model.AppLinerLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.multiply.stylist.scabrous.R;

import java.util.List;

import rx.functions.Action1;

public class CartoonImageActivity extends BaseActivity<ChapterPresenter> implements ChapterView, ChapterFooterView.ChapterNavigator {
    /**
     * Kept across rebinds: bindChapters only overwrites it when the new intent carries a non-empty
     * "id".
     */
    public String bookId;
    public String nextId;             //下一章节id
    public String nextTitle;       //下一章节标题

    public String title;             //专辑名称
    public String coverUrl;          //专辑封面
    public String description;         //专辑简介

    public CartoonImageAdapter adapter;
    public AppLinerLayoutManager layoutManager;
    public ChapterFooterView footerView;

    /**
     * Read once when the class is initialized; later changes to the strings do not update it.
     */
    public static String UN_ALL_CHAPTER = AppSettings.getInstance().getStrings().getUnlocker_all();

    @Override
    public void initData() {
    }

    @Override
    public void initViews() {

    }


    /**
     * Falls back to UN_ALL_CHAPTER when nextTitle is null or empty, so the footer always gets a
     * label.
     */
    public final String getNextChapterTitle() {
        return TextUtils.isEmpty(nextTitle) ? UN_ALL_CHAPTER : nextTitle;
    }

    /**
     * Needs setContentView to have run first, because the first call looks up
     * R.id.image_recycler_view.
     */
    public final void bindChapters(Intent intent) {
        String chapters = intent.getStringExtra("chapters");
        if (TextUtils.isEmpty(chapters)) {
            finish();
            return;
        }
        // These two are overwritten on every bind, even with null, so a chapter without a
        // successor clears the previous next chapter.
        nextId = intent.getStringExtra("next_id");
        nextTitle = intent.getStringExtra("next_title");


        if (!TextUtils.isEmpty(intent.getStringExtra("id"))){
            bookId = intent.getStringExtra("id");
        }
        // Album fields change only when the extra is non-empty. showBookChapters sends no "cover",
        // "title" or "desp", so the values from the first intent stay in place for later chapters.
        if (!TextUtils.isEmpty(intent.getStringExtra("cover"))){
            coverUrl = intent.getStringExtra("cover");
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("title"))){
            title = intent.getStringExtra("title");
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("desp"))){
            description = intent.getStringExtra("desp");
        }

        List<ChapterImage> chapterImages = null;

        try {
            // Malformed JSON throws and lands in the catch below with chapterImages still null, so
            // the finally block closes the screen.
            ChapterInfo info = new Gson().fromJson(chapters, new TypeToken<ChapterInfo>() {
            }.getType());
            if (info != null) {
                chapterImages = info.getList();
            }

            // Views, adapter and footer are created once. Later binds from onNewIntent reuse them
            // and only swap the data.
            if (adapter == null) {
                RecyclerView recyclerView = findViewById(R.id.image_recycler_view);

                layoutManager = new AppLinerLayoutManager(this, RecyclerView.VERTICAL, false);
                recyclerView.setLayoutManager(layoutManager);

                adapter = new CartoonImageAdapter(null);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Only item views tagged with a ChapterImage react, and only when that
                        // image has a non-empty jump URL.
                        if (view.getTag() == null || !(view.getTag() instanceof ChapterImage)) {
                            return;
                        }
                        ChapterImage image = (ChapterImage) view.getTag();
                        if (!TextUtils.isEmpty(image.getJump_url())) {
                            Navigator.openUrl(image.getJump_url());
                        }
                    }
                });
                footerView = new ChapterFooterView(this);
                footerView.setNavigator(this);
                adapter.addFooterView(footerView);
                recyclerView.setAdapter(adapter);
            }
            // Replaces the previous chapter's images instead of appending to them.
            adapter.setNewData(chapterImages);

            if (layoutManager != null) {
                // Puts a newly bound chapter back at its first image rather than at the old scroll
                // position.
                layoutManager.scrollToPositionWithOffset(0, 0);
            }

            // Notifies every ObserverManager observer with "e". CartoonJumpActivity, in this
            // document, closes itself only on "f".
            ObserverManager.getInstance().post("e");

        } catch (Throwable e) {
            e.printStackTrace();
        } finally {

            if (footerView != null) {
                // Runs in finally, so the footer label is refreshed even when parsing failed,
                // provided the footer already exists.
                footerView.setNextChapterTitle(getNextChapterTitle());
            }

            // Only a non-empty image list keeps the screen open and schedules the interstitial. A
            // null or empty list, including one left by a failed parse, calls finish().
            if (chapterImages != null && chapterImages.size() > 0) {
                InterstitialAdManager.getInstance().scheduleDefaultShow();
            } else {
                finish();
            }


        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Rebinds this instance to the new chapter instead of creating another screen.
        bindChapters(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is attached before the first bind, so footer navigation can call
        // loadChapter.
        presenter = new ChapterPresenter();
        presenter.attachView(this);
        setContentView(R.layout.activity_cartoon_image);
        bindChapters(getIntent());
    }

    @Override
    public void showBookChapters(ChapterInfo info) {
        closeLoadingDialog();
        String jsonString = new Gson().toJson(info);
        Intent intent = new Intent(this, CartoonImageActivity.class);
        intent.putExtra("chapters", jsonString);
        intent.putExtra("id",bookId);
        intent.putExtra("next_title", info.getNext_chapter_title());
        intent.putExtra("next_id", info.getNext_chapter_id());
        startActivity(intent);
    }

    @Override
    public void showErrorView(int code, String msg, String bookId, String chapterId) {
        closeLoadingDialog();
        if (isFinishing()) {
            return;
        }
        if (4000 == code) {  //广告解锁

            // When login is needed, the login is shown instead and no ad config is requested.
            if (LoginManager.getInstance().needLogin()) {
                LoginManager.getInstance().showLogin();
                return;
            }

            // The query runs only when the unlock config has a non-empty ad code. An is_click of
            // "1" becomes adFlag true.
            UserStateManager.getInstance()
                    .fetchConfig(AdConfig.configKey, AdConfig.unlockAdCode, null)
                    .subscribe(new Action1<PostConfig>() {
                        @Override
                        public void call(PostConfig config) {
                            if (config != null && !TextUtils.isEmpty(config.getAd_code())){
                                requestQuery(bookId,chapterId, "1".equals(config.getIs_click()));
                            }
                        }
                    });

        } else if (0 == code) { //超级会员
            showCartoonSuperDialog(false);

        } else if (4100 == code) {

            //Vip解锁
            VipDialog vipDialog = new VipDialog(getContext());
            vipDialog.setMessage(AppSettings.getInstance().getStrings().getVip_invalid());
            vipDialog.setConfirmListener(new VipDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    showUnlockAd();
                }
            });
            vipDialog.show();

        } else {  //其他错误

            ToastUtil.show(msg);

        }

    }

    /**
     * The query runs 1200 ms later on the activity handler, after the waiting toast. On success
     * the chapter at chapterId is reloaded through the presenter. On error 4100 the same VIP dialog
     * as in showErrorView is shown; any other error is shown as a toast.
     */
    public final void requestQuery(final String bookId,final String chapterId,final boolean adFlag){
        ToastUtil.show("\u8bf7\u7a0d\u7b49...");
        Runnable r = new Runnable() {
            @Override
            public void run() {
                showLoadingDialog("\u67e5\u8be2\u4e2d,\u8bf7\u7a0d\u540e...");
                // adFlag is sent as the string "1" or "0", together with the unlock ad code.
                UserManager.getInstance().request(bookId, chapterId, AdConfig.unlockAdCode, adFlag ? "1":"0", new ErrorCallback() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        closeLoadingDialog();
                        if (4100 == errorCode) {
                            //Vip解锁
                            VipDialog vipDialog = new VipDialog(CartoonImageActivity.this.getContext());
                            vipDialog.setMessage(AppSettings.getInstance().getStrings().getVip_invalid());
                            vipDialog.setConfirmListener(new VipDialog.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    showUnlockAd();
                                }
                            });
                            vipDialog.show();

                        } else {  //显示错误的信息
                            ToastUtil.show(errorMsg);
                        }
                    }

                    @Override
                    public void onSuccess(Object data) {
                        closeLoadingDialog();
                        // The activity can finish during the 1200 ms delay or the request, so the
                        // reload is skipped then.
                        if (isFinishing() || presenter == null) {
                            return;
                        }
                        //重新加载书籍章节
                        presenter.loadChapter(bookId, chapterId);
                    }
                });
            }
        };

        getHandler().postDelayed(r, 1200);

    }

    /***
     * 展示激励广告解锁
     */
    public final void showUnlockAd() {
        // Same login gate as the 4000 branch. Here the payment ad config is used and the request
        // carries no book or chapter.
        if (LoginManager.getInstance().needLogin()) {
            LoginManager.getInstance().showLogin();
            return;
        }

        UserStateManager.getInstance()
                .fetchConfig(AdConfig.configKey, AdConfig.paymentAdCode, null)
                .subscribe(new Action1<PostConfig>() {
                    @Override
                    public void call(PostConfig config) {
                        if (null == config || TextUtils.isEmpty(config.getAd_code())) {
                           return;
                        }
                        // is_click is passed through unchanged. Both outcomes only show a toast
                        // and never reload a chapter.
                        UserManager.getInstance().request(null, null, AdConfig.paymentAdCode, config.getIs_click(), new ErrorCallback() {
                            @Override
                            public void onError(int code, String msg) {
                                Toast.makeText(CartoonImageActivity.this.getContext(), "code:" + code + ",msg:" + msg, Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onSuccess(Object data) {
                                Toast.makeText(CartoonImageActivity.this.getContext(), "\u6210\u529f", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });

    }


    @Override
    public void showLoading(String message) {
        // The message argument is ignored, and a fixed loading text is shown instead.
        showLoadingDialog("\u83b7\u53d6\u7ae0\u8282\u4e2d,\u8bf7\u7a0d\u7b49...");
    }

    @Override
    public void showErrorView(int errorCode, String errorMsg) {
        // Error variant with no book or chapter: it only closes the loading dialog and toasts the
        // message.
        closeLoadingDialog();
        ToastUtil.show(errorMsg);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume, which resumes UserManager2 with the current user.
        UserManager2.getInstance().pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        UserManager2.getInstance().resume(AppSettings.getInstance().getCurrentUser());
    }

    @Override
    public void lastChapter() {
        // Going to the previous chapter means returning to whatever is underneath this screen. No
        // chapter is loaded.
        onBackPressed();
    }

    @Override
    public void nextChapter() {
        // The choice rests on nextTitle, not on nextId. With no title the album page opens, using
        // the stored id, cover, title and description.
        if (TextUtils.isEmpty(nextTitle)) { //没有下一章节

            //跳转到专辑详情
            Intent intent = new Intent(getContext(),ChapterMoreActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("id",bookId);
            intent.putExtra("cover",coverUrl);
            intent.putExtra("title",title);
            intent.putExtra("desp",description);
            startActivity(intent);
            return;
        }

        playNextChapter();
    }

    /**
     * This loads the chapter at nextId. A chapter whose getFree() is "1" loads
     * directly and never reaches the dialog branch below.
     */
    public final void playNextChapter() {
        // A null result from findChapter is handled like a paid chapter and falls through to the
        // checks below.
        Chapter chapter = CartoonHelper.getInstance().findChapter(nextId);
        if (chapter != null && "1".equals(chapter.getFree())) {
            // Every load path skips the request while presenter.isLoading() is true.
            if (presenter != null && !presenter.isLoading()) {
                presenter.loadChapter(bookId, nextId);
            }
            return;
        }

        /***有迅的处理*/
        boolean is_guide = UserManager.getInstance().isGuide();

        // When getIs_youxun() is "2" and isGuide() is true, loading waits for the dialog's
        // confirm. Otherwise it starts at once.
        if ("2".equals(AppSettings.getInstance().getAppConfig().getIs_youxun()) && is_guide) {

            ConfirmDialog youxunDialog = new ConfirmDialog(getContext());
            youxunDialog.setOnConfirmListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    // Checked again at confirm time, since a load may have started after the
                    // dialog opened.
                    if (presenter != null && !presenter.isLoading()) {
                        presenter.loadChapter(bookId, nextId);
                    }
                }
            });
            youxunDialog.show();


        } else { /*****没有迅的处理*/

            if (presenter != null && !presenter.isLoading()) {
                presenter.loadChapter(bookId, nextId);
            }
        }

    }
}
