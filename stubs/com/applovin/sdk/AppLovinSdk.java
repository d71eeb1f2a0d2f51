// Stand-in for the AppLovin SDK (ad service, not served here): offline; once initialized, its interstitial is
// ready (the SDK loads the next one by itself).
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    private static boolean initialized;

    public static void initializeSdk(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
