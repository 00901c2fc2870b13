/*
 * Requests one chapter of a book over HTTP and passes the result to a ChapterView. A non-empty
 * chapter list is shown as the book's chapters. Every other outcome calls showErrorView with a
 * code, a message, the book id and the chapter id. The request runs on the IO scheduler and its
 * callbacks run on the Android main thread. The inherited loading flag is set before the request
 * and cleared in each callback, and the subscription is registered through addSubscription.
 */
package android;

import com.android.net.entity.ResultInfo;
import com.global.car.cartoon.entity.ChapterInfo;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChapterPresenter extends BasePresenter implements IndexPresenterContract {
    public void loadChapter(final String bookId, final String chapterId) {
        // With no attached view there is nothing to show, so no request is made and loading stays
        // untouched.
        if (view == null) {
            return;
        }
        // Returns early when isLoading() reports true, so overlapping calls do not start a second
        // request.
        if (isLoading()) {
            return;
        }
        // Set before the request is built. onNext, onCompleted and onError each reset it, so
        // whichever callback fires first unblocks the next load.
        loading = true;
        ((ChapterView) view).showLoading("2");
        // Starts from the token-based map from createParams and then adds the book id, the chapter
        // id and a fixed type of "2".
        Map<String, String> params = createParams(ApiConfig.getInstance().getToken());
        params.put("book_id", bookId);
        params.put("chapter_id", chapterId);
        params.put("type", "2");
        addSubscription(HttpClient.getInstance().fetchResult(ApiConfig.getInstance().getToken(),
                new TypeToken<ResultInfo<ChapterInfo>>() {
                }.getType()
                , params
                , REQUEST_METHOD
                , CACHE_POLICY
                , TIMEOUT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<ChapterInfo>>() {
                    @Override
                    public void onNext(ResultInfo<ChapterInfo> result) {
                        // Cleared before the view check, so a detached view still leaves the
                        // presenter able to load again.
                        loading = false;
                        if (view != null) {
                            if (result != null) {
                                // Only code 1 counts as success, and it also needs non-null data
                                // with a non-empty list. A success with no chapters maps to -2
                                // with an empty message, another code is passed through with the
                                // server message, and a null result maps to -1.
                                if (1 == result.getCode()) {
                                    if (result.getData() != null &&
                                            result.getData().getList() != null
                                            && result.getData().getList().size() > 0) {
                                        ((ChapterView) view).showBookChapters(result.getData());
                                    } else {
                                        ((ChapterView) view).showErrorView(-2, "", bookId, chapterId);
                                    }
                                } else {
                                    ((ChapterView) view).showErrorView(result.getCode(), result.getMessage(), bookId, chapterId);
                                }
                            } else {
                                ((ChapterView) view).showErrorView(-1, "请求失败", bookId, chapterId);
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A transport or parsing failure is reported like a null result, with code
                        // -1 and the same fixed message.
                        loading = false;
                        if (view != null) {
                            ((ChapterView) view).showErrorView(-1, "请求失败", bookId, chapterId);
                        }
                    }
                }));
    }
}
