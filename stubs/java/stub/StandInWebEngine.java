package stub;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.robolectric.shadows.ShadowWebView;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the web engine, which Robolectric's WebView lacks: each page loaded with
 * loadDataWithBaseURL into a web view under the given views finishes once, as the engine would
 * report it to the view's client.
 */
public class StandInWebEngine {
    private final Set<Object> finished = new HashSet<>();

    public void finishPages(View... roots) {
        for (View view : roots) {
            if (view instanceof WebView) {
                // Pages loaded with loadUrl never finish in this stub, unlike Android's WebView.
                ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) view).getLastLoadDataWithBaseURL();
                if (page != null && finished.add(page)) {
                    shadowOf((WebView) view).getWebViewClient().onPageStarted((WebView) view, page.historyUrl, null);
                    shadowOf((WebView) view).getWebViewClient().onPageFinished((WebView) view, page.historyUrl);
                }
            } else if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    finishPages(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
