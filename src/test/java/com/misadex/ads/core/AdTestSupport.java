/*
 * Shared Robolectric base for the ad tests. Before each test a fresh server answers from a
 * temporary folder, and after it the server is stopped. serve writes the JSON for a location, and
 * newAdView builds an AdViewCore aimed at that server and reporting to the recorder. waitUntil and
 * pause move the main looper, and the web engine finishes pages, so background fetches and timers
 * deliver their callbacks to the test thread in order.
 */
package com.misadex.ads.core;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.adsdk.core.ads.interstitial.InterstitialCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.StandInAdServer;
import stub.StandInWebEngine;

/**
 * A stand-in ad server answering from a temporary folder, and a listener that records every
 * callback: an AdErrorCode for a coded failure, the AdContent of a native ad, else the name.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AdTestSupport {
    /**
     * JUnit gives each test a new folder, so ads served by one test never answer another test's
     * requests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected final Context context = RuntimeEnvironment.getApplication();
    protected final StandInWebEngine engine = new StandInWebEngine();
    protected final Recorder recorder = new Recorder();
    protected StandInAdServer server;

    @Before
    public void startServer() throws IOException {
        // Created per test over the folder, so files written later with serve are still picked up.
        server = new StandInAdServer(folder.getRoot());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected void serve(String location, String json) throws IOException {
        // The file is named after the location plus ".json"; writing it again replaces the earlier
        // answer.
        Files.write(new File(folder.getRoot(), location + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    protected AdViewCore newAdView(String location) {
        AdViewCore view = new AdViewCore(context);
        view.setLocationId(location);
        view.setServerUrl(server.getUrl());
        // FallbackMode.ENABLE lets the view load without Play services, and the recorder sees
        // every callback.
        view.setFallbackMode(FallbackMode.ENABLE);
        view.setAdListener(recorder);
        return view;
    }

    /**
     * Runs the main looper, and finishes the pages loaded under the views, until the condition
     * holds.
     */
    protected void waitUntil(BooleanSupplier condition, View... views) throws InterruptedException {
        // The condition is checked before each 10 ms sleep, and the assertion fails the test once
        // 30 seconds have passed; a condition already true returns at once.
        for (long end = System.currentTimeMillis() + 30000; !condition.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs every task posted to the main looper, such as HttpFetcher's posted callbacks.
            shadowOf(Looper.getMainLooper()).idle();
            // With no views given, no page is finished, so callbacks that need a finished page do
            // not come.
            engine.finishPages(views);
        }
    }

    protected void pause(long millis) throws InterruptedException {
        // The sleep lets background threads and timers run first, then idle delivers what they
        // posted; pause(0) only drains the looper.
        Thread.sleep(millis);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Records callbacks in arrival order: a name string for each no-argument callback, and the
     * object itself for the coded and native ones.
     */
    public static class Recorder extends InterstitialCallback {
        public final List<Object> events = new ArrayList<>();
        /**
         * Returned by getFailedLimit; it stays 0 unless a test sets it, as BannerTest does with 2.
         */
        public int failedLimit;

        @Override
        public void onReceiveAd() {
            events.add("onReceiveAd");
        }

        @Override
        public void onReceiveAd(Object nativeAd) {
            events.add(nativeAd);
        }

        @Override
        public void onFailedToReceiveAd() {
            events.add("onFailedToReceiveAd");
        }

        @Override
        public void onFailedToReceiveAd(AdErrorCode errorCode) {
            events.add(errorCode);
        }

        @Override
        public void onReceiveFiller() {
            events.add("onReceiveFiller");
        }

        @Override
        public void onNeedConnection() {
            events.add("onNeedConnection");
        }

        @Override
        public void onOpenUrl() {
            events.add("onOpenUrl");
        }

        @Override
        public void onCloseInterstitial() {
            events.add("onCloseInterstitial");
        }

        @Override
        public int getFailedLimit() {
            return failedLimit;
        }
    }
}
