/*
 * Wraps the app's AdListener, counting failures and resetting the count on each received ad. Each
 * failure is forwarded twice, once with its code and once through the matching specific callback.
 * When the counter reports its limit exceeded, the code becomes EXCEED_LIMIT.
 */
package com.misadex.ads.core;

import com.misadex.ads.core.util.RetryCounter;

class FailLimitAdListener extends AdListener {
    private AdListener listener;
    private RetryCounter limiter;

    FailLimitAdListener(AdListener listener) {
        // A null listener gives a limit of 0. The counter still increments, but nothing is
        // forwarded.
        int retryLimit = (listener == null) ? 0 : listener.getFailedLimit();
        this.listener = listener;
        this.limiter = new RetryCounter(retryLimit);
    }

    @Override
    public void onFailedToReceiveAd(AdErrorCode adErrorCode) {
        limiter.increment();
        if (listener != null) {
            if (limiter.isExceeded()) {
                // The replaced code then falls to the default branch, which calls the no-argument
                // onFailedToReceiveAd.
                adErrorCode = AdErrorCode.EXCEED_LIMIT;
            }
            listener.onFailedToReceiveAd(adErrorCode);

            switch (adErrorCode) {
                // NO_AD and the default both call the no-argument failure callback; only filler
                // and connection failures get their own.
                case NO_AD:
                    listener.onFailedToReceiveAd();
                    break;
                case RECEIVED_FILLER:
                    listener.onReceiveFiller();
                    break;
                case NEED_CONNECTION:
                    listener.onNeedConnection();
                    break;
                default:
                    listener.onFailedToReceiveAd();
                    break;
            }
        }
    }

    @Override
    public void onOpenUrl() {
        if (listener != null) {
            listener.onOpenUrl();
        }
    }

    @Override
    public void onReceiveAd() {
        limiter.reset();
        if (listener != null) {
            listener.onReceiveAd();
        }
    }

    @Override
    public void onReceiveAd(Object obj) {
        limiter.reset();
        if (listener != null) {
            listener.onReceiveAd(obj);
        }
    }
}
