// Stand-in for the Kuaishou ad SDK's feed ad (the SDK is not served here): the stand-in loader
// never delivers one.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public interface KsFeedAd {
    View getFeedView(Context context);
}
