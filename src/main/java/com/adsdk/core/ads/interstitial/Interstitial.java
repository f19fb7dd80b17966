package com.adsdk.core.ads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.adsdk.android.ads.ui.interstitial.assets.CtaBannerAssets;
import com.adsdk.android.ads.ui.interstitial.assets.LargeBackgroundAssets;
import com.adsdk.android.ads.ui.interstitial.images.BitmapSourceBase;
import com.misadex.ads.core.AdViewCore;

/**
 * An ad shown in a popup window over an activity, with a close button.
 */
public class Interstitial {
    final Activity activity;
    /**
     * The window steps are posted to the main looper, so they run on the UI thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    InterstitialCallback listener;
    final AdViewCore adView;
    boolean loaded;
    PopupWindow popupWindow;
    private boolean showRequested;
    private String locationId = "";
    private final ShowCountStore showCounts;

    public Interstitial(Activity activity) {
        this.activity = activity;
        this.adView = new AdViewCore(activity);
        this.showCounts = new ShowCountStore(activity);
        this.adView.setAdListener(new AdEventForwarder(this) {
            @Override
            public void onReceiveAd() {
                // This is set before super.onReceiveAd runs, so anything that call reaches already
                // sees loaded as true.
                loaded = true;
                super.onReceiveAd();
                // The flag is still set only when show was called and no window has been prepared
                // since, because prepareWindow clears it.
                if (showRequested) {
                    handler.post(new ShowWindowTask(Interstitial.this));
                }
            }
        });
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
        this.adView.setLocationId(locationId);
    }

    public void setListener(InterstitialCallback listener) {
        this.listener = listener;
    }

    /**
     * The banner view that loads the ad, for its settings (server address, fallback mode).
     */
    public AdViewCore getAdView() {
        return adView;
    }

    /**
     * Windows this location may show at most; 0 or less lifts the limit.
     */
    public void setShowLimit(int limit) {
        // The limit is stored under the current location id, so call setLocationId first.
        showCounts.setLimit(locationId, limit, limit > 0);
    }

    public void load() {
        adView.start();
    }

    /**
     * Opens the window now, or once the ad arrives; nothing opens once the show limit is reached.
     */
    public void show() {
        // Past the limit, show does nothing and the show flag stays unset.
        if (showCounts.canShow(locationId)) {
            showRequested = true;
            handler.post(new ShowWindowTask(this));
        }
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Builds the popup once: the ad and a close button on the background. Each call counts one
     * window shown.
     */
    void prepareWindow() {
        showRequested = false;
        // A show is counted even when the window already exists, so every show counts toward the
        // limit.
        showCounts.countShow(locationId);
        if (popupWindow != null) {
            return;
        }
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackground(new LargeBackgroundAssets(activity).getBackgroundDrawable(1));
        // The ad view moves into the popup at 300 by 250 pixels, and it must have no other parent
        // yet.
        content.addView(adView, new LinearLayout.LayoutParams(300, 250));
        BitmapSourceBase closeButton = new CtaBannerAssets(activity).createAsset();
        closeButton.setOnClickListener(new AdClickListener(this));
        content.addView(closeButton);
        // WRAP_CONTENT sizes the window to its content.
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOnDismissListener(new DismissHandler(this));
    }

    /**
     * A close tap only dismisses the window; the ad view stays loaded.
     */
    void handleClick() {
        dismiss();
    }
}
