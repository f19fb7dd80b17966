package com.misadex.ads.core;

import android.content.DialogInterface;
import android.webkit.WebView;

/**
 * Opens the stored URL through the link client when the user confirms the dialog.
 */
class LinkDialogOkListener implements DialogInterface.OnClickListener {
    private AdLinkClient adLinkClient;
    private String url;
    private WebView webView;

    LinkDialogOkListener(AdLinkClient adLinkClient, WebView webView, String url) {
        this.adLinkClient = adLinkClient;
        this.webView = webView;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.adLinkClient.openUrl(this.url);
    }
}
