/*
 * Handler task posted by AdPageLoadClient after a finished page to schedule the core's next
 * refresh.
 */
package com.misadex.ads.core;

class PageFinishedTask implements Runnable {
    private AdPageLoadClient pageClient;

    PageFinishedTask(AdPageLoadClient adPageLoadClient) {
        this.pageClient = adPageLoadClient;
    }

    @Override
    public void run() {
        this.pageClient.viewCore.scheduleRefresh();
    }
}
