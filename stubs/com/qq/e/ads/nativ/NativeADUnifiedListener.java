// Stand-in for the Tencent GDT ad SDK (com.qq.e), which is not served: only the members the app
// calls. No ad network is reached; see GDTADManager for which position ids load.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

import java.util.List;

public interface NativeADUnifiedListener {
    void onADLoaded(List<NativeUnifiedADData> list);

    void onNoAD(AdError adError);
}
