/*
 * Builds a screen with a 320×50 banner and an interstitial, both pointed at the server address
 * from the "server" intent extra and with fallback mode on. The banner is added to the layout and
 * starts at once. The interstitial loads, and its listener calls show from onReceiveAd, so the
 * window opens as soon as an ad arrives. onDestroy releases both ad views. PrintingCallback writes
 * every callback it gets to standard output, prefixed by its name.
 */
package example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.adsdk.core.ads.interstitial.Interstitial;
import com.adsdk.core.ads.interstitial.InterstitialCallback;
import com.misadex.ads.core.AdErrorCode;
import com.misadex.ads.core.AdViewCore;
import com.misadex.ads.core.FallbackMode;

/**
 * A host app's screen: a banner at the top, and an interstitial shown once its ad arrives.
 */
public class ExampleActivity extends Activity {
    AdViewCore banner;
    Interstitial interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String server = getIntent().getStringExtra("server");
        LinearLayout layout = new LinearLayout(this);
        banner = new AdViewCore(this);
        banner.setLocationId("banner");
        banner.setServerUrl(server);
        // No Google Play services on this device.
        banner.setFallbackMode(FallbackMode.ENABLE);
        banner.setAdListener(new PrintingCallback("banner"));
        // These layout sizes are in pixels, not dp.
        layout.addView(banner, new LinearLayout.LayoutParams(320, 50));
        setContentView(layout);
        banner.start();

        interstitial = new Interstitial(this);
        interstitial.setLocationId("interstitial");
        // Interstitial has no server or fallback setters of its own, so they go on the banner view
        // that loads its ad.
        interstitial.getAdView().setServerUrl(server);
        interstitial.getAdView().setFallbackMode(FallbackMode.ENABLE);
        // super.onReceiveAd prints first; then show posts the window task to the main thread.
        interstitial.setListener(new PrintingCallback("interstitial") {
            @Override
            public void onReceiveAd() {
                super.onReceiveAd();
                interstitial.show();
            }
        });
        interstitial.load();
    }

    @Override
    protected void onDestroy() {
        // destroy stops the view's timers and unregisters any connectivity receiver it registered
        // on this activity, so it runs before super.onDestroy.
        banner.destroy();
        // Interstitial has no destroy of its own, so its ad view is released directly.
        interstitial.getAdView().destroy();
        super.onDestroy();
    }

    /**
     * One class serves as the banner's listener and the interstitial's, and only the interstitial
     * reports onCloseInterstitial.
     */
    static class PrintingCallback extends InterstitialCallback {
        private final String name;

        PrintingCallback(String name) {
            this.name = name;
        }

        private void print(String callback) {
            System.out.println(name + ": " + callback);
        }

        @Override
        public void onReceiveAd() {
            print("onReceiveAd");
        }

        @Override
        public void onReceiveAd(Object nativeAd) {
            print("onReceiveAd(native)");
        }

        @Override
        public void onFailedToReceiveAd() {
            print("onFailedToReceiveAd");
        }

        @Override
        public void onFailedToReceiveAd(AdErrorCode errorCode) {
            print("onFailedToReceiveAd(" + errorCode + ")");
        }

        @Override
        public void onReceiveFiller() {
            print("onReceiveFiller");
        }

        @Override
        public void onNeedConnection() {
            print("onNeedConnection");
        }

        @Override
        public void onOpenUrl() {
            print("onOpenUrl");
        }

        @Override
        public void onCloseInterstitial() {
            print("onCloseInterstitial");
        }
    }
}
