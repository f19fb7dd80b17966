/*
 * Receives the ad server reply for one web view and routes it. onError reports a communication
 * failure, and empty or invalid replies report NO_AD. Mediation replies start an allowed adapter
 * or move to the next ad, HTML replies load into the view, and native replies go to the listener
 * with an optional reload timer. The parsed response is stored on the core, where the page and
 * retry clients read it later.
 */
package com.misadex.ads.core;

import android.webkit.WebView;

import com.adsdk.android.ads.mediation.MediationLoader;
import com.adsdk.android.ads.nativead.AdContent;
import com.misadex.ads.core.util.AdLogger;
import com.misadex.ads.core.util.ExecutorHolder;
import com.misadex.ads.core.util.JsonParser;
import com.misadex.ads.core.util.ResponseListener;

import org.json.JSONObject;

class ResponseHandler implements ResponseListener {
    private AdViewCore viewCore;
    private WebView webView;

    ResponseHandler(AdViewCore adViewCore, WebView webView) {
        this.viewCore = adViewCore;
        this.webView = webView;
    }

    @Override
    public void onError(Exception exception) {
        exception.printStackTrace();
        this.viewCore.responseTracker.reset();
        this.viewCore.listener.onFailedToReceiveAd(AdErrorCode.COMMUNICATION_ERROR);
    }

    @Override
    public void onResponse(Object obj) {
        handleResponse((String) obj);
    }

    public void handleResponse(String body) {
        try {
            JSONObject json = JsonParser.parse(body);
            // Stored on the core before any branch, because AdPageLoadClient and AdRetryTask read
            // adResponse when the page finishes or a check ends.
            this.viewCore.adResponse = new AdResponse(json);
            // A reply the tracker sees as new resets it, and markFailed, here and in AdRetryTask,
            // records failures against the current response.
            if (this.viewCore.responseTracker.isNewResponse(this.viewCore.adResponse)) {
                this.viewCore.responseTracker.reset();
            }
            if (!this.viewCore.adResponse.hasNoAd() && !this.viewCore.adResponse.isInvalid()) {
                // Native replies take the HTML or mediation path when nativeAdEnabled is false.
                if (!this.viewCore.adResponse.isNativeAd() || !this.viewCore.nativeAdEnabled) {
                    if (this.viewCore.adResponse.isMediation()) {
                        // Only adapters allowed by MediationLoader start. For others, the response
                        // is marked failed and the next ad is loaded, and a communication failure
                        // is reported only if more can be loaded.
                        if (MediationLoader.isAdapterAllowed(this.viewCore.adResponse.getAdapterName())) {
                            this.viewCore.startMediation(this.viewCore.adResponse.getAdapterName(), this.viewCore.adResponse.getAdapterParam(), this.viewCore.adResponse.getAdapterOption(), this.viewCore.adResponse.getAdapterExtra(), this.webView);
                        } else {
                            this.viewCore.responseTracker.markFailed(this.viewCore.adResponse);
                            this.viewCore.loadNext();
                            if (MediationLoader.canLoadMore()) {
                                this.viewCore.listener.onFailedToReceiveAd(AdErrorCode.COMMUNICATION_ERROR);
                            }
                        }
                    } else {
                        this.viewCore.responseTracker.reset();
                        String baseUrl = "http://adserver.example/adsv/v1";
                        // With this base URL, the URL seen by AdPageLoadClient.onPageFinished
                        // contains the prefix it checks before reporting a received ad.
                        this.webView.loadDataWithBaseURL(baseUrl, this.viewCore.adResponse.getPrefixHtml() + this.viewCore.adResponse.getBodyHtml(), "text/html", "UTF-8", baseUrl);
                    }
                } else {
                    this.viewCore.prepareNativeAd();
                    // The main web view is hidden, and the ad content is handed to the listener
                    // instead of being rendered.
                    this.viewCore.hideWebView(this.viewCore.getWebView());
                    AdContent nativeAd = this.viewCore.adResponse.getNativeAd();
                    AdContent.register(nativeAd.getId());
                    nativeAd.setContext(this.viewCore.context);
                    this.viewCore.listener.onReceiveAd(nativeAd);
                    if (this.viewCore.adResponse.getRefreshInterval() > 0) {
                        ScheduledLoadTimer scheduledLoadTimer = new ScheduledLoadTimer(this.viewCore, this.viewCore.getWebView());
                        // The reload timer is renewed through ExecutorHolder before scheduling.
                        // ScheduledLoadTimer then posts a LoadViewTask after the refresh interval.
                        this.viewCore.reloadTimer = ExecutorHolder.renew(this.viewCore.reloadTimer);
                        this.viewCore.reloadTimer.schedule(scheduledLoadTimer, this.viewCore.adResponse.getRefreshInterval());
                    }
                }
            } else {
                this.viewCore.listener.onFailedToReceiveAd(AdErrorCode.NO_AD);
            }
        } catch (NullPointerException e) {
            AdLogger.warn("adView has already been released.");
        }
    }
}
