/*
 * HttpFetcher calls onResponse with the body string or onError with the IOException, on the main
 * thread.
 */
package com.misadex.ads.core.util;

public interface ResponseListener {
    void onResponse(Object response);

    void onError(Exception exception);
}
