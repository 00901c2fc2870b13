/*
 * Receives the reader's loading flag, a book's chapter info, or an error naming the book and
 * chapter.
 */
package android;

import com.global.car.cartoon.entity.ChapterInfo;

/**
 * The reader's view of ChapterPresenter.
 */
public interface ChapterView extends BaseView {
    void showLoading(String flag);

    void showBookChapters(ChapterInfo info);

    void showErrorView(int code, String msg, String bookId, String chapterId);
}
