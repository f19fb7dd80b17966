/*
 * Chrome client for the ad web views. It answers pop-up window requests by giving WebView a new
 * view whose link client sends its navigation through the ad click path. It also forwards page
 * console output to the debug log, so links opened in a pop-up reach the same core as clicks in
 * the main views.
 */
package com.misadex.ads.core;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Message;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class AdChromeClient extends WebChromeClient {
    private AdViewCore viewCore;

    AdChromeClient(AdViewCore adViewCore) {
        this.viewCore = adViewCore;
    }

    @Override
    public boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message message) {
        // The new view goes back through the transport in the message, and it must be set before
        // sendToTarget so that WebView receives it.
        WebView popupView = new WebView(webView.getContext());
        popupView.setWebViewClient(new AdLinkClient(this.viewCore));
        ((WebView.WebViewTransport) message.obj).setWebView(popupView);
        message.sendToTarget();
        boolean created = super.onCreateWindow(webView, isDialog, isUserGesture, message);
        // From KitKat the window is always reported as created, whatever the superclass returns.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return true;
        }
        return created;
    }

    @Override
    @SuppressLint({"NewApi"})
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        Log.d("ADG", consoleMessage.message() + " -- From line " + consoleMessage.lineNumber() + " of " + consoleMessage.sourceId());
        // Returning true marks the console message as handled once it is logged under the ADG tag.
        return true;
    }
}
