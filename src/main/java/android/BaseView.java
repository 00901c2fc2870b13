package android;

/**
 * What every presenter reports to: the base of all view contracts.
 */
public interface BaseView {
    void showErrorView(int code, String msg);
}
