/*
 * Base for mediation adapters. The loader pushes its settings into these protected fields through
 * the setters, then reads isReady. Its scheduleShow, pause and destroy in turn drive start, pause
 * and destroy here.
 */
package com.adsdk.android.ads.mediation;

import android.content.Context;
import android.view.ViewGroup;

/**
 * MediationLoader creates subclasses reflectively with newInstance, so they need an accessible
 * no-argument constructor. Every setter runs before isReady is read; setSize only once the
 * loader has a size.
 */
public abstract class MediationAdapter {
    protected Context context;
    protected String adUnitId;
    protected ViewGroup container;
    /**
     * Set by the loader to a LoaderAdapterCallback bound to that loader.
     */
    protected AdapterCallback listener;
    /**
     * Right after isReady is read, the loader copies this field into its own isBusy flag.
     */
    protected Boolean testMode = false;
    protected Boolean autoPlay = false;
    /**
     * Height and width stay null unless setSize is called, and the loader calls it only when both
     * of its own dimensions are set.
     */
    protected Integer height;
    protected Integer width;
    protected Boolean skipEnabled = false;
    protected String trackingId;

    public abstract void destroy();

    public abstract boolean isReady();

    public abstract void pause();

    public abstract void start();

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

    public void setListener(AdapterCallback listener) {
        this.listener = listener;
    }

    public void setTestMode(Boolean testMode) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Checked right after instantiation. Returning false makes the loader log the adapter as
     * unsupported and add its class to the failed list.
     */
    public boolean isSupported() {
        return true;
    }

    public void setAutoPlay(Boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setTrackingId(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setSkipEnabled(Boolean skipEnabled) {
        this.skipEnabled = skipEnabled;
    }
}
