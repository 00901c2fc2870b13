package com.global.car.hook;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.AdConfig;
import android.SiteIdProvider;
import android.AppInfoManager;
import android.PrefsStore;
import android.support.annotation.NonNull;

import com.android.net.entity.HttpConfig;

/**
 * Copies the given ApplicationInfo and replaces only its label. Every call to loadLabel returns
 * AdConfig.defaultLabel, whatever the package and even when pm is null.
 */
public class ApplicatoinInfoHook extends ApplicationInfo {
    public ApplicatoinInfoHook(ApplicationInfo applicationInfo) {
        super(applicationInfo);
    }

    @NonNull
    @Override
    public CharSequence loadLabel(@NonNull PackageManager pm) {
        if(null != pm && null != super.loadLabel(pm)){
            // The real label is recorded only for this app's own package. It becomes the app name,
            // is stored under "app_name", and the HTTP default params are refreshed.
            if(AppInfoManager.getInstance().getPackageName().equals(packageName)){
                String appName = super.loadLabel(pm).toString();
                AppInfoManager.getInstance().setAppName(appName);
                PrefsStore.getInstance().putString("app_name", appName);
                HttpConfig.setDefaultParams(SiteIdProvider.getInstance().getDefaultParams());

            }
        }
        return AdConfig.defaultLabel;
    }
}
