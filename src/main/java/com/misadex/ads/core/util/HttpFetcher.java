/*
 * Runs a blocking HTTP GET on a new daemon thread and posts the outcome back through a Handler on
 * the main looper, so the listener always runs on the main thread. read turns a status of 400 or
 * more into an IOException before any body is read, so error pages reach onError and not
 * onResponse. The body is decoded as UTF-8, and the connection is disconnected in the finally
 * block whether reading succeeds or throws.
 */
package com.misadex.ads.core.util;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends an HTTP GET off the main thread and hands the body, or the error, to the listener on the
 * main thread.
 */
public final class HttpFetcher {
    private HttpFetcher() {
    }

    public static void get(final String url, final ResponseListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        Thread thread = new Thread(() -> {
            try {
                final String body = read(url);
                main.post(() -> listener.onResponse(body));
            } catch (final IOException e) {
                main.post(() -> listener.onError(e));
            }
        });
        // A daemon thread does not keep the JVM alive, so a fetch still pending does not block
        // shutdown.
        thread.setDaemon(true);
        thread.start();
    }

    private static String read(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // getResponseCode sends the request and waits for the status line; 404, for example,
            // fails here with the URL in the message.
            if (connection.getResponseCode() >= 400) {
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // read returns -1 at end of stream, which ends the loop; each chunk of up to 4096
                // bytes is appended in order.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}
