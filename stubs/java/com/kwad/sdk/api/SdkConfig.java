// Stand-in for the Kuaishou ad SDK's init settings (the SDK is not served here): the stand-in SDK
// reads none of them.
package com.kwad.sdk.api;

public class SdkConfig {

    public static class Builder {

        public Builder appId(String appId) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder appKey(String appKey) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder showNotification(boolean showNotification) {
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig();
        }
    }
}
