// Stand-in for MoPub's banner MoPubView (ad service, not served here): offline, shows nothing.
package com.mopub.mobileads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MoPubView extends FrameLayout {
    public MoPubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Fetches nothing, unlike MoPub's ad request.
     */
    public void loadAd() {
    }

    public void destroy() {
    }
}
