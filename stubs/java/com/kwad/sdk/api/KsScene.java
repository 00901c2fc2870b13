// Stand-in for the Kuaishou ad SDK's request description (the SDK is not served here): the
// stand-in load manager fills no request, so the slot id and ad count are not kept.
package com.kwad.sdk.api;

public class KsScene {

    public static class Builder {

        public Builder(long posId) {
        }

        public Builder adNum(int adNum) {
            return this;
        }

        public KsScene build() {
            return new KsScene();
        }
    }
}
