/*
 * Timer task that posts an AdSwapTask to the core's handler on each run, so the swap check runs
 * there and not on the timer thread. It cancels itself once the core has been collected.
 */
package com.misadex.ads.core;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

class AdRefreshTimerTask extends TimerTask {
    /**
     * Held weakly so that a pending timer does not keep the core alive.
     */
    private final WeakReference<AdViewCore> coreRef;

    public AdRefreshTimerTask(AdViewCore adViewCore) {
        this.coreRef = new WeakReference<>(adViewCore);
    }

    @Override
    public void run() {
        AdViewCore adViewCore = this.coreRef.get();
        if (adViewCore == null) {
            cancel();
        } else {
            adViewCore.handler.post(new AdSwapTask(adViewCore));
        }
    }
}
