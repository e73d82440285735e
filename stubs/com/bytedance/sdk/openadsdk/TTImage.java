// Stand-in for the ByteDance Pangle ad SDK (com.bytedance.sdk.openadsdk), which is not served: only
// the members the app calls. No ad network is reached; see TTAdSdk for which code ids load.
package com.bytedance.sdk.openadsdk;

public class TTImage {

    private final String imageUrl;

    TTImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isValid() {
        return imageUrl != null;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
