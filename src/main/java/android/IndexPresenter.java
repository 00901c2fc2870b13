/*
 * Requests the index header on an IO thread and hands the outcome to the attached view on the main
 * thread, either as header data or as an error code with a message. The loading flag blocks
 * overlapping requests: it is set before the request and cleared in every callback.
 */
package android;

import com.android.net.entity.ResultInfo;
import com.global.car.cartoon.entity.IndexHeader;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IndexPresenter extends BasePresenter implements IndexPresenterContract {

    public void loadIndexHeader() {
        if (view == null) {
            return;
        }
        if (isRequesting()) {
            return;
        }
        loading = true;
        ((IndexView) view).showLoading();
        Map params = buildParams();
        addSubscription(HttpClient.getInstance()
                .request(ApiConfig.getInstance().getIndexHeaderUrl(), new TypeToken<ResultInfo<IndexHeader>>() {
                }.getType(), params, BasePresenter.REQUEST_METHOD, BasePresenter.CACHE_POLICY, BasePresenter.TIMEOUT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<IndexHeader>>() {
                    @Override
                    public void onCompleted() {
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parsing failures end up here and are shown with code -1 and
                        // a fixed failure text.
                        e.printStackTrace();
                        loading = false;
                        if (view != null) {
                            ((IndexView) view).showErrorView(-1, "请求失败");
                        }
                    }

                    @Override
                    public void onNext(ResultInfo<IndexHeader> headerResultInfo) {
                        loading = false;
                        // The view is checked again because the response arrives later, and the
                        // view may have been cleared in the meantime.
                        if (view == null) {
                            return;
                        }
                        if (headerResultInfo != null) {
                            if (1 == headerResultInfo.getCode()) {
                                if (headerResultInfo.getData() != null) {
                                    ((IndexView) view).showIndexHeader(headerResultInfo.getData());
                                } else {
                                    ((IndexView) view).showErrorView(-2, AppSettings.getInstance().getStrings().getRequst_empty());
                                }
                            } else {
                                ((IndexView) view).showErrorView(headerResultInfo.getCode(), headerResultInfo.getMessage());
                            }
                        } else {
                            ((IndexView) view).showErrorView(-1, "请求失败");
                        }
                    }
                }));
    }
}
