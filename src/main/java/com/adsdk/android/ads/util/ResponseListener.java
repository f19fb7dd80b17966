/*
 * Receives a request's result or the exception it failed with.
 */
package com.adsdk.android.ads.util;

public interface ResponseListener {
    void onSuccess(Object result);

    void onError(Exception e);
}
