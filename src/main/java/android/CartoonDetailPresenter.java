/*
 * Issues four network requests for one comic: its details, its chapter list, a like and a follow.
 * Each result goes to the attached view, cast to CartoonView. Every method returns early when no
 * view is attached or isLoading() reports true. Otherwise it sets the inherited loading field,
 * tells the view a request started, and builds params from buildParams on the endpoint URL plus
 * book_id. It then runs HttpClient.request on the io scheduler, observes on the main thread and
 * registers the subscription through addSubscription. Each callback clears loading again. Code 1,
 * with the data checks noted below, reaches a success callback; anything else reaches
 * showErrorView.
 */
package android;

import com.android.net.entity.ResultInfo;
import com.global.car.cartoon.entity.CartoonDetails;
import com.global.car.cartoon.entity.CartoonResult;
import com.global.car.cartoon.entity.ChapterInfo;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CartoonDetailPresenter extends BasePresenter implements IndexPresenterContract{

    /**
     * 加载漫画详情
     */
    public void loadDetails(String bookId) {
        // The view is cast and called right away, so without a view no request is sent at all.
        if (view == null){
            return;
        }
        //正在加载中，直接返回
        if (isLoading()){
            return;
        }
        // Set before the request so that a second call arriving while this one is in flight is
        // dropped by the isLoading() check above.
        this.loading = true;
        ((CartoonView) view).onRequestStart("1");
        // The endpoint URL is passed both to buildParams and to the request itself, so both must
        // use the same getDetailsUrl() value.
        Map params = buildParams(ApiConfig.getInstance().getDetailsUrl());
        params.put("book_id", bookId);
        // The anonymous TypeToken subclass keeps the full generic type ResultInfo<CartoonDetails>,
        // which erasure would otherwise lose, so the parser can build the nested data object.
        Type type = new TypeToken<ResultInfo<CartoonDetails>>(){}.getType();
        // The request runs on the io scheduler and its callbacks are delivered on the main thread,
        // where the view may be touched.
        addSubscription(HttpClient.getInstance().request(ApiConfig.getInstance().getDetailsUrl(), type, params, REQUEST_METHOD, CACHE_POLICY, TIMEOUT).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<ResultInfo<CartoonDetails>>() {
                    @Override
                    public void onNext(ResultInfo<CartoonDetails> cartoonDetailsResultInfo) {
                        // Cleared before the view check, so the flag resets even when the view has
                        // detached meanwhile.
                        loading = false;
                        if (view != null){
                            if (cartoonDetailsResultInfo != null){
                                // Success needs both code 1 and non-null data. For example, code 1
                                // with null data goes to showErrorView(1, message).
                                if (1 == cartoonDetailsResultInfo.getCode() && cartoonDetailsResultInfo.getData() != null){
                                    ((CartoonView) view).showDetails(cartoonDetailsResultInfo.getData());
                                } else {
                                    ((CartoonView) view).showErrorView(cartoonDetailsResultInfo.getCode(), cartoonDetailsResultInfo.getMessage());
                                }
                            } else {
                                ((CartoonView) view).showErrorView(-1, "请求失败");
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Also cleared here, which covers a stream that completes without ever
                        // calling onNext.
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport and parsing failures both end here and reach the view as code
                        // -1 with a fixed message.
                        loading = false;
                        if (view != null){
                            ((CartoonView) view).showErrorView(-1, "请求失败");
                        }
                    }
                }));
    }

    /**
     * 加载漫画目录
     */
    public void loadChapters(final String bookId, final String chapterId, final int page) {
        // Same guards as loadDetails. page is not sent to the server and only travels back to
        // showChapters.
        if (view == null){
            return;
        }
        //正在加载中，直接返回
        if (isLoading()){
            return;
        }
        // Shares the loading field with the other three methods, so a details, like or follow call
        // in flight also blocks this one.
        this.loading = true;
        ((CartoonView) view).onRequestStart("2");
        Map params = buildParams(ApiConfig.getInstance().getChapterUrl());
        params.put("book_id", bookId);
        // chapter_id is the only request field besides book_id.
        params.put("chapter_id", chapterId);
        Type type = new TypeToken<ResultInfo<ChapterInfo>>(){}.getType();
        addSubscription(HttpClient.getInstance().request(ApiConfig.getInstance().getChapterUrl(), type, params, REQUEST_METHOD, CACHE_POLICY, TIMEOUT).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<ResultInfo<ChapterInfo>>() {
                    @Override
                    public void onNext(ResultInfo<ChapterInfo> chapterInfoResultInfo) {
                        loading = false;
                        if (view != null){
                            if (chapterInfoResultInfo != null){
                                // A code other than 1 is passed on with the server's message,
                                // along with bookId and chapterId.
                                if (1 == chapterInfoResultInfo.getCode()){
                                    // With code 1, a missing data object, a null list or an empty
                                    // list is reported as -2 with an empty message. This keeps an
                                    // empty result apart from the -1 used for failed requests.
                                    if (chapterInfoResultInfo.getData() == null
                                            || chapterInfoResultInfo.getData().getList() == null
                                            || chapterInfoResultInfo.getData().getList().size() <= 0){
                                        ((CartoonView) view).showErrorView(-2, "", bookId, chapterId);
                                    } else {
                                        ((CartoonView) view).showChapters(chapterInfoResultInfo.getData(), chapterId, page);
                                    }
                                } else {
                                    ((CartoonView) view).showErrorView(chapterInfoResultInfo.getCode(), chapterInfoResultInfo.getMessage(), bookId, chapterId);
                                }
                            } else {
                                ((CartoonView) view).showErrorView(-1, "请求失败", bookId, chapterId);
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures still carry bookId and chapterId, so the view knows which
                        // chapter request failed.
                        loading = false;
                        if (view != null){
                            ((CartoonView) view).showErrorView(-1, "请求失败", bookId, chapterId);
                        }
                    }
                }));
    }

    /**
     * 漫画点赞
     */
    public void likeCartoon(String bookId) {
        if (view == null){
            return;
        }

        //正在加载中，直接返回
        if (isLoading()){
            return;
        }
        // The "4" passed to onRequestStart also appears as the last showErrorView argument below,
        // tagging errors as coming from the like action.
        this.loading = true;
        ((CartoonView) view).onRequestStart("4");
        Map params = buildParams(ApiConfig.getInstance().getLikeUrl());
        params.put("book_id", bookId);
        // This is the same ResultInfo class imported above, written with its full package name.
        Type type = new TypeToken<com.android.net.entity.ResultInfo<CartoonResult>>(){}.getType();
        addSubscription(HttpClient.getInstance().request(ApiConfig.getInstance().getLikeUrl(), type, params, REQUEST_METHOD, CACHE_POLICY, TIMEOUT).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<com.android.net.entity.ResultInfo<CartoonResult>>() {
                    @Override
                    public void onNext(com.android.net.entity.ResultInfo<CartoonResult> cartoonResultResultInfo) {
                        loading = false;
                        if (view != null){
                            if (cartoonResultResultInfo != null){
                                // A like counts as done only with code 1 and non-null data. The
                                // data itself is not passed on.
                                if (1 == cartoonResultResultInfo.getCode() && cartoonResultResultInfo.getData() != null){
                                    ((CartoonView) view).likeSuccess();
                                } else {
                                    ((CartoonView) view).showErrorView(cartoonResultResultInfo.getCode(), cartoonResultResultInfo.getMessage(), "4");
                                }
                            } else {
                                ((CartoonView) view).showErrorView(-1, "请求失败", "4");
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request errors are reported as -1 with the "4" tag, the same way as a
                        // null response.
                        loading = false;
                        if (view != null){
                            ((CartoonView) view).showErrorView(-1, "请求失败", "4");
                        }
                    }
                }));
    }

    /**
     * 漫画收藏
     */
    public void followCartoon(String bookId) {
        if (view == null){
            return;
        }
        //正在加载中，直接返回
        if (isLoading()){
            return;
        }
        // This uses the tag "3", which onRequestStart and every showErrorView call in this method
        // share.
        this.loading = true;
        ((CartoonView) view).onRequestStart("3");
        Map params = buildParams(ApiConfig.getInstance().getFollowUrl());
        params.put("book_id", bookId);
        Type type = new TypeToken<com.android.net.entity.ResultInfo<CartoonResult>>(){}.getType();
        addSubscription(HttpClient.getInstance().request(ApiConfig.getInstance().getFollowUrl(), type, params, REQUEST_METHOD, CACHE_POLICY, TIMEOUT).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<com.android.net.entity.ResultInfo<CartoonResult>>() {
                    @Override
                    public void onNext(com.android.net.entity.ResultInfo<CartoonResult> cartoonResultResultInfo) {
                        loading = false;
                        if (view != null){
                            if (cartoonResultResultInfo != null){
                                // A follow counts as done only with code 1 and non-null data, as
                                // in likeCartoon.
                                if (1 == cartoonResultResultInfo.getCode() && cartoonResultResultInfo.getData() != null){
                                    ((CartoonView) view).followSuccess();
                                } else {
                                    ((CartoonView) view).showErrorView(cartoonResultResultInfo.getCode(), cartoonResultResultInfo.getMessage(), "3");
                                }
                            } else {
                                ((CartoonView) view).showErrorView(-1, "请求失败", "3");
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request errors are reported as -1 with the "3" tag.
                        loading = false;
                        if (view != null){
                            ((CartoonView) view).showErrorView(-1, "请求失败", "3");
                        }
                    }
                }));
    }
}
