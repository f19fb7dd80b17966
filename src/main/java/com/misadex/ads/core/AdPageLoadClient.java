/*
 * Web view client for the main ad views. When a page finishes, it decides whether the ad was
 * received, failed, or must be watched for drawing, and it schedules the next refresh. It does
 * none of this while a mediation loader is set or while an enabled native ad is the current
 * response.
 */
package com.misadex.ads.core;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.misadex.ads.core.tracking.TrackingParam;

class AdPageLoadClient extends AdLinkClient {
    final AdViewCore viewCore;
    /**
     * Set in onPageStarted and cleared by the first onPageFinished that gets past the checks, so
     * each started page is handled at most once even if finish is reported again.
     */
    private boolean pageLoaded;

    AdPageLoadClient(AdViewCore adViewCore) {
        super(adViewCore);
        this.pageLoaded = false;
        this.viewCore = adViewCore;
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        // Errors are reported only for plain HTML ads. While mediation runs or an enabled native
        // ad is current, the error is ignored.
        if (this.viewCore.mediationLoader == null && (this.viewCore.adResponse == null || !this.viewCore.adResponse.isNativeAd() || !this.viewCore.nativeAdEnabled)) {
            this.viewCore.listener.onFailedToReceiveAd(AdErrorCode.COMMUNICATION_ERROR);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Navigations with no hit test result, or of unknown type, load in place. Only hits go
        // through click handling.
        return (webView.getHitTestResult() == null || webView.getHitTestResult().getType() <= WebView.HitTestResult.UNKNOWN_TYPE) ? false : super.shouldOverrideUrlLoading(webView, url);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        this.pageLoaded = true;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        if (this.viewCore.mediationLoader == null) {
            // A response with empty body HTML is skipped, but with no response yet the page is
            // still handled.
            if (this.viewCore.adResponse == null || this.viewCore.adResponse.getBodyHtml().length() > 0) {
                if (this.viewCore.adResponse == null || !this.viewCore.adResponse.isNativeAd() || !this.viewCore.nativeAdEnabled) {
                    if (this.pageLoaded) {
                        this.pageLoaded = false;
                        String title = webView.getTitle();
                        // A page title containing 404 counts as a communication failure.
                        boolean notFound = title != null && title.contains("404");
                        String baseUrl = "http://adserver.example/adsv/v1";
                        if (notFound) {
                            this.viewCore.listener.onFailedToReceiveAd(AdErrorCode.COMMUNICATION_ERROR);
                        } else if (url.contains(baseUrl)) {
                            this.viewCore.listener.onReceiveAd();
                            this.viewCore.addTrackingParam(new TrackingParam("AdViewType", "ADG"));
                        }
                        if (this.viewCore.adResponse != null && this.viewCore.adResponse.getRefreshInterval() > 0) {
                            // A refresh is posted only when neither timer exists, so repeated page
                            // finishes don't stack timers. With a refresh interval, the draw check
                            // below is skipped.
                            if (this.viewCore.reloadTimer == null && this.viewCore.refreshTimer == null) {
                                this.viewCore.handler.post(new PageFinishedTask(this));
                            }
                            return;
                        }
                        // Without a refresh interval, the view is checked for drawn pixels with
                        // retry count 0 and delay 10000, and RetryLoadListener requests a new ad
                        // if it stays blank.
                        this.viewCore.checkAdDrawn(this.viewCore.getWebView(), new RetryLoadListener(this.viewCore), 0, 10000);
                    }
                }
            }
        }
    }
}
