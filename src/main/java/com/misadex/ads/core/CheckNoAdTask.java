/*
 * Decides whether a web view shows anything by drawing it into an RGB_565 bitmap and comparing
 * pixels, and leaves the answer in the core's adDrawn flag for AdRetryTask. Each caught failure
 * while drawing counts as drawn, so a check that cannot run never marks the ad as filler.
 */
package com.misadex.ads.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.webkit.WebView;

import com.misadex.ads.core.util.AdLogger;

class CheckNoAdTask implements Runnable {
    private AdViewCore viewCore;
    private WebView webView;

    CheckNoAdTask(AdViewCore adViewCore, WebView webView) {
        this.viewCore = adViewCore;
        this.webView = webView;
    }

    @Override
    public void run() {
        // Reset first so that a true from an earlier check cannot carry over. The paths below
        // either set it to true or leave it false.
        viewCore.adDrawn = false;
        try {
            // A zero width or height makes createBitmap throw IllegalArgumentException, which is
            // treated as drawn below.
            Bitmap bitmap = Bitmap.createBitmap(this.webView.getWidth(), this.webView.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            this.webView.draw(canvas);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            // The ad counts as drawn once any pixel outside a 30px side margin differs from the first pixel.
            if (width > 0 && height > 0) {
                int firstPixel = pixels[0];
                for (int y = 0; y < height; y++) {
                    // With width 100, only columns 30 to 69 are compared. A view 60 px wide or
                    // narrower has no compared columns and stays not drawn.
                    for (int x = 30; x < width - 30; x++) {
                        if (firstPixel != pixels[y * width + x]) {
                            viewCore.adDrawn = true;
                        }
                        if (viewCore.adDrawn) {
                            break;
                        }
                    }
                    if (viewCore.adDrawn) {
                        break;
                    }
                }
            }
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (IllegalArgumentException e) {
            viewCore.adDrawn = true;
        } catch (NullPointerException e) {
            viewCore.adDrawn = true;
        } catch (OutOfMemoryError e) {
            viewCore.adDrawn = true;
        } catch (Exception e) {
            AdLogger.warn("checkNoAd caught unexpected exception");
            e.printStackTrace();
            viewCore.adDrawn = true;
        }
    }
}
