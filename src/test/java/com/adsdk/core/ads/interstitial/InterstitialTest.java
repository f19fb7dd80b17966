/*
 * Drives an Interstitial against the test ad server under Robolectric. Each test builds an
 * activity, serves one HTML ad for a location, then calls load, show and dismiss and checks the
 * popup window, the recorded callbacks and the show count kept in shared preferences. The last
 * test checks which asset indexes give images, with no server involved.
 */
package com.adsdk.core.ads.interstitial;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;

import com.adsdk.android.ads.ui.interstitial.assets.CtaBannerAssets;
import com.adsdk.android.ads.ui.interstitial.assets.LargeBackgroundAssets;
import com.misadex.ads.core.AdTestSupport;
import com.misadex.ads.core.FallbackMode;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class InterstitialTest extends AdTestSupport {
    /**
     * The served file must exist before load, since the request reads it. FallbackMode.ENABLE
     * matters because BannerTest shows that with NONE nothing loads.
     */
    private Interstitial newInterstitial(ActivityController<Activity> controller, String location) throws Exception {
        serve(location, "[{\"id\":\"i1\",\"html\":\"<p>ad</p>\"}]");
        Interstitial interstitial = new Interstitial(controller.get());
        interstitial.setLocationId(location);
        interstitial.setListener(recorder);
        interstitial.getAdView().setServerUrl(server.getUrl());
        interstitial.getAdView().setFallbackMode(FallbackMode.ENABLE);
        return interstitial;
    }

    private void showAndWait(Interstitial interstitial) throws Exception {
        interstitial.show();
        // Passing the ad view lets waitUntil finish its page; the condition needs the window both
        // created and showing.
        waitUntil(() -> interstitial.popupWindow != null && interstitial.popupWindow.isShowing(), interstitial.adView);
    }

    @Test
    public void aShowAskedBeforeTheAdOpensTheWindowOnceItArrivesAndCloseEndsIt() throws Exception {
        // setup() takes the activity through create, start and resume, so the window has a visible
        // activity to attach to.
        Interstitial interstitial = newInterstitial(Robolectric.buildActivity(Activity.class).setup(), "interstitial");
        interstitial.load();
        // load is asynchronous, so show is asked before the ad has arrived and the window opens
        // only once it does.
        showAndWait(interstitial);
        ViewGroup content = (ViewGroup) interstitial.popupWindow.getContentView();
        assertNotNull(content.getBackground());
        // Child 0 of the window content is the ad view itself, and child 1 is the close control
        // that is clicked next.
        assertSame(interstitial.adView, content.getChildAt(0));
        content.getChildAt(1).performClick();
        // Drains the main looper so that the dismissal posted by the click runs before the checks.
        pause(0);
        assertFalse(interstitial.popupWindow.isShowing());
        // Only these two callbacks arrive, in this order: the ad, then the close.
        assertEquals(asList("onReceiveAd", "onCloseInterstitial"), recorder.events);
    }

    @Test
    public void noWindowOpensOnceTheShowCountReachesTheLimit() throws Exception {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Interstitial interstitial = newInterstitial(controller, "limited");
        interstitial.setShowLimit(1);
        interstitial.load();
        showAndWait(interstitial);
        interstitial.dismiss();
        interstitial.show();
        // Waits 300 ms and drains the looper, giving a refused second show time to act if it were
        // going to.
        pause(300);
        assertFalse(interstitial.popupWindow.isShowing());
        // The count is stored under the location name in this preferences file, so a new
        // ShowCountStore over the same activity also refuses the location.
        assertEquals("1,1,true", controller.get().getSharedPreferences("adg_adshowcounts_prefs", 0).getString("limited", null));
        assertFalse(new ShowCountStore(controller.get()).canShow("limited"));
    }

    @Test
    public void anActivityWithoutAWindowGetsACloseInstead() throws Exception {
        // create() alone leaves the activity without a window, and since load is never called, the
        // only callback recorded is the close.
        Interstitial interstitial = newInterstitial(Robolectric.buildActivity(Activity.class).create(), "interstitial");
        interstitial.show();
        pause(0);
        assertEquals(asList("onCloseInterstitial"), recorder.events);
    }

    @Test
    public void assetIndexesPickTheirImagesAndOthersGiveNone() {
        // Backgrounds 1 to 4 are 315 px wide bitmaps, while indexes 0 and 5 give null.
        LargeBackgroundAssets backgrounds = new LargeBackgroundAssets(context);
        assertNull(backgrounds.getBackgroundDrawable(0));
        for (int index = 1; index <= 4; index++) {
            assertEquals(315, backgrounds.getBackgroundDrawable(index).getBitmap().getWidth());
        }
        assertNull(backgrounds.getBackgroundDrawable(5));
        CtaBannerAssets buttons = new CtaBannerAssets(context);
        for (int index = 0; index <= 4; index++) {
            buttons.setIndex(index);
            assertEquals(300, ((BitmapDrawable) buttons.createAsset().getDrawable()).getBitmap().getWidth());
        }
        buttons.setIndex(5);
        // Button index 5 gives a BitmapDrawable with no bitmap rather than a null drawable, unlike
        // indexes 0 to 4, which are 300 px wide.
        assertNull(((BitmapDrawable) buttons.createAsset().getDrawable()).getBitmap());
    }
}
