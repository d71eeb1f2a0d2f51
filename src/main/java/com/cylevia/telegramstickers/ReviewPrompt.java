/*
 * Shows a dialog asking the user to review the app, unless the "rated" preference is already true.
 * Choosing Review stores that flag and then opens the app's store page through a market URI built
 * from the package name, while No, Thanks only closes the dialog.
 */
package com.cylevia.telegramstickers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

/**
 * Asks for a review of the app on the store until the user has gone to rate it ("rated" is stored).
 */
public class ReviewPrompt {

	private final Activity activity;

	public ReviewPrompt(Activity activity) {
		this.activity = activity;
	}

	public void show() {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		// Once "rated" is true this returns before any dialog is built, so after one Review tap
		// the prompt never appears again.
		if (prefs.getBoolean("rated", false)) {
			return;
		}
		new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle)
				.setTitle(activity.getString(R.string.app_name))
				.setMessage("Enjoying " + activity.getString(R.string.app_name) + "? Please leave us a review.")
				.setPositiveButton("Review", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The flag is committed before the store is opened, so it stays set even
						// when no activity handles the URI and the catch below only prints the
						// failure.
						SharedPreferences.Editor editor = prefs.edit();
						editor.putBoolean("rated", true);
						editor.commit();
						try {
							activity.startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse("market://details?id=" + activity.getPackageName())));
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
						}
					}
				})
				.setNegativeButton("No, Thanks", null)
				.create()
				.show();
	}
}
