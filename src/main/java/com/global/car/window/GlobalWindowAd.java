package com.global.car.window;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Window-wide overlay for the config's cpl_ad. It stays transparent and lets touches through: no ad
 * content is served to fill it.
 */
public class GlobalWindowAd extends FrameLayout {

    public GlobalConfig adInfo;

    public GlobalWindowAd(Context context) {
        super(context);
    }

    public void setAdInfo(GlobalConfig adInfo) {
        this.adInfo = adInfo;
    }
}
