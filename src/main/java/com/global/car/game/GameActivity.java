package com.global.car.game;

import android.AppSettings;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.global.car.base.BaseTopActivity;

/**
 * The vest entry: the config's game page (game_url) in a full-screen web view.
 */
public class GameActivity extends BaseTopActivity {
    public WebView webView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String gameUrl = AppSettings.getInstance().getAppConfig().getGame_url();
        if (gameUrl != null) {
            webView.loadUrl(gameUrl);
        }
    }

    @Override
    public void onBackPressed() {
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
