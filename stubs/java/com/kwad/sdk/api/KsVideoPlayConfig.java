// Stand-in for the Kuaishou ad SDK's playback settings (the SDK is not served here): no video is
// ever played, so the settings are not kept.
package com.kwad.sdk.api;

public class KsVideoPlayConfig {

    public void setVideoSoundEnable(boolean videoSoundEnable) {
    }

    public static class Builder {

        public Builder showLandscape(boolean showLandscape) {
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig();
        }
    }
}
