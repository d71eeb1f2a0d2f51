package com.cylevia.telegramstickers;

/**
 * Told when a package is installed on the device.
 */
public interface AppInstallListener {

	/**
	 * Called for every package added, whichever package it was.
	 */
	public void onAppInstalled();
}
