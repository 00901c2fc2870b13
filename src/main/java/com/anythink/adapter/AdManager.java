package com.anythink.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.ApkManager;

import java.io.File;

/**
 * The house ad that is shown now (handed in by the ad network that loads this adapter), and the
 * app jobs of its screen: installed check, open, install, sizes.
 */
public class AdManager {
    /**
     * Appended to the package name: the CoreProvider authority in the manifest.
     */
    public static final String AUTHORITY_SUFFIX = ".coreprovider";
    public static volatile AdManager instance;
    public ItemInfo currentItem;

    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    public ItemInfo getCurrentItem() {
        return currentItem;
    }

    public boolean isInstalled(Context context, String packageName) {
        return ApkManager.getInstance().isInstalled(context, packageName);
    }

    public void openApp(Context context, String packageName) {
        ApkManager.getInstance().openApp(context, packageName);
    }

    public void installApk(Context context, File apk) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + AUTHORITY_SUFFIX, apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    public int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * The picture shown over the video's frame: the cover, else the icon.
     */
    public String getCoverUrl(ItemInfo item) {
        return TextUtils.isEmpty(item.getCover()) ? item.getIcon() : item.getCover();
    }

    public int toScaleMode(String scale) {
        return "1".equals(scale) ? ScaleTextureView.SCALE_CENTER_CROP : ScaleTextureView.SCALE_FIT_CENTER;
    }
}
