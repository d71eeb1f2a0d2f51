/*
 * Home screen activity that wires up several ad SDKs and ad views in onCreate, schedules a
 * repeating broadcast alarm the first time the "alarmset" flag is unset, counts launches to choose
 * between a rating prompt and a more-apps dialog, and requests storage permission if it is
 * missing. The default SharedPreferences hold the state shared across methods and launches:
 * appRunCounter, rated, alarmset and startAppAdShown. The order inside onCreate matters:
 * preferences must be assigned and the counter incremented before showRatingOrAppsDialog reads
 * them, and the ad unit id must be set before the interstitial loads. After that, tap() opens the
 * sticker screen and shows a StartApp ad if one is ready. The first back press tries the
 * interstitial, and any later press leaves the screen.
 */
package com.cylevia.telegramstickers;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.applovin.sdk.AppLovinSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.plus.PlusOneButton;
import com.cylevia.telegramstickers.util.AndroidUtils;
import com.mopub.mobileads.MoPubView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class StickersForTelegramHomeScreen extends Activity {
    /**
     * Constructed at field initialisation with this activity. onResume and onPause forward
     * lifecycle events to it, and tap() shows it and then reloads it.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    /**
     * Created and loaded once in onCreate. showInterstitial checks isLoaded before showing, and
     * nothing here loads it again after a show.
     */
    private InterstitialAd interstitialAd;
    /**
     * Assigned in onCreate before showRatingOrAppsDialog, which reads it. The rate dialog's
     * positive button also writes through it.
     */
    private SharedPreferences preferences;
    /**
     * Never reset, so it grows for the life of the activity and only the first back press can
     * reach showInterstitial.
     */
    private int backPressCount;

    String unusedText= null;
    private LinearLayout nativeAdView;
    /**
     * Both storage permissions are requested together under request code 1.
     * onRequestPermissionsResult inspects only the first result.
     */
    private static String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Bound and loaded by the three setupMoPubRoundedIcon methods, and destroyed in onDestroy.
     */
    private MoPubView mopubRoundedIconAd,mopubRoundedIconAd1,mopubRoundedIconAd2;
    private PlusOneButton plusOneButton;
    private NativeAd nativeAd;
    private LinearLayout bannerContainer;
   private ImageLoader imageLoader;

    @Override
    protected void onResume() {
        super.onResume();
        startAppAd.onResume();
        // Relies on onCreate having assigned plusOneButton, which the lifecycle guarantees before
        // the first onResume. The URL is built from this app's own package name, with request code
        // 0.
        plusOneButton.initialize("https://play.google.com/store/apps/details?id=" + getPackageName(),0);


    }


    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent ev) {

        return super.dispatchGenericMotionEvent(ev);

    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent ev) {
        return super.dispatchTrackballEvent(ev);
    }

    public void loadInterstitialAd() {
        // Builds a fresh, empty request on each call. setAdUnitId must have run first, as it does
        // in onCreate.
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result;
        switch (item.getItemId()) {
            // The up/home action closes this activity instead of navigating to a parent.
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
    public void closeContextMenu() {
        super.closeContextMenu();

    }

    @Override
    public ComponentName getComponentName() {
        return super.getComponentName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.telegram_home_screen);

        InterstitialAdManager.loadInterstitial(this);

        // The SDK is initialised before startAppAd.loadAd() below, so the ad created at field time
        // loads after setup.
        StartAppSDK.init(this, getResources().getString(R.string.startapp_dev_id), getResources().getString(R.string.startapp_app_id), true);
        StartAppAd.disableSplash();
        imageLoader=ImageLoader.getInstance();
        // Initialises the singleton loader with default settings before anything in this activity
        // can request images.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));

        startAppAd.loadAd();
setupNativeAd();


        // Must stay above showRatingOrAppsDialog, which dereferences this field.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

  AppLovinSdk.initializeSdk(this);


        // Looked up here because onResume, which always follows onCreate, calls initialize on it.
        plusOneButton = (PlusOneButton)findViewById(R.id.plus_one_button);

        interstitialAd = new InterstitialAd(this);
        // The unit id has to be set before loadInterstitialAd; an InterstitialAd cannot load
        // without one.
        interstitialAd.setAdUnitId(getResources().getString(R.string.interestial_id));

        // Begin loading your interstitial.
        loadInterstitialAd();

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The flag is false only until it is first written. The flag is committed before
        // scheduleAlarm runs, so the alarm is scheduled once per stored preferences, and a failure
        // inside scheduleAlarm would not be retried on later launches.
        boolean alarm_set = prefs.getBoolean("alarmset", false);

        if (alarm_set == false) {

            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("alarmset", true);
            editor.commit();

            scheduleAlarm();
        }

        // The review prompt is shown only when AndroidUtils reports a network connection.
        if (AndroidUtils.isNetworkAvailable(this)) {

            ReviewPrompt rp = new ReviewPrompt(this);
            rp.show();
        }


        final ImageView settingButton = (ImageView) findViewById(R.id.setting_button);
        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(StickersForTelegramHomeScreen.this, StickersForTelegramSettingActivity.class);
                startActivity(i);
            }
        });


        // The increment comes first so the dialog check sees this launch. On the first launch the
        // counter is 1, and neither 1 % 3 nor 1 % 4 is 0, so no dialog appears.
        incrementAppRunCounter();
        showRatingOrAppsDialog();

        setupMoPubRoundedIcon();
        setupMoPubRoundedIcon1();
        setupMoPubRoundedIcon2();

        // If the write permission is already granted, no request is made at all.
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestStoragePermission(this);
        }
    }

    private void requestStoragePermission(Activity activity) {
        // Repeats the caller's check, so a call from anywhere else also asks only while the write
        // permission is missing.
        if (activity.checkSelfPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 must match the case in onRequestPermissionsResult, otherwise the
            // denial toast never shows.
            activity.requestPermissions(
                    permissions,
                    1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // An empty grantResults, as the platform returns when the request is interrupted,
                // is treated as a denial. Only index 0 is checked, which corresponds to
                // READ_EXTERNAL_STORAGE in the permissions array.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    Toast.makeText(StickersForTelegramHomeScreen.this, getString(R.string.permission_not_granted_msg), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Nothing is added to the layout until onAdLoaded fires, so on error or no fill the banner
     * container stays as declared in XML.
     */
    private void setupNativeAd() {
        AdSettings.addTestDevice("ca8542f8fb99cc16add249e01d1003d5");

        nativeAd = new NativeAd(this, getString(R.string.native_id_facebook));
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                bannerContainer = (LinearLayout)findViewById(R.id.banner_container);

                LayoutInflater inflater = LayoutInflater.from(StickersForTelegramHomeScreen.this);
                // Inflated with attachToRoot false so layout params come from bannerContainer, and
                // then added explicitly on the next line.
                nativeAdView = (LinearLayout)inflater.inflate(R.layout.native_ad_layout, bannerContainer, false);
                bannerContainer.addView(nativeAdView);

                ImageView nativeAdIcon = (ImageView) nativeAdView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = (TextView) nativeAdView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = (MediaView) nativeAdView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = (TextView) nativeAdView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = (TextView) nativeAdView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = (Button) nativeAdView.findViewById(R.id.native_ad_call_to_action);

                nativeAdTitle.setText(nativeAd.getAdTitle());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdBody.setText(nativeAd.getAdBody());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

                // The icon is fetched and set asynchronously, so it may appear after the text
                // fields.
                NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), nativeAdIcon);

                nativeAdMedia.setNativeAd(nativeAd);

                // The AdChoices container is looked up in the activity layout, not in the inflated
                // ad view, so telegram_home_screen must contain it.
                LinearLayout adChoicesContainerLayout = (LinearLayout) findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(StickersForTelegramHomeScreen.this, nativeAd, true);
                adChoicesContainerLayout.addView(adChoicesView);

                // Only the title and the call-to-action button are registered as clickable. The
                // body, icon and media do not open the ad.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);

                // Register the Title and CTA button to listen for clicks.
                nativeAd.registerViewForInteraction(
                        bannerContainer,
                        clickableViews);


            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        nativeAd.loadAd();

    }

    /**
     * Each of the three MoPub setup methods binds its own view to its own unit-id string and loads
     * it. onDestroy destroys all three.
     */
    private void setupMoPubRoundedIcon() {
        mopubRoundedIconAd = (MoPubView) findViewById(R.id.moPub_Rounded_Icon);
        mopubRoundedIconAd.setAdUnitId(getResources().getString(R.string.mopub_roundedIcon_id));
        mopubRoundedIconAd.loadAd();
    }

    private void setupMoPubRoundedIcon1() {
        mopubRoundedIconAd1 = (MoPubView) findViewById(R.id.moPub_Rounded_Icon1);
        mopubRoundedIconAd1.setAdUnitId(getResources().getString(R.string.mopub_roundedIcon_id1));
        mopubRoundedIconAd1.loadAd();
    }

    private void setupMoPubRoundedIcon2() {
        mopubRoundedIconAd2 = (MoPubView) findViewById(R.id.moPub_Rounded_Icon2);
        mopubRoundedIconAd2.setAdUnitId(getResources().getString(R.string.mopub_roundedIcon_id2));
        mopubRoundedIconAd2.loadAd();
    }


    /**
     * Read-modify-write of the launch counter; commit writes synchronously. A missing key starts
     * at 0, so the first launch stores 1.
     */
    private void incrementAppRunCounter() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        int appRunCounter = prefs.getInt("appRunCounter", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("appRunCounter", ++appRunCounter);
        editor.commit();
    }

    // handle both Rating Prompt and More Apps Dialog
    private void showRatingOrAppsDialog() {
        // Example traces: counter 6 shows the rate dialog if "rated" is false. Counter 8 shows the
        // more-apps dialog. Counter 12 shows the rate dialog when not yet rated, and the more-apps
        // dialog once rated, because of the else-if.
        int appRunCounter = preferences.getInt("appRunCounter", 0);

        // Either show the rate prompt every 3 launches, or show the more apps dialog every 4 launches
        if ((appRunCounter % 3) == 0 && !preferences.getBoolean("rated", false)) {
            showRateDialog();
        } else if ((appRunCounter % 4) == 0) {
            showMoreAppsDialog();
        }

    }

    @SuppressLint("NewApi")
    private void showMoreAppsDialog() {

        AlertDialog.Builder builder;

        // The two-argument Builder with a theme exists only from API 11, so older devices get the
        // default theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            builder = new AlertDialog.Builder(this,
                    R.style.AppCompatAlertDialogStyle);
        } else {
            builder = new AlertDialog.Builder(this);
        }

        builder.setMessage("I'm sure, you would love these free apps, Give it a try!");

        builder.setPositiveButton("Let's Try",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://more-apps.example/")));
                    }
                });

        builder.setNegativeButton("Not Now",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

        builder.create().show();
    }

    /**
     * setCancelable(false) means the user must press one of the three buttons to close it. Only
     * "Love it!" sets "rated", so "Later" and "Needs Work" let the prompt return at the next
     * multiple of 3. Any exception while building or showing is caught and ignored, and then no
     * dialog appears.
     */
    public void showRateDialog() {

        try {
            AlertDialog.Builder alert = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
            alert.setIcon(R.drawable.icon);
            alert.setTitle(getResources().getString(R.string.app_name));
            alert.setMessage(
                    "We are constantly working to improve this app for you. \nIf you enjoy using "
                            + getString(R.string.app_name)
                            + ", please take a moment to rate it. Thank You!")
                    .setCancelable(false)
                    .setNegativeButton("Later",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                }
                            })
                    .setNeutralButton("Needs Work",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                    Intent sendIntent = new Intent(
                                            Intent.ACTION_SEND);
                                    // The message/rfc822 MIME type narrows the chooser to apps
                                    // that handle email.
                                    sendIntent.setType("message/rfc822");
                                    sendIntent.putExtra(
                                            Intent.EXTRA_EMAIL,
                                            new String[]{"support@stickerapps.example"});
                                    sendIntent
                                            .putExtra(
                                                    Intent.EXTRA_SUBJECT,
                                                    "Feedback for "
                                                            + getResources()
                                                            .getString(
                                                                    R.string.app_name));
                                    startActivity(Intent.createChooser(
                                            sendIntent, "Choose"));
                                    dialog.cancel();

                                }
                            })
                    .setPositiveButton("Love it!",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                    // "rated" is committed before the store launch, so even if no
                                    // app handles the market URI (caught below), the rate prompt
                                    // stops appearing on later launches.
                                    SharedPreferences.Editor editor = preferences.edit();
                                    editor.putBoolean("rated", true);
                                    editor.commit();
                                    try {
                                        startActivity(new Intent(
                                                Intent.ACTION_VIEW,
                                                Uri.parse("market://details?id="
                                                        + getPackageName())));
                                    } catch (ActivityNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                    dialog.cancel();

                                }
                            });

            alert.create().show();

        } catch (Exception e) {
        }
    }



    /**
     * The PendingIntent uses request code 0 and no flags. Calling this again yields a matching
     * PendingIntent, and setting an alarm with the same PendingIntent replaces the earlier alarm
     * rather than adding a second one.
     */
    public void scheduleAlarm() {

        // Construct an intent that will execute the AlarmReceiver
        Intent intent = new Intent(this, StickersForTelegramAlarmReceiver.class);
        // Create a PendingIntent to be triggered when the alarm goes off
        final PendingIntent pendingIntent = PendingIntent.getBroadcast(this,
                0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);


        // First alarm at the next 20:15, then roughly every three days
        Calendar calendar = Calendar.getInstance();
        // Only hour and minute are overwritten; the seconds and milliseconds of the current time
        // are kept.
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 20);
        calendar.set(Calendar.MINUTE, 15);
        // Example: at 21:00 today's 20:15 has passed, so the first trigger moves to 20:15
        // tomorrow. At 19:00 it stays at 20:15 today.
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }


        // Inexact repeating with a three-day interval: for example 20:15 tonight, then about 72
        // hours later, with the system free to shift each delivery.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY * 3, pendingIntent);

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Forwards the pause to the StartApp ad, paired with the onResume call.
        startAppAd.onPause();

    }


    @Override
    protected void onDestroy() {
        // The three MoPub fields must be non-null here, so the three setup methods have to run in
        // onCreate before this activity can be destroyed.
        mopubRoundedIconAd.destroy();
        mopubRoundedIconAd1.destroy();
        mopubRoundedIconAd2.destroy();
        super.onDestroy();

    }

    /**
     * If the ad has not finished loading, the press is consumed with nothing shown.
     */
    public void showInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onBackPressed() {

        backPressCount++;

        // Example: press 1 calls showInterstitial and stays on screen, even if nothing was loaded.
        // Press 2 and every later press run the default back handling, which finishes the
        // activity.
        if (backPressCount == 1) {
            showInterstitial();
        } else {
            super.onBackPressed();
        }

    }


    /**
     * The sticker screen is started first with type "stickers". Then, only if a StartApp ad is
     * ready, it is shown, a new one is requested, and "startAppAdShown" is recorded. The local
     * preferences variable shadows the field.
     */
    public void tap(View view) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        Intent i = new Intent(StickersForTelegramHomeScreen.this, StickersForTelegramStickersScreen.class);
        i.putExtra("type", "stickers");
        startActivity(i);


        if (startAppAd.isReady()) {
            startAppAd.showAd();
            startAppAd.loadAd();
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("startAppAdShown", true);
            editor.commit();
        }

    }
}
