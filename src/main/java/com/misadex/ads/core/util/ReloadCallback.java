/*
 * Declares a single no-argument hook, onReload, for code that asks for a reload.
 */
package com.misadex.ads.core.util;

public interface ReloadCallback {
    void onReload();
}
