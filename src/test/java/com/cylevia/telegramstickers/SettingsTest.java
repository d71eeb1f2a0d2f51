/*
 * Robolectric tests that reach the settings screen through the home screen's settings button and
 * drive its preference list by position. Entry 0 is a checkbox whose stored "disableLink" value is
 * the inverse of its checked state. Entries 1 to 3 start a mail chooser, a store page and the web
 * page activity. Each tap returns the next started intent through AppDriver.nextStarted, and the
 * last test opens that intent's page to check what its web view loads and how it handles links.
 */
package com.cylevia.telegramstickers;

import static com.cylevia.telegramstickers.AppDriver.launchHome;
import static com.cylevia.telegramstickers.AppDriver.nextStarted;
import static com.cylevia.telegramstickers.AppDriver.open;
import static com.cylevia.telegramstickers.AppDriver.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The settings activity is built from whatever intent the home button started, so this also
     * checks that navigation. Idling the main looper lets the preference list finish building
     * before a test reads it.
     */
    private StickersForTelegramSettingActivity openSettings() {
        launchHome().findViewById(R.id.setting_button).performClick();
        StickersForTelegramSettingActivity settings = open(StickersForTelegramSettingActivity.class, nextStarted());
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    /** Taps the entry at {@code position} of the settings list. */
    private Intent tap(StickersForTelegramSettingActivity settings, int position) {
        ListView list = settings.getListView();
        // performItemClick needs the row's view, and getView with a null convertView makes a fresh
        // one; the position also serves as the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return nextStarted();
    }

    @Test
    public void checkboxStoresTheInverseAsDisableLink() {
        StickersForTelegramSettingActivity settings = openSettings();
        CheckBoxPreference box = (CheckBoxPreference) settings.findPreference("checkbox_preference");
        assertFalse(box.isChecked());

        tap(settings, 0);
        assertTrue(box.isChecked());
        // Each getBoolean default is the opposite of the expected value, so the assert fails if
        // the key was never written.
        assertFalse(prefs().getBoolean("disableLink", true));
        tap(settings, 0);
        assertFalse(box.isChecked());
        assertTrue(prefs().getBoolean("disableLink", false));
    }

    @Test
    public void entriesOpenContactRatingAndPolicy() {
        StickersForTelegramSettingActivity settings = openSettings();
        // Entry 1 starts a chooser, so the mail intent is the chooser's EXTRA_INTENT rather than
        // the started intent itself.
        Intent email = tap(settings, 1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("support@stickerapps.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Feedback for Telegram Stickers", email.getStringExtra(Intent.EXTRA_SUBJECT));
        // The store entry builds its market: URI from the app's package name.
        assertEquals("market://details?id=com.cylevia.telegramstickers", tap(settings, 2).getDataString());
        assertEquals(WebActivity.class.getName(), tap(settings, 3).getComponent().getClassName());
    }

    @Test
    public void privacyPolicyLoadsWithJavaScriptAndKeepsLinksInside() {
        WebActivity page = open(WebActivity.class, tap(openSettings(), 3));
        WebView web = page.findViewById(R.id.webView1);
        assertEquals("https://apps.example/privacy-policy.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://apps.example/terms.html"));
        assertEquals("http://apps.example/terms.html", shadowOf(web).getLastLoadedUrl());
    }
}
