/*
 * Keeps one app-wide Google interstitial in a static field. loadInterstitial creates and requests
 * it, isInterstitialLoaded reports whether it is ready, and showInterstitial displays it and then
 * clears the field, so a caller must load again before the next show.
 */
package com.cylevia.telegramstickers;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialAdManager {

	/**
	 * Shared by every caller; null before the first load and again after each show.
	 */
	private static InterstitialAd interstitialAd;

	public static void loadInterstitial(Context mainContext) {

		
		interstitialAd = new InterstitialAd(mainContext);
		interstitialAd.setAdUnitId(mainContext.getResources().getString(R.string.interestial_id));
		AdRequest interstitialRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(interstitialRequest);
	}

	public static boolean isInterstitialLoaded() {
		if (interstitialAd != null) {
			return interstitialAd.isLoaded();
		} else {
			return false;
		}
	}

	public static void showInterstitial() {
		if (interstitialAd != null) {
			interstitialAd.show();
			interstitialAd = null;
		}
	}

	@Override
	public boolean equals(Object o) {
		return super.equals(o);
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

	@Override
	public String toString() {
		return super.toString();
	}

}
