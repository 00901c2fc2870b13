// Stand-in for the Kuaishou ad SDK's entry point (the SDK is not served here): init keeps nothing,
// and the load manager answers every request with no fill.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {

    public static KsLoadManager loadManager;

    public static void init(Context context, SdkConfig config) {
    }

    public static KsLoadManager getLoadManager() {
        if (loadManager == null) {
            loadManager = new KsLoadManager();
        }
        return loadManager;
    }
}
