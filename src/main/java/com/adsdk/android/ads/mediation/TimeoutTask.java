/*
 * Timer task that holds the listener only weakly. When the Timer thread fires it, it posts a
 * TimeoutRunnable to a Handler bound to the creating thread's looper.
 */
package com.adsdk.android.ads.mediation;

import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

class TimeoutTask extends TimerTask {
    WeakReference<MediationListener> listenerRef;
    private Handler handler = new Handler();

    TimeoutTask(MediationListener listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void run() {
        this.handler.post(new TimeoutRunnable(this));
    }
}
