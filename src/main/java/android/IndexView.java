/*
 * Shows a loading state or the loaded index header.
 */
package android;

import com.global.car.cartoon.entity.IndexHeader;

/**
 * The view of IndexPresenter.
 */
public interface IndexView extends BaseView {
    void showLoading();

    void showIndexHeader(IndexHeader header);
}
