// Stand-in for the Umeng common SDK's oaid callback (the SDK is not served here).
package com.umeng.commonsdk.listener;

public interface OnGetOaidListener {
    void onGetOaid(String oaid);
}
