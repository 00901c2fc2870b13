package com.global.car.index.entity;

/**
 * Start and end times are plain strings with no format set here. Nothing checks that endtime comes
 * after startime.
 */
public class CoustomConfig {

   // 定制游寻时候，开始的时间
    public String startime;
   // 定制游寻时候，结束的时间
    public String endtime;
   // 定制游寻时候，运行的包名
    public String packagename;

    public String getStartime() {
        return startime;
    }

    public void setStartime(String startime) {
        this.startime = startime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }
}
