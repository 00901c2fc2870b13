// Stand-in for the Tencent (GDT) ad SDK's banner view (the SDK is not served here): only named as a
// callback parameter type, never created.
package com.qq.e.ads.banner2;

public class UnifiedBannerView {
}
