/*
 * Failure reasons the loading code reports to its listener; FailLimitAdListener maps them onto
 * callbacks.
 */
package com.misadex.ads.core;

public enum AdErrorCode {
    UNKNOWN,
    COMMUNICATION_ERROR,
    RECEIVED_FILLER,
    NO_AD,
    NEED_CONNECTION,
    EXCEED_LIMIT
}
