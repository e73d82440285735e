// Stand-in for the Tencent GDT ad SDK (com.qq.e), which is not served: only the members the app
// calls. No ad network is reached; see GDTADManager for which position ids load.
package com.qq.e.ads.cfg;

public class VideoOption {

    public static class Builder {

        /**
         * Both setters ignore their arguments, unlike GDT's builder, which keeps them in the
         * option it builds.
         */
        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
