// Stand-in for Facebook Audience Network's NativeAd (ad service, not served here): offline; loadAd() calls
// onAdLoaded at once, with texts made from the placement id, and no image.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd implements Ad {
    private final String placementId;
    private AdListener listener;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    public String getAdTitle() {
        return "Ad: " + placementId;
    }

    public String getAdSocialContext() {
        return "Sponsored";
    }

    public String getAdBody() {
        return "Offline ad for placement " + placementId;
    }

    public String getAdCallToAction() {
        return "Learn more";
    }

    public String getAdIcon() {
        return null;
    }

    public static void downloadAndDisplayImage(String image, ImageView view) {
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
    }
}
