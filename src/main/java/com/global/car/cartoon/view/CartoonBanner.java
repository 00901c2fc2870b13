/*
 * Shows an auto-scrolling image banner sized to the screen width. setNewData stores the Banners
 * list, configures the banner and its tap listener, sets the height from AppSettings' banner width
 * and height, and loads one image per item. A tap logs the "click_banner" analytics event. It then
 * opens the jump URL either through Navigator for in-app links or through an ACTION_VIEW intent.
 * With no jump URL but an id, it opens the details screen instead. Null or empty data hides the
 * banner.
 */
package com.global.car.cartoon.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.AppSettings;
import android.ScreenUtil;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.Navigator;

import com.global.car.Cartoon;
import com.global.car.cartoon.activity.CartoonDetailsActivity;
import com.global.car.cartoon.entity.Banners;
import com.global.car.model.BannerImageLoader;
import com.multiply.stylist.scabrous.R;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class CartoonBanner extends LinearLayout {

    /**
     * Looked up once in the constructor. If the layout lacks view_index_banner, it is null and
     * setNewData returns at once.
     */
    public final Banner bannerView;
    /**
     * Read by the tap listener at click time, so taps always use the list from the latest
     * setNewData.
     */
    public List<Banners> banners;

    public CartoonBanner(Context context) {
        this(context, null);
    }

    public CartoonBanner(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CartoonBanner(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_cartoon_banner, this);
        bannerView = findViewById(R.id.view_index_banner);
    }

    public void setNewData(List<Banners> data) {

        if (bannerView == null) {
            return;
        }

        banners = data;

        bannerView.setVisibility(View.VISIBLE);

        bannerView.setBannerAnimation(Transformer.Default);
        // Slides advance every 5000 ms.
        bannerView.setImageLoader(new BannerImageLoader()).setDelayTime(5000);
        bannerView.setIndicatorGravity(6);
        bannerView.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

                MobclickAgent.onEvent(Cartoon.getInstance().getContext(), "click_banner");

                // Guards against a position outside the stored list, for example after the list
                // was replaced with a shorter one.
                if (banners != null && banners.size() > position) {

                    // Dispatch order for a tap: a non-empty jump URL wins, and an id is used only
                    // when the URL is empty. A banner with neither does nothing.
                    Banners banner = banners.get(position);
                    //判断是否APP内部链接
                    if (!TextUtils.isEmpty(banner.getJump_url())) {
                        //APP内部链接跳转
                        if (banner.getJump_url().startsWith(Navigator.LINK_PREFIX)) {
                            // In-app links go to Navigator.openUrl; all others open through
                            // ACTION_VIEW.
                            Navigator.openUrl(banner.getJump_url());
                        } else {
                            try {
                                Uri uri = Uri.parse(banner.getJump_url());
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                // NEW_TASK lets startActivity work even when the context is not an
                                // Activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                Cartoon.getInstance().getContext()
                                        .startActivity(intent);

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                    } else if (!TextUtils.isEmpty(banner.getId())) {
                        //跳转到漫画详情页
                        Navigator.openActivityWithExtras(CartoonDetailsActivity.class.getCanonicalName(),
                                "id", banner.getId());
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
                updateIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        updateIndicator(0);

        if (data != null && data.size() > 0) {
            bannerView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams bannerLayoutParams;
            bannerLayoutParams = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
            int w = AppSettings.getInstance().getBannerWidth(data);
            int h = AppSettings.getInstance().getBannerHeight(data);
            int sw = ScreenUtil.getInstance().getScreenWidth();
            bannerLayoutParams.width = sw;
            // Keeps the banner's aspect ratio at full screen width. Multiplying first avoids
            // losing the ratio to integer truncation: screen 1080 with banner 750x300 gives
            // 1080*300/750 = 432.
            bannerLayoutParams.height = sw * h / w;
            bannerView.setLayoutParams(bannerLayoutParams);
            List<String> imageUrls = new ArrayList<>();
            if (data != null && data.size() > 0) {
                for (Banners banner : data) {
                    imageUrls.add(banner.getImg_url());
                }
            }
            // One URL per item in list order, so page position matches the index the tap listener
            // reads from banners.
            bannerView.update(imageUrls);

        } else {
            // Null or empty data clears the images and hides the view that was made visible at the
            // top of this method.
            bannerView.setImages(new ArrayList<>());
            bannerView.setVisibility(GONE);
        }
    }

    public final void updateIndicator(int position) {
    }
}
