// Stand-in for the TopOn (AnyThink) ad SDK's native ad loader (the SDK is not served here): only
// named as a callback parameter type, never created.
package com.anythink.nativead.api;

public class ATNative {
}
