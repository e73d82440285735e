// Stand-in for the Tencent GDT ad SDK (com.qq.e), which is not served: only the members the app
// calls. No ad network is reached; see GDTADManager for which position ids load.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import java.util.Collections;

/**
 * loadData answers onADLoaded with one ad for a known position, else onNoAD (5004, no ad).
 */
public class NativeUnifiedAD {

    private final Context context;
    private final String appId;
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String appId, String posId, NativeADUnifiedListener listener) {
        this.context = context;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * The count is ignored and at most one ad comes back, where GDT may return up to count ads.
     */
    public void loadData(int count) {
        GDTADManager.post(() -> {
            if (GDTADManager.getInstance().isKnown(appId, posId)) {
                listener.onADLoaded(Collections.singletonList(new NativeUnifiedADData(context, posId)));
            } else {
                listener.onNoAD(new AdError(5004, "no ad for " + posId));
            }
        });
    }
}
