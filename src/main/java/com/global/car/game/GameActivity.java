package com.global.car.game;

import android.AppSettings;
import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * The vest entry: the config's game page (game_url) in a full-screen web view.
 */
public class GameActivity extends WebActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        getIntent().putExtra("url", AppSettings.getInstance().getAppConfig().getGame_url());
        super.onCreate(savedInstanceState);
    }
}
