/* Stand-in for the ad service (com.google.ads), not its code: it fetches and shows no ad. */
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View implements Ad {
    public AdView(Activity activity, AdSize size, String adUnitId) {
        super(activity);
    }

    /**
     * Does nothing here, unlike the service's AdView, which fetches an ad for its unit and shows
     * it.
     */
    public void loadAd(AdRequest request) {
    }
}
