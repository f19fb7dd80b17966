/*
 * Dialog button listener that cancels the link confirmation dialog without opening anything.
 */
package com.misadex.ads.core;

import android.content.DialogInterface;

class LinkDialogCancelListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
