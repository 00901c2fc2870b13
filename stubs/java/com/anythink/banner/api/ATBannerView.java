// Stand-in for the TopOn (AnyThink) ad SDK's banner view (the SDK is not served here): only named as
// a callback parameter type, never created.
package com.anythink.banner.api;

public class ATBannerView {
}
