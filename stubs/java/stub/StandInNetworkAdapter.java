package stub;

import android.graphics.Color;
import android.widget.TextView;

import com.adsdk.android.ads.mediation.MediationAdapter;

/**
 * Stand-in for an ad network's mediation adapter, as a host app ships one; the network itself is
 * an ad service and not rebuilt. Its "network" is a plain view in the container, ready at once.
 */
public class StandInNetworkAdapter extends MediationAdapter {
    private TextView adView;

    @Override
    public void start() {
        adView = new TextView(context);
        adView.setText("Network ad " + adUnitId);
        adView.setTextColor(Color.BLACK);
        adView.setBackgroundColor(Color.YELLOW);
        container.addView(adView);
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void pause() {
    }

    @Override
    public void destroy() {
        if (adView != null) {
            container.removeView(adView);
        }
    }
}
