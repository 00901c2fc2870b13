// Stand-in for the Umeng crash SDK (not served here): custom logs record nothing.
package com.umeng.umcrash;

public class UMCrash {

    public static void generateCustomLog(String log, String type) {
    }
}
