/*
 * Loads list data for a screen from a remote API and hands the view a result, a total count, or an
 * error code and message. Each load method sends one request built from buildParams plus its own
 * page parameters. It runs the request on the IO scheduler and handles the response on the main
 * thread. The inherited loading flag is set before the request, so calls made while isRequesting()
 * is true, or with no view attached, return at once. The home and cartoon-info paths can pass a
 * good list through attachAdsToData or attachAdsToList, which insert ad entries at the response's
 * show_index positions before the view sees the list.
 */
package android;

import com.android.net.entity.ResultInfo;
import com.android.net.entity.ResultList;
import com.anythink.banner.api.ATBannerView;
import com.anythink.nativead.api.ATNative;
import com.global.car.admi.entity.PostConfig;
import com.global.car.cartoon.entity.CartoonData;
import com.global.car.cartoon.entity.CartoonIndex;
import com.global.car.cartoon.entity.CartoonInfo;
import com.global.car.cartoon.entity.CartoonItem;
import com.google.gson.reflect.TypeToken;
import com.kwad.sdk.api.KsFeedAd;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shares the inherited view and loading fields with every callback below. Callbacks can run after
 * the view is detached, so each one checks view for null before touching it. Error codes follow
 * one scheme throughout: -1 for a transport error or a null result, -2 for an empty list, and
 * otherwise the code and message the server returned.
 */
public class CartoonPresenter extends BasePresenter implements IndexPresenterContract {

    // Puts the banner header (when there are books and banners) and the category entry at the top of the book list.
    public final CartoonData addIndexItems(CartoonData data) {
        // The banner branch needs a non-empty book list and a non-null inner banner list. Three
        // books with banners become five entries: [banner "7", "8", b1, b2, b3].
        if (data.getBook_list() != null && data.getBook_list().size() > 0
                && data.getBanners() != null && data.getBanners().getBanners() != null) {
            CartoonIndex index = new CartoonIndex();
            index.setBanners(data.getBanners().getBanners());
            // "7" and "8" are the category values the view gets for these two header rows. Both
            // entries carry no book data, and the "7" entry also carries the banners.
            index.setItem_category("7");
            data.getBook_list().add(0, index);

            // Inserted at index 1, after the banner entry at index 0, so the two header rows keep
            // their order.
            index = new CartoonIndex();
            index.setItem_category("8");
            data.getBook_list().add(1, index);
        } else if (data.getBook_list() != null) {
            CartoonIndex index = new CartoonIndex();
            index.setItem_category("8");
            data.getBook_list().add(0, index);
        }

        // The same object comes back, changed in place. Callers may ignore the return value, as
        // loadHomeData does.
        return data;
    }

    @Override
    public void loadHomeData() {
        // With no view there is nothing to show, so no request is sent and loading is left as it
        // was.
        if (view == null) {
            return;
        }

        // This check has to come before loading is set, or the call would block itself.
        if (isRequesting()) {
            return;
        }

        // Set before the request goes out. Every branch of the callbacks below clears it again, so
        // a missed reset would block every later load through isRequesting().
        loading = true;
        ((CartoonView) view).showLoading();

        // buildParams gets the same URL that is requested, and the home request then asks for six
        // books per page.
        Map<String, String> params = buildParams(ApiConfig.getInstance().getHomeUrl());
        params.put("page_size", "6");
        // The anonymous TypeToken subclass keeps the full generic type, so the decoder can build
        // ResultInfo<CartoonData> and not a raw map. addSubscription keeps the subscription in the
        // base presenter.
        addSubscription(HttpClient.getInstance().request(ApiConfig.getInstance().getHomeUrl(),
                new TypeToken<ResultInfo<CartoonData>>() { }.getType(), params, REQUEST_METHOD, CACHE_POLICY, TIMEOUT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<CartoonData>>() {
                    @Override
                    public void onCompleted() {
                        // Runs after onNext. It also clears the flag on the paths where onNext
                        // handed off to the ad loader.
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or decode failures end here. The view gets code -1 with the
                        // fixed message string, and loading is cleared even when the view is gone.
                        e.printStackTrace();
                        loading = false;

                        if (view != null) {
                            ((CartoonView) view).showErrorView(-1, "\u8bf7\u6c42\u5931\u8d25");
                        }
                    }

                    @Override
                    public void onNext(ResultInfo<CartoonData> result) {
                        // A detached view still needs loading cleared, which the final else does.
                        if (view != null) {
                            if (result != null) {
                                // Only code 1 with a non-null data body counts as success. Any
                                // other code goes to the view with the server's own message.
                                if (1 == result.getCode() && result.getData() != null) {
                                    CartoonData cartoonData = result.getData();
                                    // Header rows are inserted before the size check. A non-null
                                    // but empty book list therefore already holds one entry, and
                                    // the "no more" branch is reached only when the book list is
                                    // null.
                                    addIndexItems(cartoonData);

                                    List<CartoonIndex> list = cartoonData.getBook_list();
                                    if (list != null && list.size() > 0) {
                                        // The ad decision: ads are attached when isAdEnabled is
                                        // true, unless the isYouxunEnabled flag is on and
                                        // isWithinCustomTime is false. In that case the data is
                                        // shown as is.
                                        if (isAdEnabled(cartoonData.getAd_item_config())) {
                                            if (CartoonHelper.getInstance().isYouxunEnabled()) {
                                                if (CartoonHelper.getInstance().isWithinCustomTime()) {
                                                    // Does not clear loading here. attachAdsToData
                                                    // clears it on every outcome, including when the ad
                                                    // load fails, and then shows the data itself.
                                                    attachAdsToData(cartoonData);
                                                } else {
                                                    loading = false;
                                                    ((CartoonView) view).showCartoonData(cartoonData);
                                                }
                                            } else {
                                                attachAdsToData(cartoonData);
                                            }
                                        } else {
                                            loading = false;
                                            ((CartoonView) view).showCartoonData(cartoonData);
                                        }
                                    } else {
                                        // Reached only when the book list is null, since
                                        // addIndexItems has already given a non-null list at least
                                        // one entry.
                                        loading = false;
                                        ((CartoonView) view).showErrorView(result.getCode(), "\u6ca1\u6709\u66f4\u591a\u4e86");
                                    }
                                } else {
                                    // Passes the server's own code and message to the view, so a
                                    // non-1 code is shown as the server described it.
                                    loading = false;
                                    ((CartoonView) view).showErrorView(result.getCode(), result.getMessage());
                                }
                            } else {
                                // A null result is treated like a transport error, using code -1
                                // and the same fixed message as onError.
                                loading = false;
                                ((CartoonView) view).showErrorView(-1, "\u8bf7\u6c42\u5931\u8d25");
                            }
                        } else {
                            // The view is gone, so only the flag needs resetting.
                            loading = false;
                        }
                    }
                }));
    }

    @Override
    public void loadItemsByScene(String scene) {
        // Follows the same guard and loading pattern as loadHomeData. The scene string is the only
        // request-specific parameter.
        if (view == null) {
            return;
        }

        if (isRequesting()) {
            return;
        }

        loading = true;
        ((CartoonView) view).showLoading();

        Map<String, String> params = buildParams(ApiConfig.getInstance().getSceneUrl());
        // A null scene is put into the map as given. This method does no validation.
        params.put("scene", scene);
        addSubscription(HttpClient.getInstance().request(ApiConfig.getInstance().getSceneUrl(),
                new TypeToken<ResultInfo<ResultList<CartoonItem>>>() { }.getType(), params, REQUEST_METHOD, CACHE_POLICY, TIMEOUT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<ResultList<CartoonItem>>>() {
                    @Override
                    public void onCompleted() {
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        loading = false;

                        if (view != null) {
                            ((CartoonView) view).showErrorView(-1, "\u8bf7\u6c42\u5931\u8d25");
                        }
                    }

                    @Override
                    public void onNext(ResultInfo<ResultList<CartoonItem>> result) {
                        // Cleared before the view check. No branch here hands off to an ad loader,
                        // so every outcome finishes the request.
                        loading = false;

                        if (view != null) {
                            if (result != null) {
                                // A code other than 1 shows the server message. Code 1 with null
                                // data or an empty list both map to -2 with the configured
                                // empty-result string.
                                if (1 == result.getCode()) {
                                    if (result.getData() != null) {
                                        List<CartoonItem> list = result.getData().getList();
                                        if (list != null && list.size() > 0) {
                                            ((CartoonView) view).showCartoons(result.getData().getList());
                                        } else {
                                            ((CartoonView) view).showErrorView(-2, AppSettings.getInstance().getStrings().getRequst_empty());
                                        }
                                    } else {
                                        ((CartoonView) view).showErrorView(-2, AppSettings.getInstance().getStrings().getRequst_empty());
                                    }
                                } else {
                                    ((CartoonView) view).showErrorView(result.getCode(), result.getMessage());
                                }
                            } else {
                                ((CartoonView) view).showErrorView(-1, "\u8bf7\u6c42\u5931\u8d25");
                            }
                        }
                    }
                }));
    }

    @Override
    public void loadItemsByPage(int page) {
        if (view == null) {
            return;
        }

        if (isRequesting()) {
            return;
        }

        loading = true;
        ((CartoonView) view).showLoading();

        Map<String, String> params = buildParams(ApiConfig.getInstance().getPageUrl());
        // Page numbers are sent as decimal strings. Page 3 becomes "3". Each request asks for up
        // to 100 items.
        params.put("page", "" + page);
        params.put("page_size", "100");
        addSubscription(HttpClient.getInstance().request(ApiConfig.getInstance().getPageUrl(),
                new TypeToken<ResultInfo<ResultList<CartoonItem>>>() { }.getType(), params, REQUEST_METHOD, CACHE_POLICY, TIMEOUT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<ResultList<CartoonItem>>>() {
                    @Override
                    public void onCompleted() {
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        loading = false;

                        if (view != null) {
                            ((CartoonView) view).showErrorView(-1, "\u8bf7\u6c42\u5931\u8d25");
                        }
                    }

                    @Override
                    public void onNext(ResultInfo<ResultList<CartoonItem>> result) {
                        // Same outcome mapping as loadItemsByScene. The list is shown only when
                        // code is 1 and it has at least one item.
                        loading = false;

                        if (view != null) {
                            if (result != null) {
                                if (1 == result.getCode()) {
                                    if (result.getData() != null) {
                                        List<CartoonItem> list = result.getData().getList();
                                        if (list != null && list.size() > 0) {
                                            ((CartoonView) view).showCartoons(list);
                                        } else {
                                            ((CartoonView) view).showErrorView(-2,  AppSettings.getInstance().getStrings().getRequst_empty());
                                        }
                                    } else {
                                        ((CartoonView) view).showErrorView(-2, AppSettings.getInstance().getStrings().getRequst_empty());
                                    }
                                } else {
                                    ((CartoonView) view).showErrorView(result.getCode(), result.getMessage());
                                }
                            } else {
                                ((CartoonView) view).showErrorView(-1, "\u8bf7\u6c42\u5931\u8d25");
                            }
                        }
                    }
                }));

    }

    @Override
    public void loadCategoryInfo(String dataType, String category, int page, int pageSize) {
        if (view == null) {
            return;
        }

        if (isRequesting()) {
          return;
        }

        loading = true;
        ((CartoonView) view).showLoading();

        // Unlike the fixed-size requests, page size comes from the caller here and is sent
        // together with the data type and category filters.
        Map<String, String> params = buildParams(ApiConfig.getInstance().getCategoryUrl());
        params.put("page", "" + page);
        params.put("page_size", "" + pageSize);
        params.put("data_type", dataType);
        params.put("category", category);
        addSubscription(HttpClient.getInstance().request(ApiConfig.getInstance().getCategoryUrl(),
                 new TypeToken<ResultInfo<CartoonInfo>>() { }.getType(), params, REQUEST_METHOD, CACHE_POLICY, TIMEOUT)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ResultInfo<CartoonInfo>>() {
                        @Override
                        public void onCompleted() {
                             loading = false;
                         }

                        @Override
                        public void onError(Throwable e) {
                             e.printStackTrace();
                             loading = false;

                            if (view != null) {
                                ((CartoonView) view).showErrorView(-1, "\u8bf7\u6c42\u5931\u8d25");
                            }
                        }

                        @Override
                        public void onNext(ResultInfo<CartoonInfo> result) {
                           loading = false;

                           if (view != null) {
                               if (result != null) {
                                   if (1 == result.getCode()) {
                                       if (result.getData() != null) {
                                           List<CartoonItem> list = result.getData().getList();
                                           // showAllCount is called before showCartoons, so the
                                           // view has the total from getCount() when the page of
                                           // items arrives. The count is not passed on for an
                                           // empty list.
                                           if (list != null && list.size() > 0) {
                                               ((CartoonView) view).showAllCount(result.getData().getCount());
                                               ((CartoonView) view).showCartoons(list);
                                           } else {
                                               ((CartoonView) view).showErrorView(-2, AppSettings.getInstance().getStrings().getRequst_empty());
                                           }
                                       } else {
                                           ((CartoonView) view).showErrorView(-2,  AppSettings.getInstance().getStrings().getRequst_empty());
                                       }
                                   } else {
                                       ((CartoonView) view).showErrorView(result.getCode(), result.getMessage());
                                   }
                               } else {
                                   ((CartoonView) view).showErrorView(-1, "\u8bf7\u6c42\u5931\u8d25");
                               }
                            }
                        }
                    }));
    }

    @Override
    public void loadCartoonInfo(String dataScene, String dataType, String isMore, int page, int pageSize) {
        // Always passes withAds as false, so items fetched through this entry point never get ads
        // inserted.
        loadCartoonInfoWithAds(dataScene, dataType, isMore, page, pageSize, false);
    }

    /**
     * The is_more flag and data scene are sent as strings as given. Only this method's withAds
     * argument can enable ad insertion for this endpoint.
     */
    public void loadCartoonInfoWithAds(String dataScene, String dataType, String isMore, int page, int pageSize, boolean withAds) {
        if (view == null) {
            return;
        }

        if (isRequesting()) {
            return;
        }

        loading = true;
        ((CartoonView) view).showLoading();

        Map<String, String> params = buildParams(ApiConfig.getInstance().getCartoonUrl());
        params.put("data_type", dataType);
        params.put("page", "" + page);
        params.put("is_more", isMore);
        params.put("page_size", "" + pageSize);
        params.put("data_scene", dataScene);
        addSubscription(HttpClient.getInstance().request(ApiConfig.getInstance().getCartoonUrl(),
                new TypeToken<ResultInfo<CartoonInfo>>() { }.getType(), params, REQUEST_METHOD, CACHE_POLICY, TIMEOUT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<CartoonInfo>>() {
                    @Override
                    public void onCompleted() {
                        loading = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        loading = false;

                        if (view != null) {
                            ((CartoonView) view).showErrorView(-1, "\u8bf7\u6c42\u5931\u8d25");
                        }
                    }

                    @Override
                    public void onNext(ResultInfo<CartoonInfo> result) {
                        if (view != null) {
                            if (result != null) {
                                if (1 == result.getCode() && result.getData() != null) {
                                    List<CartoonItem> list = result.getData().getList();
                                    if (list != null && list.size() > 0) {
                                        // isAdEnabled is evaluated even when withAds is false.
                                        // Both must hold before the same timing check as the home
                                        // path runs.
                                        if (isAdEnabled(result.getData().getAd_item_config()) && withAds) {
                                            if (CartoonHelper.getInstance().isYouxunEnabled()) {
                                                if (CartoonHelper.getInstance().isWithinCustomTime()) {
                                                    // Both the config and the list come from this
                                                    // response. attachAdsToList changes the list in
                                                    // place and clears loading when it finishes.
                                                    attachAdsToList(result.getData().getAd_item_config(), list);
                                                } else {
                                                    // The ad window is closed, so the plain list is
                                                    // shown and the request ends here.
                                                    loading = false;
                                                    ((CartoonView) view).showCartoons(list);
                                                }
                                            } else {
                                                attachAdsToList(result.getData().getAd_item_config(), list);
                                            }
                                        } else {
                                            loading = false;
                                            ((CartoonView) view).showCartoons(list);
                                        }
                                    } else {
                                        loading = false;
                                        ((CartoonView) view).showErrorView(-2, AppSettings.getInstance().getStrings().getRequst_empty());
                                    }
                                } else {
                                    loading = false;
                                    ((CartoonView) view).showErrorView(result.getCode(), result.getMessage());
                                }
                            } else {
                                loading = false;
                                ((CartoonView) view).showErrorView(-1, "\u8bf7\u6c42\u5931\u8d25");
                            }
                        } else {
                            // With no view the response is dropped and only the flag is reset.
                            loading = false;
                        }
                    }
                }));
    }

    @Override
    public void loadTypeInfo(String dataType, String type, int page) {
        if (view == null) {
            return;
        }

        if (isRequesting()) {
            return;
        }

        loading = true;
        ((CartoonView) view).showLoading();

        Map<String, String> params = buildParams(ApiConfig.getInstance().getTypeUrl());
        params.put("page", "" + page);
        // The page size is fixed at 18 here. Page, data type and type come from the caller.
        params.put("page_size", "18");
        params.put("data_type", dataType);
        params.put("type", type);
        addSubscription(HttpClient.getInstance().request(ApiConfig.getInstance().getTypeUrl(),
                new TypeToken<ResultInfo<CartoonInfo>>() { }.getType(), params, REQUEST_METHOD, CACHE_POLICY, TIMEOUT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(new Subscriber<ResultInfo<CartoonInfo>>() {
                     @Override
                     public void onCompleted() {
                         loading = false;
                     }

                     @Override
                     public void onError(Throwable e) {
                         e.printStackTrace();
                         loading = false;

                         if (view != null) {
                             ((CartoonView) view).showErrorView(-1, "\u8bf7\u6c42\u5931\u8d25");
                         }
                     }

                     @Override
                     public void onNext(ResultInfo<CartoonInfo> result) {
                         // Shows the total count, then the items, on the same conditions as
                         // loadCategoryInfo.
                         loading = false;

                         if (view != null) {
                             if (result != null) {
                                 if (1 == result.getCode()) {
                                     if (result.getData() != null) {
                                         List<CartoonItem> list = result.getData().getList();
                                         if (list != null && list.size() > 0) {
                                             ((CartoonView) view).showAllCount(result.getData().getCount());
                                             ((CartoonView) view).showCartoons(list);
                                         } else {
                                             ((CartoonView) view).showErrorView(-2, AppSettings.getInstance().getStrings().getRequst_empty());
                                         }
                                     } else {
                                         ((CartoonView) view).showErrorView(-2, AppSettings.getInstance().getStrings().getRequst_empty());
                                     }
                                 } else {
                                     ((CartoonView) view).showErrorView(result.getCode(), result.getMessage());
                                 }
                             } else {
                                 ((CartoonView) view).showErrorView(-1, "\u8bf7\u6c42\u5931\u8d25");
                             }
                         }
                     }
                 }));
    }

    // Takes the ad source from the global ad config and inserts ads into the book list at the positions in show_index.
    public final void attachAdsToData(CartoonData cartoonData) {
        // This is the response's own config object. The setters below overwrite its source, type
        // and code in place.
        PostConfig config = cartoonData.getAd_item_config();
        // When ads are disabled, the final else clears loading and shows the data unchanged.
        if (isAdEnabled(cartoonData.getAd_item_config())) {
            // Only source, type and code are taken from the global stream config. show_index still
            // comes from the response.
            PostConfig adConfig = AdConfigManager.getInstance().getStreamConfig();
            config.setAd_source(adConfig.getAd_source());
            config.setAd_type(adConfig.getAd_type());
            config.setAd_code(adConfig.getAd_code());

            // A show_index such as "3,8" splits into two positions. Feed ads request one ad per
            // position.
            String[] indexList = config.getShow_index().split(",");
            if (AdConfig.SOURCE_FEED_AD.equals(config.getAd_source())) {
                // The loader may return fewer ads than requested. Every listener outcome clears
                // loading and shows the data, with or without ads.
                AdManager.getInstance().loadFeedAd(config.getAd_code(), indexList.length, new FeedAdListener() {
                    @Override
                    public void onFeedAdLoaded(List<KsFeedAd> ksFeedAdList) {
                        loading = false;

                        if (view != null) {
                            List<CartoonIndex> list = cartoonData.getBook_list();
                            // Split again inside the callback because the outer array is not
                            // visible to the inner method under this name. It yields the same
                            // positions.
                            String[] indexList = config.getShow_index().split(",");
                            // Loops over the ads actually returned and stops once the ads
                            // outnumber the positions. Each insert shifts later rows, so positions
                            // refer to the list as it has grown: ten rows with "3,8" get ads at 3
                            // and then at 8 of the eleven-row list.
                            for (int i = 0, len = ksFeedAdList.size(); i < len; i++) {
                                if (indexList.length > i) {
                                    // Positions count the header rows addIndexItems inserted,
                                    // because they are already at the front of the list.
                                    int position = AppSettings.getInstance().parseInt(indexList[i]);
                                    KsFeedAd ad = ksFeedAdList.get(i);
                                    CartoonIndex index = new CartoonIndex();
                                    // Category "5" marks a row carrying a loaded feed ad, set
                                    // through setKsFeedAd.
                                    index.setItem_category("5");
                                    index.setKsFeedAd(ad);

                                    // Past the end of the list the ad is appended and no further ads are placed.
                                    if (list != null && list.size() > position) {
                                        list.add(position, index);
                                    } else {
                                        list.add(index);
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }

                            ((CartoonView) view).showCartoonData(cartoonData);
                        }
                    }

                    // A failed ad load still shows the book list, without any ads inserted.
                    @Override
                    public void onError(int code, String msg) {
                        loading = false;

                        if (view != null) {
                            ((CartoonView) view).showCartoonData(cartoonData);
                        }
                    }

                    // Only the feed-ad result is used here. The banner, close and native callbacks
                    // required by the listener do nothing.
                    @Override
                    public void onATBannerLoaded(ATBannerView bannerView) {
                    }

                    @Override
                    public void inClose() {
                    }

                    @Override
                    public void onNativeExpressAdLoaded(NativeExpressADView adView) {
                    }

                    @Override
                    public void onATNativeLoaded(ATNative atNative) {
                    }

                    @Override
                    public void onUnifiedBannerLoaded(UnifiedBannerView bannerView) {
                    }
                });
            } else if (AdConfig.SOURCE_LOCAL.equals(config.getAd_source())) {
                // Local ads need no network load, so the request finishes right away, before the
                // view check.
                loading = false;

                if (view != null) {
                    List<CartoonIndex> list = cartoonData.getBook_list();
                    // One empty row per position with category "6". The trace matches the feed
                    // case: five rows with "3,8" get a row at 3, then one appended at the end, and
                    // the loop stops.
                    for (int i = 0, len = indexList.length; i < len; i++) {
                        if (indexList.length > i) {
                            int position = AppSettings.getInstance().parseInt(indexList[i]);
                            CartoonIndex index = new CartoonIndex();
                            index.setItem_category("6");

                            if (list != null && list.size() > position) {
                                list.add(position, index);
                            } else {
                                list.add(index);
                                break;
                            }
                        } else {
                            break;
                        }
                    }

                    ((CartoonView) view).showCartoonData(cartoonData);
                }
            } else {
                // An ad source that is neither feed nor local inserts nothing, and the data is
                // shown as it came.
                loading = false;

                if (view != null) {
                    ((CartoonView) view).showCartoonData(cartoonData);
                }
            }
        } else {
            // Also reached when isAdEnabled is false. The data is shown without ad rows.
            loading = false;

            if (view != null) {
                ((CartoonView) view).showCartoonData(cartoonData);
            }
        }
    }

    // Takes the ad source from the global ad config and inserts ads into the item list at the positions in show_index.
    public final void attachAdsToList(PostConfig config, List<CartoonItem> list) {
        // Mirrors attachAdsToData for a flat item list. Rows are CartoonItem with categories "2"
        // and "3" in place of "5" and "6", and the view gets showCartoons.
        if (isAdEnabled(config)) {
            PostConfig adConfig = AdConfigManager.getInstance().getStreamConfig();

            // Overwrites the source, type and code on the config passed in, which is the
            // response's own config object.
            config.setAd_source(adConfig.getAd_source());
            config.setAd_type(adConfig.getAd_type());
            config.setAd_code(adConfig.getAd_code());

            // Split before the source check, so the local branch can use it directly. The feed
            // branch uses its length as the ad count.
            String[] indexList = config.getShow_index().split(",");
            if (AdConfig.SOURCE_FEED_AD.equals(config.getAd_source())) {
                AdManager.getInstance().loadFeedAd(config.getAd_code(), indexList.length, new FeedAdListener() {
                    @Override
                    public void onFeedAdLoaded(List<KsFeedAd> ksFeedAdList) {
                        loading = false;

                        if (view != null) {
                            // Same positions as the outer split. Ads beyond the number of
                            // positions are dropped by the loop.
                            String[] indexList = config.getShow_index().split(",");
                            for (int i = 0, len = ksFeedAdList.size(); i < len; i++) {
                                if (indexList.length > i) {
                                    int position = AppSettings.getInstance().parseInt(indexList[i]);
                                    KsFeedAd ad = ksFeedAdList.get(i);
                                    CartoonItem index = new CartoonItem();
                                    // Category "2" marks an item carrying a loaded feed ad.
                                    // Nothing else is set on the new item.
                                    index.setItem_category("2");
                                    index.setKsFeedAd(ad);

                                    // Past the end of the list the ad is appended and no further ads are placed.
                                    if (list != null && list.size() > position) {
                                        // Inserts go into the caller's list in place, so the list
                                        // passed to showCartoons is the same object the response
                                        // returned.
                                        list.add(position, index);
                                    } else {
                                        list.add(index);
                                        break;
                                    }
                                } else {
                                    break;
                                }
                            }

                            ((CartoonView) view).showCartoons(list);
                        }
                    }

                    // Ad failure still shows the items, so the screen is never left in its loading
                    // state.
                    @Override
                    public void onError(int code, String msg) {
                        loading = false;

                        if (view != null) {
                            ((CartoonView) view).showCartoons(list);
                        }
                    }

                    @Override
                    public void onATBannerLoaded(ATBannerView bannerView) {
                    }

                    @Override
                    public void inClose() {
                    }

                    @Override
                    public void onNativeExpressAdLoaded(NativeExpressADView adView) {
                    }

                    @Override
                    public void onATNativeLoaded(ATNative atNative) {
                    }

                    @Override
                    public void onUnifiedBannerLoaded(UnifiedBannerView bannerView) {
                    }
                });
            } else if (AdConfig.SOURCE_LOCAL.equals(config.getAd_source())) {
                // Cleared before the view check, so the request ends even if the view has been
                // detached.
                loading = false;
                if (view != null) {
                    for (int i = 0, len = indexList.length; i < len; i++) {
                        if (indexList.length > i) {
                            int position = AppSettings.getInstance().parseInt(indexList[i]);
                            CartoonItem index = new CartoonItem();
                            // Category "3" rows are empty placeholders with no ad object attached.
                            index.setItem_category("3");

                            if (list != null && list.size() > position) {
                                list.add(position, index);
                            } else {
                                list.add(index);
                                break;
                            }
                        } else {
                            break;
                        }
                    }

                    ((CartoonView) view).showCartoons(list);
                }
            } else {
                // Any other ad source shows the list unchanged.
                loading = false;
                if (view != null) {
                    ((CartoonView) view).showCartoons(list);
                }
            }
        } else {
            // Ads disabled for this config: the items are shown as fetched.
            loading = false;
            if (view != null) {
                ((CartoonView) view).showCartoons(list);
            }
        }
    }

}
