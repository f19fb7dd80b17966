/*
 * Runs ExampleActivity under Robolectric against a server built from the stubs/ads directory. It
 * polls for up to ten seconds: each pass runs the main thread's queued work, finishes pages in
 * both web views and looks for a popup window. Once the interstitial's popup appears, it clicks
 * each image child of the popup's content as the close button, runs the queue again, then destroys
 * the activity and stops the server.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import stub.StandInAdServer;
import stub.StandInWebEngine;

/**
 * Runs the example on Robolectric, against the stand-in ad server: mvn -B test -Dtest=ExampleHost
 * StandInWebEngine finishes each loaded page, and this host plays the user, who closes the
 * interstitial.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {
    @Test
    public void run() throws Exception {
        StandInAdServer server = new StandInAdServer(new File("stubs/ads"));
        Intent intent = new Intent().putExtra("server", server.getUrl());
        ActivityController<ExampleActivity> controller = Robolectric.buildActivity(ExampleActivity.class, intent).setup();
        ExampleActivity activity = controller.get();
        StandInWebEngine engine = new StandInWebEngine();
        PopupWindow popup = null;
        // The loop ends as soon as a popup exists or 10000 ms have passed, sleeping 20 ms between
        // passes.
        for (long end = System.currentTimeMillis() + 10000; popup == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            // Posted steps, such as the ad view's show task and the interstitial's window task,
            // run only when the main looper is idled here.
            shadowOf(Looper.getMainLooper()).idle();
            engine.finishPages(activity.banner, activity.interstitial.getAdView());
            popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        }
        System.out.println("interstitial window showing: " + (popup != null && popup.isShowing()));
        ViewGroup content = (ViewGroup) popup.getContentView();
        for (int i = 0; i < content.getChildCount(); i++) {
            // In Interstitial.prepareWindow, the close button is the only child that is an image
            // view; the other child is the ad view.
            if (content.getChildAt(i) instanceof ImageView) {
                System.out.println("user taps Close");
                content.getChildAt(i).performClick();
            }
        }
        // Runs the work that the click posted before teardown.
        shadowOf(Looper.getMainLooper()).idle();
        // destroy triggers onDestroy, which releases both ad views while the server is still up.
        controller.pause().stop().destroy();
        server.stop();
    }
}
