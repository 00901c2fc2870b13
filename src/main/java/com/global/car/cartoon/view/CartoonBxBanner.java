/*
 * Shows an auto-scrolling image banner at screen width, with a label that shows the app name on
 * pages whose banner type is "1". setNewData stores the list, sets the tap and page listeners,
 * sizes the banner from AppSettings' banner width and height, and loads the images. Each page
 * change, plus a first call for page 0, runs updateAppName to show or hide the label. Taps log
 * "click_banner" and open the jump URL through Navigator or ACTION_VIEW. Null or empty data hides
 * the banner.
 */
package com.global.car.cartoon.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.AppInfoManager;
import android.AppSettings;
import android.ScreenUtil;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.Navigator;

import com.global.car.Cartoon;
import com.global.car.cartoon.entity.Banners;
import com.global.car.model.BannerImageLoader;
import com.multiply.stylist.scabrous.R;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class CartoonBxBanner extends LinearLayout {

    /**
     * Found once in the constructor. When missing from the layout it is null, and setNewData does
     * nothing.
     */
    public final Banner bannerView;
    /**
     * Both label views are looked up lazily on the first in-range updateAppName call and then
     * cached.
     */
    public TextView appNameView;
    public View appNameLayout;
    /**
     * The tap listener and updateAppName read this list when they run, so the latest setNewData
     * applies to both.
     */
    public List<Banners> banners;

    public CartoonBxBanner(Context context) {
        this(context, null);
    }

    public CartoonBxBanner(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CartoonBxBanner(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_cartoon_bx_banner, this);
        bannerView = findViewById(R.id.view_index_banner);
    }

    public void setNewData(List<Banners> data) {

        if (bannerView == null) {
            return;
        }

        banners = data;

        bannerView.setVisibility(View.VISIBLE);

        bannerView.setBannerAnimation(Transformer.Default);
        // Pages advance every 5000 ms.
        bannerView.setImageLoader(new BannerImageLoader()).setDelayTime(5000);
        bannerView.setIndicatorGravity(6);
        bannerView.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

                MobclickAgent.onEvent(Cartoon.getInstance().getContext(), "click_banner");


                // Skips taps whose position lies beyond the stored list.
                if (banners != null && banners.size() > position) {

                    Banners banner = banners.get(position);

                    //判断是否APP内部链接
                    if (!TextUtils.isEmpty(banner.getJump_url())) {
                        //APP内部链接跳转
                        if (banner.getJump_url().startsWith(Navigator.LINK_PREFIX)) {
                            // In-app links go to Navigator.openUrl; any other link opens through
                            // ACTION_VIEW. A banner with no jump URL does nothing on click.
                            Navigator.openUrl(banner.getJump_url());

                        } else {

                            try {
                                Uri uri = Uri.parse(banner.getJump_url());
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                // NEW_TASK is set so the launch also works from a context that is
                                // not an Activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                Cartoon.getInstance().getContext().startActivity(intent);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }
            }
        });

        bannerView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateAppName(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Labels the first page right away, because onPageSelected reports only later page
        // changes.
        updateAppName(0);

        if (data != null && data.size() > 0) {
            bannerView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams bannerLayoutParams;
            bannerLayoutParams = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
            int w = AppSettings.getInstance().getBannerWidth(data);
            int h = AppSettings.getInstance().getBannerHeight(data);
            int sw = ScreenUtil.getInstance().getScreenWidth();
            bannerLayoutParams.width = sw;
            // Height keeps the banner's proportions at screen width. For example, 1080 * 300 / 750
            // = 432 px, with the multiply done first so integer division does not collapse the
            // ratio.
            bannerLayoutParams.height = sw * h / w;
            bannerView.setLayoutParams(bannerLayoutParams);
            List<String> imageUrls = new ArrayList<>();
            if (data != null && data.size() > 0) {
                for (Banners banner : data) {
                    imageUrls.add(banner.getImg_url());
                }
            }
            // Images go in list order, so a page's position matches its index in banners for both
            // taps and labels.
            bannerView.update(imageUrls);

        } else {
            // With no data, the images are cleared and the banner is hidden again.
            bannerView.setImages(new ArrayList<>());
            bannerView.setVisibility(GONE);
        }
    }

    /**
     * Positions at or beyond the list size leave the label as it was. The same happens when
     * banners is null, such as a call before any data arrives.
     */
    public final void updateAppName(int position) {

        if (banners != null && banners.size() > position) {
            if (appNameView == null) {
                appNameView = findViewById(R.id.view_app_name);
            }

            if (appNameLayout == null) {
                appNameLayout = findViewById(R.id.app_name_layout);
            }

            // Type "1" sets the label to the app name and shows it. Any other type, including
            // null, clears and hides it.
            if ("1".equals(banners.get(position).getType())) {
                //1-广告 2-漫画
                appNameView.setText(AppInfoManager.getInstance().getAppName());
                appNameLayout.setVisibility(View.VISIBLE);
            } else {
                appNameView.setText("");
                appNameLayout.setVisibility(View.GONE);
            }
        }
    }
}
