/*
 * Dialog button listener that opens the stored URL through AdLinkClient.openUrl. The core listener
 * is told and the external view activity starts only after the user confirms.
 */
package com.misadex.ads.core;

import android.content.DialogInterface;

class LinkDialogOkListener implements DialogInterface.OnClickListener {
    private AdLinkClient adLinkClient;
    private String url;

    LinkDialogOkListener(AdLinkClient adLinkClient, String url) {
        this.adLinkClient = adLinkClient;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.adLinkClient.openUrl(this.url);
    }
}
