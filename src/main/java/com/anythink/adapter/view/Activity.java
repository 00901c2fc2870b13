/*
 * Builds the concrete ad screen. onCreate inflates the native layout, which makes the base class
 * call bindViews, and then sizes the window to the display width less 20 dp. bindViews reads the
 * current item and fills in the title, description, icon, cover, ad badge, close and submit
 * buttons, and optionally a web background, a shake animation and a muted video. Any exception
 * while binding closes the screen.
 */
package com.anythink.adapter.view;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.anythink.adapter.AdManager;
import com.anythink.adapter.BaseAdActivity;
import com.anythink.adapter.ImageLoader;
import com.anythink.adapter.ItemInfo;
import com.anythink.adapter.R;
import android.RoundOutlineProvider;

public class Activity extends BaseAdActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base setContentView runs bindViews and refreshSubmitText before returning, so the
        // views are filled by the time the window is sized.
        setContentView(R.layout.lib_activity_native);
        int padding = AdManager.getInstance().dp2px(getApplicationContext(), 20f);
        fitWindowWidth(padding);
    }

    @Override
    public void bindViews() {
        final ItemInfo item = AdManager.getInstance().getCurrentItem();
        if (item == null) {
            finish();
            return;
        }
        try {
            // The labels come from the item; new StringBuilder throws on a null value, and the
            // catch below turns that into finish.
            downloadText = new StringBuilder(item.getDownload()).toString();
            openText = new StringBuilder(item.getStart()).toString();
            final FrameLayout container = findViewById(R.id.k_container);
            int outWidth = AdManager.getInstance().getScreenWidth();
            int padding = AdManager.getInstance().dp2px(getApplicationContext(), 20f);
            // The media container keeps 16:9 of the padded width; for example, a 1080 px screen
            // with 60 px padding gives 1020 * 9 / 16 = 573 px after integer division.
            int height = (outWidth - padding) * 9 / 16;
            container.getLayoutParams().height = height;
            final android.view.View root = findViewById(R.id.k_root_container);
            submitButton = findViewById(R.id.u_submit);
            android.widget.TextView title = findViewById(R.id.u_title);
            TextView describe = findViewById(R.id.u_describe);
            ImageView icon = findViewById(R.id.u_icon);
            android.widget.TextView ad = findViewById(R.id.u_ad);
            ImageView adLogo = findViewById(R.id.i_ad);
            submitButton.setText(downloadText);
            submitButton.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    handleSubmitClick();
                }
            });
            // A logo image takes the place of the text badge; without a logo, the item's tag is
            // shown as text instead.
            if (!TextUtils.isEmpty(item.getLogo())) {
                new ImageLoader().load(adLogo, item.getLogo());
            } else {
                ad.setVisibility(View.VISIBLE);
                ad.setText(item.getTag());
            }
            // Outline providers exist only from API 21, so older devices skip this step.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                icon.setOutlineProvider(new RoundOutlineProvider(AdManager.getInstance().dp2px(getApplicationContext(), 12f)));
                root.setOutlineProvider(new RoundOutlineProvider(AdManager.getInstance().dp2px(getApplicationContext(), 6f)));
            }
            ImageView cover = findViewById(R.id.u_cover);
            ImageView close = findViewById(R.id.u_close);
            close.setImageResource(R.mipmap.lib_close);
            close.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    finish();
                }
            });
            title.setText(item.getName());
            describe.setText(item.getDescription());
            final android.view.View streamContainer = findViewById(R.id.t_stream_container);
            final WebView webView = findViewById(R.id.t_web_view);
            streamContainer.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The radius is 22 dp, which is larger than the radii used for the icon and the
                // root.
                streamContainer.setOutlineProvider(new RoundOutlineProvider(AdManager.getInstance().dp2px(getApplicationContext(),  11f * 2f)));
            }
            // When a background URL is present it loads into the web view; otherwise the submit
            // button gets its own drawable.
            if (!TextUtils.isEmpty(item.getBackground())) {
                webView.loadUrl(item.getBackground());
            } else {
                submitButton.setBackgroundResource(R.drawable.lib_submit_bg);
            }
            // The stream container shakes by 3 degrees with a 1000 ms cycle only when the animator
            // value is exactly "1".
            if (!TextUtils.isEmpty(item.getAnimator()) && "1".equals(item.getAnimator())) {
                shake(streamContainer, 3f, 1000);
            }
            new ImageLoader().load(icon, item.getIcon());
            new ImageLoader().load(cover, AdManager.getInstance().getCoverUrl(item));
            String mediaPath = item.getMedia();
            // Video is set up only for a non-empty media path; otherwise mediaView stays null, and
            // the base class's pause, resume and destroy steps skip it.
            if (!TextUtils.isEmpty(mediaPath)) {
                mediaView = findViewById(R.id.media_view);
                mediaView.setScaleMode(AdManager.getInstance().toScaleMode(item.getScale()));
                mediaView.setOnEventListener(new View.VideoEventListener() {
                    @Override
                    public void onVideoSizeChanged(int videoWidth, int videoHeight) {
                    }

                    @Override
                    public void onPlayCompleted() {
                        // Both completion and error release and hide the player through the base
                        // class.
                        releaseMediaView(false);
                    }

                    @Override
                    public void onPlayError() {
                        releaseMediaView(true);
                    }
                });
                mediaView.setVisibility(View.VISIBLE);
                // The path is set last, so the listener and scale mode are already in place when
                // preparation reports back.
                mediaView.setPath(mediaPath);
            }
        } catch (Throwable throwable) {
            // An ad that cannot be bound is closed, as back does nothing on this screen.
            throwable.printStackTrace();
            // A screen that cannot be bound is closed, because back does nothing here.
            finish();
        }
    }

}
