/*
 * Declares one no-argument callback, onRefresh, that implementing classes define.
 */
package com.cylevia.telegramstickers;

public interface Refreshable {

	public void onRefresh();
}
