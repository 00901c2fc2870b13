package com.global.car.index.entity;

/**
 * The page URL, package name, APK name and path are independent strings. Nothing here checks that
 * apk_path matches apk_name or package_name.
 */
public class DownloadConfig {
   public String h5_url;
   public String package_name;
   public String apk_name;
   public String apk_path;

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getApk_name() {
        return apk_name;
    }

    public void setApk_name(String apk_name) {
        this.apk_name = apk_name;
    }

    public String getApk_path() {
        return apk_path;
    }

    public void setApk_path(String apk_path) {
        this.apk_path = apk_path;
    }
}
