/*
 * Creates one mediation adapter by class name through reflection, configures it from the settings
 * gathered by the setters, and schedules either a readiness check or a timeout on a Timer. Callers
 * set the fields, call initAdapter, then scheduleShow; pause and destroy cancel the timer and
 * forward to the adapter. Class names that cannot be loaded or instantiated, or that report
 * themselves unsupported, go into a static list shared by every loader. isAdapterAllowed consults
 * that list, and canLoadMore caps it at two entries.
 */
package com.adsdk.android.ads.mediation;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.adsdk.android.ads.util.AdLogger;
import com.adsdk.android.ads.util.ConditionUtils;
import com.adsdk.android.ads.util.ExecutorHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class MediationLoader {
    private String adapterClassName;
    private MediationAdapter adapter;
    /**
     * A value of zero or less sends scheduleShow to the 15-second readiness path instead of the
     * timeout path.
     */
    private Integer delayMillis = 0;
    private Boolean ready = false;
    private Timer timer = null;
    private Boolean started = false;
    private Boolean hasShown = false;
    private Boolean useTestMode = false;
    private Boolean autoPlay = false;
    private Boolean finished = false;
    private Boolean skipEnabled = false;

    private boolean isPlaying = false;
    private boolean isBusy = false;

    private ViewGroup container;

    private MediationListener listener;
    private Integer orientation;
    private String trackingId;
    private String adUnitId;
    private Context context;
    private Integer height;
    private Integer width;
    private Handler handler = new Handler();

    /**
     * Because the list is static, a class recorded by one loader is rejected for every later
     * loader; nothing here ever removes entries.
     */
    private static List<String> failedAdapters = new ArrayList<>();

    /**
     * Shared exit for reflection failures. It records the class as failed, logs the message and
     * drops the adapter, so scheduleShow and pause treat it as absent; it returns false for
     * initAdapter to pass on.
     */
    private Boolean handleError(Exception exception) {
        recordFailedAdapter(this.adapterClassName);
        logError(exception.getMessage());
        this.adapter = null;
        return false;
    }

    public static boolean canLoadMore() {
        // True while fewer than two distinct classes have failed; after a second failure the size
        // is 2 and it returns false.
        return (failedAdapters != null ? failedAdapters.size() : 0) < 2;
    }

    public static boolean isAdapterAllowed(String adapterClassName) {
        // An empty name is rejected without touching the list, while a name with no loadable class
        // is recorded as failed before it is rejected.
        if (adapterClassName.length() > 0) {
            try {
                Class.forName(adapterClassName);
            } catch (ClassNotFoundException ignored) {
                recordFailedAdapter(adapterClassName);
                return false;
            }
            // A class that loads is still rejected if an earlier attempt recorded it.
            if (failedAdapters != null) {
                return failedAdapters.indexOf(adapterClassName) < 0;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    private static void recordFailedAdapter(String adapterClassName) {
        // The indexOf check keeps duplicates out, so the list size counts distinct failed classes.
        if (failedAdapters != null && failedAdapters.indexOf(adapterClassName) < 0) {
            failedAdapters.add(adapterClassName);
        }
    }

    private static void logError(String error) {
        AdLogger.logWarning("Mediation Error:" + error);
    }

    private void cancelTimer() {
        // Called before each new schedule and on pause and destroy, so at most one timer is held.
        ExecutorHolder.cancel(this.timer);
        this.timer = null;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public void setListener(MediationListener listener) {
        this.listener = listener;
    }

    public void setUseTestMode(Boolean useTestMode) {
        this.useTestMode = useTestMode;
    }

    public void setDelay(int delay) {
        this.delayMillis = delay;
    }

    public void setAutoPlay(Boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setAdapterClassName(String adapterClassName) {
        this.adapterClassName = adapterClassName;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setSkipEnabled(Boolean skipEnabled) {
        this.skipEnabled = skipEnabled;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public boolean isBusy() {
        return isBusy;
    }

    public void setTrackingId(String trackingId) {
        this.trackingId = trackingId;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isFinished() {
        return finished;
    }

    public Boolean isAvailable() {
        return true;
    }

    /**
     * Returns false without creating anything if no name is set or the class is rejected. The
     * adapter gets every setting (the size only once setSize has given one) and its callback
     * before isReady is read, so the result is the adapter's readiness at this moment.
     */
    public Boolean initAdapter() {
        if (this.adapterClassName == null || this.adapterClassName.length() <= 0 || !isAdapterAllowed(this.adapterClassName)) {
            return false;
        }
        try {
            // newInstance needs a no-argument constructor; a class that is not a MediationAdapter
            // fails the cast and goes to handleError.
            this.adapter = (MediationAdapter) Class.forName(this.adapterClassName).newInstance();
        } catch (InstantiationException e) {
            return handleError(e);
        } catch (ClassNotFoundException e) {
            return handleError(e);
        } catch (IllegalAccessException e) {
            return handleError(e);
        } catch (ClassCastException e) {
            return handleError(e);
        }
        // An unsupported adapter is recorded as failed, just as a reflection error is.
        if (!this.adapter.isSupported()) {
            logError("Not supported OS");
            recordFailedAdapter(this.adapterClassName);
            return false;
        }
        this.adapter.setContext(this.context);
        this.adapter.setAdUnitId(this.adUnitId);
        this.adapter.setTrackingId(this.trackingId);
        this.adapter.setContainer(this.container);
        if (this.width != null && this.height != null) {
            this.adapter.setSize(this.width, this.height);
        }
        this.adapter.setTestMode(this.useTestMode);
        this.adapter.setAutoPlay(this.autoPlay);
        this.adapter.setSkipEnabled(this.skipEnabled);
        this.adapter.setListener(new LoaderAdapterCallback(this));
        this.ready = adapter.isReady();
        // isBusy mirrors the adapter's testMode field, read only after every setter has run.
        this.isBusy = this.adapter.testMode;
        return this.ready;
    }

    /**
     * Does nothing until initAdapter has left an adapter. start runs only on the first call, and
     * later calls just replace the timer. Because && binds tighter than ||, the readiness path is
     * taken either when matchesOrientation(orientation, 1) holds and hasShown is false, or when
     * delayMillis is at most 0. Otherwise onTimeout fires after delayMillis. For example, a delay
     * of 0 picks the 15000 ms readiness check whatever the orientation, while a delay of 3000 with
     * a non-matching orientation fires onTimeout after 3000 ms.
     */
    public void scheduleShow() {
        if (this.adapter != null) {
            if (!this.started) {
                this.started = true;
                this.adapter.start();
            }
            cancelTimer();
            this.timer = new Timer();
            if (ConditionUtils.matchesOrientation(this.orientation, 1)
                    && !hasShown || delayMillis <= 0) {
                // The task holds this loader and the listener weakly, and onReady fires only if
                // isReady is true when the 15000 ms elapse.
                this.timer.schedule(new DelayedShowTask(this, this.listener), 15000L);
            } else {
                this.timer.schedule(new TimeoutTask(this.listener), delayMillis);
            }
        }
    }

    /**
     * Stops any pending callback before pausing. A later scheduleShow schedules again but does not
     * call start, since started stays true.
     */
    public void pause() {
        cancelTimer();
        if (adapter != null) {
            adapter.pause();
        }
    }

    /**
     * Clearing the adapter makes later scheduleShow and pause calls do nothing until initAdapter
     * runs again; started is not reset here.
     */
    public void destroy() {
        cancelTimer();
        this.isBusy = false;
        this.isPlaying = false;
        if (this.adapter != null) {
            this.adapter.destroy();
            this.adapter = null;
        }
    }
}
