/*
 * Turns navigation in an ad web view into a click. The core is told of the click, stray pop-up
 * views are destroyed, and valid URLs open in an external activity. With confirmOpenUrl set, a
 * dialog asks first, and its OK button calls back into openUrl.
 */
package com.misadex.ads.core;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AdLinkClient extends WebViewClient {
    private AdViewCore viewCore;

    AdLinkClient(AdViewCore adViewCore) {
        this.viewCore = adViewCore;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView webView, final String url) {
        this.viewCore.onAdClick(webView);
        // Only the core's two views survive. A pop-up view made by AdChromeClient is destroyed
        // after its first navigation.
        if (!webView.equals(this.viewCore.getWebView()) && !webView.equals(this.viewCore.getBackWebView())) {
            webView.destroy();
        }
        if (URLUtil.isValidUrl(url)) {
            if (this.viewCore.confirmOpenUrl) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.viewCore.context);
                builder.setTitle("リンク先に遷移する");
                builder.setPositiveButton("OK", new LinkDialogOkListener(this, url));
                builder.setNegativeButton("Cancel", new LinkDialogCancelListener());
                builder.setCancelable(true);
                builder.show();
            } else {
                openUrl(url);
            }
        }
        // Returning true stops every URL, valid or not, from loading inside the web view.
        return true;
    }

    final void openUrl(String url) {
        this.viewCore.listener.onOpenUrl();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK is needed because the core's context is not required to be an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.viewCore.context.startActivity(intent);
    }
}
