package com.cylevia.telegramstickers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives PACKAGE_ADDED (registered in the manifest) and tells the listener, the category screen last created.
 */
public class StickersForTelegramPackageInstallReciever extends BroadcastReceiver {

	/**
	 * Static, so it outlives the screen that set it. The last setter wins.
	 */
	private static AppInstallListener listener;

	public static void setListener(AppInstallListener appInstallListener) {
		listener = appInstallListener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts that arrive before any listener is set are dropped.
		if (listener != null) {
			listener.onAppInstalled();
		}
	}
}
