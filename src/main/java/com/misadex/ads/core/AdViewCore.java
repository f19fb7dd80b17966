package com.misadex.ads.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.adsdk.android.ads.mediation.MediationLoader;
import com.misadex.ads.core.tracking.TrackingParam;
import com.misadex.ads.core.util.AdLogger;
import com.misadex.ads.core.util.ExecutorHolder;
import com.misadex.ads.core.util.HttpFetcher;
import com.misadex.ads.core.util.ReloadCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * The banner ad view: requests ads for its location from the ad server and shows them as HTML in
 * a web view, hands native ads to the listener, or shows a mediation adapter's view.
 */
public class AdViewCore extends FrameLayout {
    final Context context;
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The listener is never null, because setAdListener also wraps whatever it is given, even
     * null.
     */
    AdListener listener = new FailLimitAdListener(null);
    AdResponse adResponse;
    final ResponseTracker responseTracker = new ResponseTracker();
    MediationLoader mediationLoader;
    Timer reloadTimer;
    Timer refreshTimer;
    private Timer checkTimer;
    boolean adDrawn;
    int fillerCount;
    int maxRetryCount = 3;
    int retryDelay = 3000;
    boolean nativeAdEnabled;
    boolean confirmOpenUrl;
    boolean useBackWebView;
    boolean autoReload;
    FallbackMode fallbackMode = FallbackMode.NONE;

    private WebView webView;
    private WebView backWebView;
    private final FrameLayout mediationContainer;
    private final List<TrackingParam> trackingParams = new ArrayList<>();
    private String locationId = "";
    private String serverUrl = "http://adserver.example/adsv/v1";
    private BroadcastReceiver connectionReceiver;

    public AdViewCore(Context context) {
        super(context);
        this.context = context;
        this.webView = new WebView(context);
        this.mediationContainer = new FrameLayout(context);
        // The mediation container is added first, so the web views added later lie above it.
        addView(mediationContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    /**
     * The ad server's address; requests go there with the location id as a query parameter.
     */
    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setAdListener(AdListener adListener) {
        this.listener = new FailLimitAdListener(adListener);
    }

    public void setConfirmOpenUrl(boolean confirmOpenUrl) {
        this.confirmOpenUrl = confirmOpenUrl;
    }

    public void setNativeAdEnabled(boolean nativeAdEnabled) {
        this.nativeAdEnabled = nativeAdEnabled;
    }

    /**
     * Set before start: each refreshed ad loads into a hidden view that comes to the front once it
     * is drawn.
     */
    public void setUseBackWebView(boolean useBackWebView) {
        this.useBackWebView = useBackWebView;
    }

    public void setAutoReload(boolean autoReload) {
        this.autoReload = autoReload;
    }

    public void setFallbackMode(FallbackMode fallbackMode) {
        this.fallbackMode = fallbackMode;
    }

    /**
     * Loads the first ad; after a stop, the shown ad's refresh goes on if it is drawn.
     */
    public void start() {
        // Both paths are posted to the main looper, so start returns before anything loads.
        if (adResponse == null) {
            handler.post(new ShowAdTask(this, webView));
        } else {
            handler.post(() -> checkAd(webView, new ReadyStateListener(this)));
        }
    }

    /**
     * Cancels the view's timers and the steps they posted, pauses a mediation ad and stops waiting
     * for a connection.
     */
    public void stop() {
        // This drops every step posted by this view, including start's, so a stop right after
        // start cancels the load.
        handler.removeCallbacksAndMessages(null);
        cancelRefresh();
        prepareReload();
        ExecutorHolder.cancel(checkTimer);
        checkTimer = null;
        if (mediationLoader != null) {
            mediationLoader.pause();
        }
        stopWaitingForConnection();
    }

    /**
     * Stops the view and releases its web views and mediation adapter; it shows no more ads.
     */
    public void destroy() {
        stop();
        // releaseMediation runs while webView is still set, because it makes webView visible.
        releaseMediation();
        // The back view exists only when useBackWebView was set before initViews.
        for (WebView view : new WebView[] {webView, backWebView}) {
            if (view != null) {
                removeView(view);
                view.destroy();
            }
        }
        webView = null;
        backWebView = null;
    }

    public boolean isClosed() {
        return webView == null;
    }

    WebView getWebView() {
        return webView;
    }

    WebView getBackWebView() {
        return backWebView;
    }

    void onAdClick(WebView view) {
        AdLogger.debug("ad clicked, location " + locationId);
    }

    /**
     * A param replaces the one of the same name.
     */
    void addTrackingParam(TrackingParam param) {
        // A replaced param moves to the end of the list, so it is sent after the others.
        trackingParams.removeIf(p -> p.getName().equals(param.getName()));
        trackingParams.add(param);
    }

    void prepareLoad() {
        stop();
        releaseMediation();
    }

    void initViews() {
        // The back view is created once and starts hidden.
        if (useBackWebView && backWebView == null) {
            backWebView = new WebView(context);
            backWebView.setVisibility(INVISIBLE);
        }
        // The back view is added first, so the front one lies above it.
        for (WebView view : new WebView[] {backWebView, webView}) {
            // Views that already have a parent are skipped, so repeated calls neither reconfigure
            // them nor add them twice.
            if (view != null && view.getParent() == null) {
                view.getSettings().setJavaScriptEnabled(true);
                // With multiple windows on, a page's window.open goes to the chrome client's
                // onCreateWindow instead of loading in this view.
                view.getSettings().setSupportMultipleWindows(true);
                view.setWebViewClient(new AdPageLoadClient(this));
                view.setWebChromeClient(new AdChromeClient(this));
                addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
    }

    /**
     * A new start offers every candidate again.
     */
    void prepareRequest() {
        responseTracker.reset();
    }

    void startLoad(WebView view) {
        requestAd(view);
    }

    /**
     * Asks the ad server for the next ad for this view. Offline, it reports NEED_CONNECTION and
     * reloads the view once the connection is back.
     */
    void requestAd(WebView view) {
        // Any running mediation ad is released before the new request, and the web view becomes
        // visible again.
        releaseMediation();
        if (!isConnected()) {
            // Only one receiver is registered at a time, and it reloads this view once a
            // connection is back.
            waitForConnection(new ReloadRetryCallback(this, view));
            listener.onFailedToReceiveAd(AdErrorCode.NEED_CONNECTION);
            return;
        }
        Uri.Builder url = Uri.parse(serverUrl).buildUpon()
                .appendQueryParameter("location", locationId)
                .appendQueryParameter("failed", responseTracker.getFailedIds());
        for (TrackingParam param : trackingParams) {
            url.appendQueryParameter(param.getName(), param.getValue());
        }
        HttpFetcher.get(url.build().toString(), new ResponseHandler(this, view));
    }

    void reload(WebView view) {
        // The wait ends before the new request; if the device is still offline, requestAd
        // registers a fresh receiver.
        stopWaitingForConnection();
        requestAd(view);
    }

    /**
     * Requests the next candidate into the view that shows next, while mediation can load more.
     */
    void loadNext() {
        if (MediationLoader.canLoadMore()) {
            // With the back view on and a refresh running, the next candidate loads out of sight
            // into the back view.
            requestAd(useBackWebView && refreshTimer != null ? backWebView : webView);
        }
    }

    /**
     * Ends the running refresh and, with an interval, starts the next: the next ad loads into the
     * back view now, or into the shown view once a refresh is already running.
     */
    void scheduleRefresh() {
        // This is read before cancelRefresh clears the timer.
        boolean running = refreshTimer != null;
        cancelRefresh();
        // adResponse must be set here; an interval of 0 or less leaves refresh off.
        if (adResponse.getRefreshInterval() <= 0) {
            return;
        }
        if (useBackWebView || running) {
            handler.post(new AdRefreshTask(this));
        }
        // The daemon timer fires on its own thread, not on the main looper; with an interval of
        // 30000 it fires 30 seconds from now.
        refreshTimer = new Timer(true);
        refreshTimer.schedule(new AdRefreshTimerTask(this), adResponse.getRefreshInterval());
    }

    void swapWebViews() {
        // This requires a back view, so useBackWebView must have been set before initViews.
        WebView front = backWebView;
        backWebView = webView;
        webView = front;
        webView.setVisibility(VISIBLE);
        backWebView.setVisibility(INVISIBLE);
        // bringToFront puts the new front view above the old one, reversing the order initViews
        // gave them.
        webView.bringToFront();
    }

    /**
     * Tells at once whether the view shows an ad.
     */
    void checkAd(WebView view, ViewStateCallback callback) {
        // The check runs on the caller's thread, and adDrawn is read only after it has finished.
        new CheckNoAdTask(this, view).run();
        if (adDrawn) {
            callback.onLoaded();
        } else {
            callback.onNotLoaded();
        }
    }

    /**
     * Checks after the delay whether the view shows an ad; AdRetryTask tries again or gives up.
     */
    void checkAdDrawn(WebView view, ViewStateCallback callback, int retryCount, int delay) {
        // The timer is kept in checkTimer so that stop can cancel the pending check.
        checkTimer = ExecutorHolder.renew(checkTimer);
        checkTimer.schedule(new AdRetryTimerTask(this, view, callback, retryCount), delay);
    }

    /**
     * A native ad takes the display: the web view's refresh ends.
     */
    void prepareNativeAd() {
        cancelRefresh();
    }

    void prepareReload() {
        ExecutorHolder.cancel(reloadTimer);
        reloadTimer = null;
    }

    void hideWebView(WebView view) {
        view.setVisibility(GONE);
    }

    void startMediation(String adapterName, String param, int option, String extra, WebView view) {
        mediationLoader = new MediationLoader();
        mediationLoader.setContext(context);
        mediationLoader.setContainer(mediationContainer);
        // This uses the web view's laid-out size, which is 0 by 0 before the first layout.
        mediationLoader.setSize(view.getWidth(), view.getHeight());
        mediationLoader.setAdapterClassName(adapterName);
        mediationLoader.setAdUnitId(param);
        mediationLoader.setDelay(option);
        mediationLoader.setTrackingId(extra);
        mediationLoader.setListener(new AdStateHandler(this));
        mediationLoader.initAdapter();
        if (MediationLoader.isAdapterAllowed(adapterName)) {
            mediationLoader.scheduleShow();
            return;
        }
        // The loader recorded an adapter that it could not create or that is not supported.
        mediationLoader = null;
        // The response is marked failed so that the next request names it in the failed parameter.
        responseTracker.markFailed(adResponse);
        loadNext();
        // The failure is reported only while mediation can still load more.
        if (MediationLoader.canLoadMore()) {
            listener.onFailedToReceiveAd(AdErrorCode.COMMUNICATION_ERROR);
        }
    }

    void showMediationAd() {
        // Hiding the web view uncovers the mediation container beneath it.
        hideWebView(webView);
        listener.onReceiveAd();
    }

    private void cancelRefresh() {
        ExecutorHolder.cancel(refreshTimer);
        refreshTimer = null;
    }

    private void releaseMediation() {
        if (mediationLoader != null) {
            mediationLoader.destroy();
            mediationLoader = null;
        }
        mediationContainer.removeAllViews();
        // This makes the web view visible again, undoing hideWebView.
        webView.setVisibility(VISIBLE);
    }

    private boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when no network is active.
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    private void waitForConnection(final ReloadCallback callback) {
        // Any earlier receiver is removed first, so at most one is ever registered.
        stopWaitingForConnection();
        connectionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                // The broadcast also arrives on a disconnect, so the connection is checked before
                // reloading.
                if (isConnected()) {
                    callback.onReload();
                }
            }
        };
        context.registerReceiver(connectionReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void stopWaitingForConnection() {
        if (connectionReceiver != null) {
            // Clearing the field makes a second call do nothing; unregistering the same receiver
            // twice would throw.
            context.unregisterReceiver(connectionReceiver);
            connectionReceiver = null;
        }
    }
}
