/*
 * Checks ad loading through the FeedAdLoader and InterstitialAdLoader factories, and through the
 * waterfall built from an ad-position config saved with MediationUtils. Events records load and
 * failure callbacks as a string such as "loaded " or "failed 20001 ", so each test compares the
 * whole sequence of outcomes at once. load attaches a listener that shows the ad in a container as
 * soon as it loads, and idles the main looper before returning so the outcome is already recorded.
 */
package com.midenix.comm.adloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midenix.ads.AdConfig;
import com.midenix.ads.AdFactory;
import com.midenix.ads.AdType;
import com.midenix.ads.base.AdCallback;
import com.midenix.ads.base.AdController;
import com.midenix.comm.ads.body.AdBodyItem;
import com.midenix.coin.R;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Native ads in a dialog, the interstitial, and the waterfall over the stored
 * ad-position config.
 */
@RunWith(RobolectricTestRunner.class)
public class MediationAdChainTest {

    /**
     * One plain activity hosts every ad. The interstitial test finishes it from the close
     * callback, so its state is checked through isFinishing.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void nativeAdBindsItsTitleImageAndButtonIntoTheContainer() {
        // native_coin_ad_ids falls back to a Pangle feed ad, native_me_ad_ids to a GDT native ad
        for (int ids : new int[]{R.array.native_coin_ad_ids, R.array.native_me_ad_ids}) {
            FrameLayout container = new FrameLayout(activity);
            // For each id array, exactly one load and no failure must be recorded.
            Events events = load(FeedAdLoader.createAd(activity, ids), container);
            assertEquals("loaded ", events.toString());
            // The ad's title, action text and main image are bound into the container's own views,
            // which are looked up by id after showWithConfig.
            assertFalse(TextUtils.isEmpty(((TextView) container.findViewById(R.id.ad_title_tv)).getText()));
            assertFalse(TextUtils.isEmpty(((TextView) container.findViewById(R.id.ad_action_btn)).getText()));
            assertEquals(View.VISIBLE, container.findViewById(R.id.ad_main_im).getVisibility());
        }
    }

    @Test
    public void interstitialCloseFinishesThePageEvenWithAPlainStoredId() {
        // a stored plain csj id is no interstitial, so the array's id serves
        saveConfig("{'id':'inter_ad','csj_id':'945000003'}");
        final AdController ad = InterstitialAdLoader.createAd(activity, R.array.inter_ad_ids);
        ad.setListener(new Events() {
            @Override
            public void onAdClosed() {
                activity.finish();
            }
        });
        ad.loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ad.isReady());

        // show(null) takes no container. The interstitial appears as a dialog, and dismissing that
        // dialog has to reach onAdClosed, which is what finishes the page.
        ad.show(null);
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        // a destroyed interstitial loads again when asked
        AdController express = AdFactory.create(activity, AdType.CSJ_INTER, "945000003");
        express.destroy();
        express.loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(express.isReady());
    }

    @Test
    public void waterfallFollowsTheStoredOrderAndFallsBack() {
        // With this stored mediation_list, the load succeeds and the container's first child is
        // the com.qq.e NativeAdContainer.
        saveConfig("{'id':'native_coin','mediation_list':'csj_n_404,tx_n_8000000000000002'}");
        FrameLayout container = new FrameLayout(activity);
        assertEquals("loaded ", load(FeedAdLoader.createAd(activity, R.array.native_coin_ad_ids), container).toString());
        assertTrue(container.getChildAt(0) instanceof NativeAdContainer);

        // The same container is reused. This list ends in a single failure callback with code
        // 20001 and no load.
        saveConfig("{'id':'native_coin','mediation_list':'tx_n_405,csj_n_404'}");
        assertEquals("failed 20001 ", load(FeedAdLoader.createAd(activity, R.array.native_coin_ad_ids), container).toString());
    }

    /**
     * As ApiRequestManager.loadPosModel stores the server's answer.
     */
    private static void saveConfig(String item) {
        // Wrapping the single object in brackets lets Gson read it as a one-item list. Gson's
        // fromJson also accepts the single-quoted JSON these tests write.
        List<AdBodyItem> items = new Gson().fromJson("[" + item + "]", new TypeToken<List<AdBodyItem>>() {
        }.getType());
        MediationUtils.saveAdConfig(items);
    }

    /**
     * Loads the ad and, as the dialogs do, shows it into the container once loaded.
     */
    private static Events load(final AdController ad, final FrameLayout container) {
        Events events = new Events() {
            @Override
            public void onAdLoaded() {
                // The load is recorded before the show, so the string still shows "loaded " even
                // if the show goes wrong.
                super.onAdLoaded();
                ad.showWithConfig(container, AdConfig.LOCATION_DIALOG);
            }
        };
        ad.setListener(events);
        ad.loadAd();
        // Idling runs the pending main-looper callbacks, so the events are filled in before the
        // caller reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return events;
    }

    private static class Events implements AdCallback {
        /**
         * Only loads and failures are recorded, and the other callbacks are left empty so they
         * never change the string being compared.
         */
        private final StringBuilder events = new StringBuilder();

        @Override
        public void onAdLoaded() {
            events.append("loaded ");
        }

        @Override
        public void onAdFailed(int errorCode, String msg) {
            events.append("failed ").append(errorCode).append(' ');
        }

        @Override
        public void onAdShow() {
        }

        @Override
        public void onReward() {
        }

        @Override
        public void onAdClicked() {
        }

        @Override
        public void onAdSkip() {
        }

        @Override
        public void onAdClosed() {
        }

        @Override
        public String toString() {
            return events.toString();
        }
    }
}
