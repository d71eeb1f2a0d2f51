// Stand-in for the Google Mobile Ads SDK's InterstitialAd (ad service, not served here): offline; a load succeeds
// at once and the ad stays loaded until shown, which only shows a toast naming it.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.Toast;

public class InterstitialAd {
    private final Context context;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Only a toast here, whereas AdMob's shows a full-screen ad.
     */
    public void show() {
        if (loaded) {
            loaded = false;
            Toast.makeText(context, "AdMob interstitial", Toast.LENGTH_SHORT).show();
        }
    }
}
