/* Stand-in for the ad service (com.google.ads), not its code: it fetches and shows no ad. */
package com.google.ads;

import android.app.Activity;

public class InterstitialAd implements Ad {
    public InterstitialAd(Activity activity, String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    /**
     * The listener is dropped, and loadAd and show do nothing, so no callback ever fires. The
     * service reports each load result and shows a full-screen ad.
     */
    public void setAdListener(AdListener listener) {
    }

    public void show() {
    }
}
