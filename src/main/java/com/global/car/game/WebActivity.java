/*
 * Builds its screen in code: a vertical LinearLayout with an optional title above a WebView that
 * fills the rest, then loads the "url" extra if present. Both extras are read inside onCreate, so
 * a subclass can put them on the intent before calling super.onCreate.
 */
package com.global.car.game;

import android.ScreenUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.global.car.base.BaseTopActivity;

/**
 * A web page (extra "url") under its title (extra "title", none when absent).
 */
public class WebActivity extends BaseTopActivity {
    public WebView webView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            TextView titleView = new TextView(this);
            // 12dp converted to pixels for the screen density, used on all four sides.
            int padding = ScreenUtil.getInstance().dp2px(12);
            titleView.setPadding(padding, padding, padding, padding);
            titleView.setTextSize(17);
            titleView.setText(title);
            layout.addView(titleView);
        }

        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link clicks inside this WebView instead of passing them to a
        // browser app.
        webView.setWebViewClient(new WebViewClient());
        // Height 0 with weight 1 gives the WebView all the height the title leaves.
        layout.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);

        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and leaves only from the first page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
