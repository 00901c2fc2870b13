package android;

/**
 * The list loaders of the cartoon screens. Only CartoonPresenter loads them; for the other
 * presenters they do nothing.
 */
public interface IndexPresenterContract {

    default void loadHomeData() {
    }

    default void loadItemsByScene(String scene) {
    }

    default void loadItemsByPage(int page) {
    }

    default void loadCategoryInfo(String dataType, String category, int page, int pageSize) {
    }

    default void loadCartoonInfo(String dataScene, String dataType, String isMore, int page, int pageSize) {
    }

    default void loadTypeInfo(String dataType, String type, int page) {
    }
}
