/* Stand-in for the ad service (com.google.ads), not its code: it fetches and shows no ad. */
package com.google.ads;

import android.app.Activity;

public class AdView implements Ad {
    public AdView(Activity activity, AdSize size, String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }
}
