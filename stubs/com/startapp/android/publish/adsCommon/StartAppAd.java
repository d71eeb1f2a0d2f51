// Stand-in for StartApp's StartAppAd (ad service, not served here): offline; a load succeeds at once and the ad
// stays ready until shown, which only shows a toast naming it.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.widget.Toast;

public class StartAppAd {
    private final Context context;
    private boolean ready;

    public StartAppAd(Context context) {
        this.context = context;
    }

    public static void disableSplash() {
    }

    public void loadAd() {
        // Ready at once; StartApp loads asynchronously.
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (ready) {
            ready = false;
            Toast.makeText(context, "StartApp ad", Toast.LENGTH_SHORT).show();
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
