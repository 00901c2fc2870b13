package com.global.car.window;

/**
 * The config of the floating window ad (AppConfig's cpl_ad): is_forbid "1" adds it to a screen.
 */
public class GlobalConfig {
    public String is_forbid;

    public String getIs_forbid() {
        return is_forbid;
    }
}
