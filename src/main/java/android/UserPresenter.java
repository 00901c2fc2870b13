/*
 * Loads the current user's profile and measures a cache folder, reporting both to the attached
 * view cast to UserView. loadUserInfo returns early when isLoading() is true and sets the
 * inherited loading field, which every callback clears. It sends a request with buildHeaders() and
 * passes the caller's flag string back in every view callback. loadCacheSize has no loading guard:
 * it computes the folder size in megabytes on the io scheduler and delivers it on the main thread.
 */
package android;

import android.text.TextUtils;

import com.android.net.entity.ResultInfo;
import com.global.car.user.entity.UserInfo;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UserPresenter extends BasePresenter implements IndexPresenterContract {

    /**
     * 加载用户信息
     */
    public void loadUserInfo(final String flag){
        //正在加载中，直接返回
        if (isLoading()){
            return;
        }
        // Unlike CartoonDetailPresenter, a missing view does not stop the request. The view is
        // only checked before each call to it.
        this.loading = true;
        if (view != null){
            ((UserView)view).showLoading(flag);
        }
        Map params = buildParams(ApiConfig.getInstance().getUserInfoUrl());
        Type type = new TypeToken<ResultInfo<UserInfo>>(){}.getType();
        // Only observeOn is applied, with no subscribeOn, so which thread runs the request depends
        // on the Observable that requestWithHeaders returns.
        addSubscription(
                HttpClient.getInstance().requestWithHeaders(ApiConfig.getInstance().getUserInfoUrl(), type, params, buildHeaders(), REQUEST_METHOD, CACHE_POLICY, TIMEOUT).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<ResultInfo<UserInfo>>() {
                    @Override
                    public void onNext(ResultInfo<UserInfo> userInfoResultInfo) {
                        loading = false;
                        if (view != null){
                            if (userInfoResultInfo != null){
                                // Success needs code 1, non-null data and a non-empty user id. For
                                // example, code 1 with an empty user id goes to showError(flag, 1,
                                // message).
                                if (1 == userInfoResultInfo.getCode() && userInfoResultInfo.getData() != null
                                && !TextUtils.isEmpty(userInfoResultInfo.getData().getUserid())){
                                    // The shared user state is updated before the view is shown,
                                    // and only when a view is attached.
                                    UserManager.getInstance().updateFromUserInfo(userInfoResultInfo.getData());
                                    ((UserView)view).showUserInfo(flag, userInfoResultInfo.getData());
                                } else {
                                    ((UserView)view).showError(flag, userInfoResultInfo.getCode(), userInfoResultInfo.getMessage());
                                }
                            } else {
                                ((UserView)view).showError(flag, -1, "json error");
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any request error reaches the view as -1 with a fixed message, tagged
                        // with the caller's flag.
                        loading = false;
                        if (view != null){
                            ((UserView)view).showError(flag, -1, "请求失败");
                        }
                    }
                }));
    }

    /**
     * 将传入的字符串转换为数值后显示
     */
    public void loadCacheSize(String cacheDir){
        // Uses the flag "0" for the cache-size load.
        if (view != null){
            ((UserView)view).showLoading("0");
        }
        // The size is measured on the io scheduler and shown on the main thread.
        addSubscription(Observable.just(cacheDir)
                .map(new Func1<String, Double>() {
                    @Override
                    public Double call(String dir) {
                        // Runs on the io scheduler because of the subscribeOn below, so reading
                        // the folder does not block the main thread.
                        return getCacheSizeMb(dir);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Double>() {
                    @Override
                    public void call(Double size) {
                        // Checked at delivery because the view may detach while the size is being
                        // computed.
                        if (view != null){
                            ((UserView)view).showCacheSize(size);
                        }
                    }
                }, Throwable::printStackTrace));
    }

    /**
     * Passes 3 to getFolderSizeMb as the rounding argument.
     */
    public final double getCacheSizeMb(String dir){
        return AppSettings.getInstance().getFolderSizeMb(dir, 3);
    }
}
