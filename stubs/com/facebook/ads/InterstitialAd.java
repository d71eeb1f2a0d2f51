// Stand-in for Facebook Audience Network's InterstitialAd (ad service, not served here): offline; a load succeeds
// at once and the ad stays loaded until shown, which only shows a toast naming it.
package com.facebook.ads;

import android.content.Context;
import android.widget.Toast;

public class InterstitialAd implements Ad {
    private final Context context;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
    }

    public void loadAd() {
        loaded = true;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Only a toast here, whereas Audience Network's shows a full-screen ad.
     */
    public void show() {
        if (loaded) {
            loaded = false;
            Toast.makeText(context, "Facebook interstitial", Toast.LENGTH_SHORT).show();
        }
    }

    public void destroy() {
        loaded = false;
    }
}
