// Stand-in for the ByteDance Pangle ad SDK (com.bytedance.sdk.openadsdk), which is not served: only
// the members the app calls. No ad network is reached; see TTAdSdk for which code ids load.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTFeedAd extends TTNativeAd {

    TTFeedAd(Context context, String codeId) {
        super(context, codeId);
    }
}
