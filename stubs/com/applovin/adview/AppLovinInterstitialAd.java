// Stand-in for AppLovin's interstitial (ad service, not served here): offline; ready once the SDK is
// initialized, and showing it only shows a toast naming it.
package com.applovin.adview;

import android.content.Context;
import android.widget.Toast;

import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAd {
    public static boolean isAdReadyToDisplay(Context context) {
        return AppLovinSdk.isInitialized();
    }

    /**
     * Only a toast here, whereas AppLovin's shows a full-screen ad.
     */
    public static void show(Context context) {
        Toast.makeText(context, "AppLovin interstitial", Toast.LENGTH_SHORT).show();
    }
}
