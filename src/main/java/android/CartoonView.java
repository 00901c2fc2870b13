package android;

import com.global.car.cartoon.entity.CartoonData;
import com.global.car.cartoon.entity.CartoonDetails;
import com.global.car.cartoon.entity.CartoonItem;
import com.global.car.cartoon.entity.ChapterInfo;

import java.util.List;

/**
 * The view of CartoonPresenter (list screens) and of CartoonDetailPresenter (detail screen). Each
 * implementer covers only its own set, so every method but showErrorView(int, String) does
 * nothing by default.
 */
public interface CartoonView extends BaseView {

    default void showLoading() {
    }

    default void showAllCount(String count) {
    }

    default void showCartoons(List<CartoonItem> list) {
    }

    default void showCartoonData(CartoonData data) {
    }

    /**
     * style: "1" details, "2" chapters, "3" follow, "4" like.
     */
    default void onRequestStart(String style) {
    }

    default void showDetails(CartoonDetails details) {
    }

    default void showChapters(ChapterInfo info, String chapterId, int index) {
    }

    default void showErrorView(int code, String msg, String bookId, String chapterId) {
    }

    default void showErrorView(int code, String msg, String tag) {
    }

    default void likeSuccess() {
    }

    default void followSuccess() {
    }
}
