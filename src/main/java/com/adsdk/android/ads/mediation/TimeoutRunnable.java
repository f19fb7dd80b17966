/*
 * Runs on the handler's thread when the timeout task fires; it calls onTimeout, or cancels the
 * task if the listener has been collected.
 */
package com.adsdk.android.ads.mediation;

class TimeoutRunnable implements Runnable {

    private TimeoutTask task;

    TimeoutRunnable(TimeoutTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        MediationListener listener = this.task.listenerRef.get();
        if (listener == null) {
            this.task.cancel();
        } else {
            listener.onTimeout();
        }
    }
}
