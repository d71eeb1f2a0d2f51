/*
 * Settings screen built from the preference XML with a banner ad on top. On the first visit it
 * forces the checkbox preference unchecked and records "firsttimestatus". One click listener
 * dispatches on the preference key: the checkbox stores its inverse into "disableLink", contact
 * opens an email chooser, rate opens the store listing, and policy opens WebActivity.
 */
package com.cylevia.telegramstickers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class StickersForTelegramSettingActivity extends PreferenceActivity implements Preference.OnPreferenceClickListener {

    private SharedPreferences preferences;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.preference);

        // Replacing the content view of a PreferenceActivity (a ListActivity) requires ad_layout
        // to contain a list with id android:id/list, or the preferences added above cannot be
        // shown.
        setContentView(R.layout.ad_layout);
        adView = (AdView) this.findViewById(R.id.ad);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        boolean firstRunDone = preferences.getBoolean("firsttimestatus", false);

        // This runs only while "firsttimestatus" is unset. The checkbox is unchecked only on that
        // first visit, and the user's later choice is kept.
        if (firstRunDone == false) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("firsttimestatus", true);
            editor.commit();

            CheckBoxPreference pref = (CheckBoxPreference) findPreference("checkbox_preference");
            pref.setChecked(false);
        }

        CheckBoxPreference pref = (CheckBoxPreference) findPreference("checkbox_preference");
        pref.setOnPreferenceClickListener(this);

        Preference cont = findPreference("prefcontactus");
        cont.setOnPreferenceClickListener(this);

        Preference rate = findPreference("prefrateus");
        rate.setOnPreferenceClickListener(this);

        Preference policy = findPreference("prefpolicy");
        policy.setOnPreferenceClickListener(this);


    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        String key = preference.getKey();

        if (key.equals("checkbox_preference")) {
            // The checkbox has already toggled and saved its value before this listener runs, so
            // this reads the new state. Checked stores disableLink false, and unchecked stores
            // true.
            if (preferences.getBoolean("checkbox_preference", false)) {

                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("disableLink", false);
                editor.commit();


            } else {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("disableLink", true);
                editor.commit();

            }

        } else if (key.equals("prefcontactus")) {

            sendFeedbackEmail();


        } else if (key.equals("prefrateus")) {

            try {
                // If no app can handle the market URI, the exception is logged and the click does
                // nothing else.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }

        } else if (key.equals("prefpolicy")) {
            Intent i = new Intent(StickersForTelegramSettingActivity.this, WebActivity.class);
            startActivity(i);

        }


        // Returning false leaves the click unhandled, so the framework's own handling for the
        // preference still continues.
        return false;
    }


    private void sendFeedbackEmail() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("message/rfc822");
        sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@stickerapps.example"});
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback for " + getString(R.string.app_name));
        // The body starts empty, leaving only the recipient and subject prefilled.
        sendIntent.putExtra(Intent.EXTRA_TEXT, "");
        startActivity(Intent.createChooser(sendIntent, "Choose"));
    }
}
