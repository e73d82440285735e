// Stand-in for the Tencent GDT ad SDK (com.qq.e), which is not served: only the members the app
// calls. No ad network is reached; see GDTADManager for which position ids load.
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

/**
 * loadAD answers onADLoad and onVideoCached for a known position, else onError (5004, no ad).
 * showAD plays the video at once: shown, exposed, rewarded, completed, closed.
 */
public class RewardVideoAD {

    private final String appId;
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean shown;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        GDTADManager.post(() -> {
            if (GDTADManager.getInstance().isKnown(appId, posId)) {
                listener.onADLoad();
                listener.onVideoCached();
            } else {
                listener.onError(new AdError(5004, "no ad for " + posId));
            }
        });
    }

    public boolean hasShown() {
        return shown;
    }

    /**
     * No video screen opens, unlike GDT, which plays the ad full-screen; the callbacks fire even
     * if loadAD never reported onADLoad.
     */
    public void showAD() {
        shown = true;
        GDTADManager.post(() -> {
            listener.onADShow();
            listener.onADExpose();
            listener.onReward();
            listener.onVideoComplete();
            listener.onADClose();
        });
    }
}
