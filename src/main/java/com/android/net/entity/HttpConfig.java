package com.android.net.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters HttpClient adds to every request (site, app and device info). They are set at
 * start-up and again once the app label is known.
 */
public class HttpConfig {
    public static Map<String, String> defaultParams = new HashMap<>();

    public static void setDefaultParams(Map<String, String> params) {
        defaultParams = params != null ? params : new HashMap<String, String>();
    }

    public static Map<String, String> getDefaultParams() {
        return defaultParams;
    }
}
