// Stand-in for the Tencent (GDT) ad SDK's native express ad view (the SDK is not served here): only
// named as a callback parameter type, never created.
package com.qq.e.ads.nativ;

public class NativeExpressADView {
}
