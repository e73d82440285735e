/*
 * start stores the ad statically and launches this activity in a new task. onCreate plays the ad
 * on this activity and then drops the reference. current lets close finish the live instance from
 * code that holds no activity reference.
 */
package com.midenix.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * Transparent host that plays a reward video for a caller that has no Activity (such as the
 * application context). The wrapper calls close() when the video closes.
 */
public class TransparentActivity extends Activity {

    private static TTRewardVideoAd rewardVideoAd;
    private static TransparentActivity current;

    public static void start(Context context, TTRewardVideoAd ad) {
        rewardVideoAd = ad;
        Intent intent = new Intent(context, TransparentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void close() {
        if (current != null) {
            current.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
        // A null ad, as in an activity recreated after the reference was cleared, ends the
        // activity straight away.
        if (rewardVideoAd == null) {
            finish();
            return;
        }
        rewardVideoAd.showRewardVideoAd(this);
        // Cleared after showing so that a recreated activity cannot play the same ad again.
        rewardVideoAd = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (current == this) {
            current = null;
        }
    }
}
