/*
 * Category menu activity: it builds one image button per category from resource arrays, slides
 * them in one by one, and opens the sticker share screen for the tapped category. onCreate loads
 * banner ads, alternates between interstitial networks on successive launches through the
 * show_interstitial preference, and records whether two promoted apps are installed. Buttons at
 * indexes 4 and 5 show lock images and an install dialog until their app's flag is set. When the
 * install receiver reports a new app, the activity restarts so that styleButton redraws those
 * buttons.
 */
package com.cylevia.telegramstickers;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.applovin.adview.AppLovinInterstitialAd;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class StickersForTelegramStickersScreen extends AppCompatActivity implements View.OnClickListener, AppInstallListener {

	private SharedPreferences prefs;
	private InterstitialAd facebookAd;
	ImageButton[] categoryButtons;
	/**
	 * Static, so it holds the count from the latest createCategoryButtons call; the animation
	 * thread reads it.
	 */
	public static int buttonCount;
	/**
	 * Starting at 1 gives button i the view id i+1, which the cases in onClick rely on.
	 */
	int nextButtonId = 1;
	String[] categoryNames;
	int[] stickerCounts;
	/**
	 * Filled only for the stickers type.
	 */
	int[] serverStickerCounts;
	String type;
	private Toolbar toolbar;
	private AdView adView;

	// Shows the button at the index carried in msg.obj, sliding in from alternating sides
	Handler animationHandler = new Handler() {
		// The Handler is created with the activity on the main thread, so this method touches the
		// buttons on the UI thread even though the messages come from the background thread
		// running animationRunner.
		@Override
		public void handleMessage(Message msg) {
			// msg.obj carries the index as a string. Even indexes slide in from the right and odd
			// ones from the left, and each button becomes visible as its animation starts.
			int index = Integer.valueOf(String.valueOf(msg.obj));
			try {
				if ((index) % 2 == 0) {
					Animation animation1 = AnimationUtils.loadAnimation(
							StickersForTelegramStickersScreen.this,
							R.anim.btn_fromright);
					categoryButtons[index].setAnimation(animation1);
					categoryButtons[index].setVisibility(View.VISIBLE);
					categoryButtons[index].startAnimation(animation1);
				} else {
					Animation animation1 = AnimationUtils.loadAnimation(
							StickersForTelegramStickersScreen.this,
							R.anim.btn_fromleft);
					categoryButtons[index].setAnimation(animation1);
					categoryButtons[index].setVisibility(View.VISIBLE);
					categoryButtons[index].startAnimation(animation1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Runs on the thread started in onCreate and posts one message per button, 200 ms apart; with
	 * 6 buttons the last one is posted about one second after the first.
	 */
	Runnable animationRunner = new Runnable() {
		@Override
		public void run() {
			try {
				for (int i = 0; i < buttonCount; i++) {
					Message msg = animationHandler.obtainMessage(1, "" + (i));
					animationHandler.sendMessage(msg);
					Thread.sleep(200);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;

		}
		return result;

	}

	@Override
	protected void onResume() {
		// adView is assigned in onCreate, which runs before onResume.
		adView.resume();
		super.onResume();
	}

	@Override
	public MenuInflater getMenuInflater() {
		return super.getMenuInflater();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.telegram_stickers_sreen);
		adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// Registers this activity with the receiver so that onAppInstalled can restart the screen.
		StickersForTelegramPackageInstallReciever.setListener(this);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		loadInterstitialAd();

		// The flag flips on each launch. When it is true, it is cleared and facebookAd is tried,
		// then the Google interstitial. When it is false, it is set and AppLovin is tried, then
		// Google, then facebookAd. An ad is shown only if it already reports itself loaded.
		if (!prefs.getBoolean("startAppAdShown", false)) {
			if (prefs.getBoolean("show_interstitial", false)) {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean("show_interstitial", false);
				editor.commit();
				if (facebookAd.isAdLoaded()) {
					facebookAd.show();
				} else if (InterstitialAdManager.isInterstitialLoaded()) {
					InterstitialAdManager.showInterstitial();
					// showInterstitial clears the shared ad, so a fresh one is requested right
					// away for a later launch.
					InterstitialAdManager.loadInterstitial(this);
				}

			} else {
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean("show_interstitial", true);
				editor.commit();
				if (AppLovinInterstitialAd.isAdReadyToDisplay(this)) {
					AppLovinInterstitialAd.show(this);
				} else if (InterstitialAdManager.isInterstitialLoaded()) {
					InterstitialAdManager.showInterstitial();
					InterstitialAdManager.loadInterstitial(this);
				}
				else if (facebookAd.isAdLoaded()) {
					facebookAd.show();
				}

			}
		}
		// The interstitial is skipped only once after a StartApp ad, then the flag is reset.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("startAppAdShown", false);
		editor.commit();

		// Checked only while at least one of the two flags is false; this class only ever sets
		// them to true, so once both are set the package scan is skipped.
		if (!prefs.getBoolean("FIRST_APP_INSTALLED", false)
				|| !prefs.getBoolean("SEC_APP_INSTALLED", false)) {
			markInstalledApps();
		}

		// A missing type extra gives null, and equals then throws. createCategoryButtons must run
		// before loadCategoryData, which tags the buttons it creates, and both must run before the
		// animation thread reads buttonCount.
		type = getIntent().getStringExtra("type");
		createCategoryButtons(type);
		loadCategoryData(type);
		new Thread(animationRunner).start();
		// The same id finds the same view as adView, so a second request is loaded into it.
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest1 = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest1);
		setupToolbar();
	}

	private void loadInterstitialAd(){
		facebookAd = new InterstitialAd(this, getResources().getString(R.string.interstial_id_facebook));
		facebookAd.loadAd();
	}

	private void setupToolbar(){
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		setTitle("Category Screen");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

	}

	/**
	 * Each flag is written only when its package is found, so an app that is absent leaves its
	 * flag as it was.
	 */
	private void markInstalledApps() {
		if (isAppInstalled("com.mantra.pipcamera.effect")) {

			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("FIRST_APP_INSTALLED", true);
			editor.commit();
		}
		if (isAppInstalled("com.topapps.insta.squarephoto")) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("SEC_APP_INSTALLED", true);
			editor.commit();
		}
	}

	@Override
	public ActionBar getSupportActionBar() {
		return super.getSupportActionBar();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreateSupportNavigateUpTaskStack(TaskStackBuilder builder) {
		super.onCreateSupportNavigateUpTaskStack(builder);
	}

	/**
	 * Any type other than stickers uses the cards arrays. Each button's tag becomes its index,
	 * which openCategory uses to pick the name and count from these arrays, so the arrays need at
	 * least buttonCount entries.
	 */
	private void loadCategoryData(String type) {
		if (type.equals("stickers")) {
			categoryNames = getResources().getStringArray(
					R.array.Stickers_categories);
			stickerCounts = getResources().getIntArray(R.array.no_of_stickers);
			for (int i = 0; i < buttonCount ; i++) {
				categoryButtons[i].setTag(i);
			}
		} else {
			categoryNames = getResources().getStringArray(
					R.array.cards_image_prefixs);
			stickerCounts = getResources().getIntArray(
					R.array.cards_image_numbers);
			for (int i = 0; i < buttonCount ; i++) {
				categoryButtons[i].setTag(i);
			}
		}
	}

	/**
	 * The label array chosen by type sets buttonCount, and each button starts invisible until the
	 * animation reveals it.
	 */
	private void createCategoryButtons(String type) {
		String[] buttonsLabels;
		if (type.equals("stickers")) {
			buttonsLabels = getResources().getStringArray(
					R.array.Stickers_categories_layoutbutton_names);
			serverStickerCounts = getResources().getIntArray(
					R.array.Final_no_of_stickers_onServer);
		} else {
			buttonsLabels = getResources().getStringArray(
					R.array.Cards_categories_layoutbutton_names);
		}
		buttonCount = buttonsLabels.length;
		categoryButtons = new ImageButton[buttonCount];

		LinearLayout placer = (LinearLayout) findViewById(R.id.buttons_container);

		for (int i = 0; i < buttonCount ; i++) {
			categoryButtons[i] = new ImageButton(this);
			categoryButtons[i].setVisibility(View.INVISIBLE);
			categoryButtons[i].setOnClickListener(this);
			categoryButtons[i].setBackgroundColor(Color.TRANSPARENT);
			categoryButtons[i].setId(nextButtonId);
			nextButtonId++;
			styleButton(categoryButtons[i], buttonsLabels[i], i);
			placer.addView(categoryButtons[i]);
		}
	}

	/**
	 * Looks up drawables by name: for label "x" it uses x_normal and x_hover, or x_lock_normal and
	 * x_lock_hover for index 4 or 5 while that app's flag is false. getIdentifier returns 0 when
	 * no drawable matches, and getDrawable(0) then throws.
	 */
	public void styleButton(ImageButton button, String buttonName, int index) {

		int normal = 0;
		int selected = 0;


		if ((index == 4) && !prefs.getBoolean("FIRST_APP_INSTALLED", false)) {
			normal = getResources().getIdentifier(buttonName + "_lock_normal",
					"drawable", getPackageName());
			selected = getResources().getIdentifier(buttonName + "_lock_hover",
					"drawable", getPackageName());
		} else if ((index == 5) && !prefs.getBoolean("SEC_APP_INSTALLED", false)) {
			normal = getResources().getIdentifier(buttonName + "_lock_normal",
					"drawable", getPackageName());
			selected = getResources().getIdentifier(buttonName + "_lock_hover",
					"drawable", getPackageName());
		}
		else {
			normal = getResources().getIdentifier(buttonName + "_normal",
					"drawable", getPackageName());
			selected = getResources().getIdentifier(buttonName + "_hover",
					"drawable", getPackageName());

		}
		Drawable normalimage = getResources().getDrawable(normal).mutate();
		Drawable selectedimage = getResources().getDrawable(selected).mutate();

		// The pressed state is added first because StateListDrawable uses the first matching
		// entry, so a pressed button shows the hover image.
		StateListDrawable drawable = new StateListDrawable();

		drawable.addState(new int[] { android.R.attr.state_pressed },
                selectedimage);
		drawable.addState(new int[] { android.R.attr.state_enabled },
                normalimage);

		button.setImageDrawable(drawable);
	}

	@Override
	public void onClick(View v) {
		Log.d("check",""+v.getId());
		// Ids 1 to 4 open their category directly. Ids 5 and 6 belong to indexes 4 and 5 and open
		// only when the matching app flag is set; otherwise the install dialog is shown. Id 6
		// opens a separate grid activity instead of calling openCategory.
		switch (v.getId()) {
		case 1:
            openCategory(v);
			break;
		case 2:
            openCategory(v);
			break;
		case 3:
            openCategory(v);
			break;
		case 4:
            openCategory(v);
			break;
		case 5:
			if (prefs.getBoolean("FIRST_APP_INSTALLED", false))
                openCategory(v);
			else {
				showAdDialog("http://links.example/first-app", R.drawable.banner, 0);
			}
			break;
		case 6:
			if (prefs.getBoolean("SEC_APP_INSTALLED", false))
				startActivity(new Intent(StickersForTelegramStickersScreen.this,StickersForTelegramCodesStickersGrid.class));
			else
			{
				showAdDialog("http://links.example/second-app",R.drawable.banner2, 0);
			}
			break;
		default:
			break;
		}
	}

    /**
     * Reads the button's index tag and sends that category's name and its sticker count, the count
     * as a string, with type set to stickers.
     */
    private void openCategory(View v) {
        Intent intent = new Intent(StickersForTelegramStickersScreen.this,StickersForTelegramShareStickerFragmentActivity.class);
        intent.putExtra("type", "stickers");
        intent.putExtra("category", categoryNames[Integer.valueOf(v.getTag().toString())]);
        intent.putExtra("number", "" + stickerCounts[Integer.valueOf(v.getTag().toString())]);
        startActivity(intent);
    }

    /**
     * Scans every installed application for an exact package-name match.
     */
    private boolean isAppInstalled(String packagename) {
		boolean isAppInstalled = false;
		List<ApplicationInfo> install = getPackageManager()
				.getInstalledApplications(0);
		for (ApplicationInfo packageInfo : install) {
			if (packageInfo.packageName.equals(packagename)) {
				isAppInstalled = true;
				break;
			}

		}

		return isAppInstalled;

	}

	/**
	 * banner1 and banner2 fill the two images, and 0 as banner2 clears that image's background.
	 * The install image opens url with ACTION_VIEW and closes the dialog.
	 */
	private void showAdDialog(final String url, int banner1, int banner2) {
		final Dialog dialog = new Dialog(StickersForTelegramStickersScreen.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.telegram_ad_dialog_layout);
		((ImageView) dialog.findViewById(R.id.imageDialog))
				.setBackgroundResource(banner1);

		((ImageView) dialog.findViewById(R.id.imageDialog2))
				.setBackgroundResource(banner2);

		dialog.show();
		((ImageView) dialog.findViewById(R.id.installButton))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse(url)));
						dialog.dismiss();
					}
				});
		((ImageView) dialog.findViewById(R.id.crossButton))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();

					}
				});
	}

	// Restarts the screen so the button images reflect the newly installed app
	@Override
	public void onAppInstalled() {
		// Reuses the launching intent, so type and the other extras carry over to the new
		// instance.
		Intent intent = getIntent();
		finish();
		startActivity(intent);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the interstitial created in loadInterstitialAd.
		if (facebookAd != null) {
			facebookAd.destroy();
		}
	}
}
