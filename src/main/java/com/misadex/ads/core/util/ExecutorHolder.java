package com.misadex.ads.core.util;

import java.util.Timer;

/**
 * Timer helpers: a cancelled timer runs nothing more, so a renewed one replaces it.
 */
public class ExecutorHolder {
    protected ExecutorHolder() {
    }

    /**
     * A null timer is accepted, so one that was never created can still be cancelled.
     */
    public static void cancel(Timer timer) {
        if (timer != null) {
            timer.cancel();
        }
    }

    public static Timer renew(Timer timer) {
        cancel(timer);
        // A daemon timer never keeps the process alive.
        return new Timer(true);
    }
}
