/*
 * Timer task that holds the loader and listener only weakly. When the Timer thread fires it, it
 * posts a DelayedShowRunnable to the handler, so the readiness check runs on the handler's looper.
 */
package com.adsdk.android.ads.mediation;

import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

class DelayedShowTask extends TimerTask {
    WeakReference<MediationLoader> loaderRef;
    WeakReference<MediationListener> listenerRef;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the task must be
     * created on a thread that has one.
     */
    private Handler handler = new Handler();

    DelayedShowTask(MediationLoader loader, MediationListener listener) {
        this.loaderRef = new WeakReference<>(loader);
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void run() {
        this.handler.post(new DelayedShowRunnable(this));
    }
}
