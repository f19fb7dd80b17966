/*
 * Runs on the handler's thread after the delayed-show timer fires, and reports readiness to the
 * listener if the loader is ready.
 */
package com.adsdk.android.ads.mediation;

class DelayedShowRunnable implements Runnable {

    private DelayedShowTask task;

    DelayedShowRunnable(DelayedShowTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        MediationLoader loader = this.task.loaderRef.get();
        MediationListener listener = this.task.listenerRef.get();
        // Either weak reference may have been cleared, so the task is cancelled rather than left
        // to call into a collected object.
        if (loader == null || listener == null) {
            this.task.cancel();
        } else if (loader.isReady()) {
            listener.onReady();
        }
    }
}
