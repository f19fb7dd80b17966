/*
 * Empty abstract base for the callback object the loader hands to each adapter.
 */
package com.adsdk.android.ads.mediation;

public abstract class AdapterCallback {
}
