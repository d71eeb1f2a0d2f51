/*
 * Robolectric tests of the home screen: its layout, the settings and start buttons, and leaving on
 * the second back press. They also cover the reminder alarm set only on the first launch and the
 * notification it posts, and the launch-counted dialogs: a rating request every third launch until
 * rated and a more-apps offer on the fourth. The network-gated review prompt and the storage
 * permission request are covered last. Within one test, repeated launches share default
 * preferences and the shadow alarm and package state, which is how the counters advance.
 */
package com.cylevia.telegramstickers;

import static com.cylevia.telegramstickers.AppDriver.app;
import static com.cylevia.telegramstickers.AppDriver.click;
import static com.cylevia.telegramstickers.AppDriver.launchHome;
import static com.cylevia.telegramstickers.AppDriver.newDialog;
import static com.cylevia.telegramstickers.AppDriver.nextStarted;
import static com.cylevia.telegramstickers.AppDriver.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * The store URI that both rating paths open for this app's package.
     */
    private static final String MARKET = "market://details?id=com.cylevia.telegramstickers";

    private void noNetwork() {
        // With no active network the review prompt does not appear (see
        // noReviewPromptWithoutANetwork), so only the launch-counted dialogs are left to check.
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    private List<ScheduledAlarm> alarms() {
        return shadowOf(app().getSystemService(AlarmManager.class)).getScheduledAlarms();
    }

    @Test
    public void launcherActivityShowsHomeLayout() {
        StickersForTelegramHomeScreen home = launchHome();
        assertNotNull(home.findViewById(R.id.banner_container));
        assertNotNull(home.findViewById(R.id.setting_button));
        assertNotNull(home.findViewById(R.id.start_button));
    }

    @Test
    public void homeScreenOpensSettingsAndCategoriesAndLeavesOnSecondBack() {
        StickersForTelegramHomeScreen home = launchHome();
        assertTrue(ImageLoader.getInstance().isInited());
        LinearLayout banner = home.findViewById(R.id.banner_container);
        TextView title = banner.findViewById(R.id.native_ad_title);
        // The banner title contains the configured native ad id string, which shows the banner was
        // filled from that id.
        assertTrue(title.getText().toString().contains(home.getString(R.string.native_id_facebook)));

        home.findViewById(R.id.setting_button).performClick();
        assertEquals(StickersForTelegramSettingActivity.class.getName(), nextStarted().getComponent().getClassName());

        home.findViewById(R.id.start_button).performClick();
        Intent categories = nextStarted();
        assertEquals(StickersForTelegramStickersScreen.class.getName(), categories.getComponent().getClassName());
        assertEquals("stickers", categories.getStringExtra("type"));
        assertEquals("StartApp ad", ShadowToast.getTextOfLatestToast());
        // The start tap stores startAppAdShown along with opening the categories with type
        // "stickers".
        assertTrue(prefs().getBoolean("startAppAdShown", false));

        // The first back press shows an interstitial toast and keeps the activity; only the second
        // one finishes it.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertEquals("AdMob interstitial", ShadowToast.getTextOfLatestToast());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void firstLaunchAloneSetsTheReminderAlarm() {
        launchHome();
        assertTrue(prefs().getBoolean("alarmset", false));
        List<ScheduledAlarm> scheduled = alarms();
        // Exactly one alarm is expected: RTC wakeup, repeating every three days, first firing at
        // 20:15 local time, and aimed at the alarm receiver.
        assertEquals(1, scheduled.size());
        ScheduledAlarm alarm = scheduled.get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_DAY * 3, alarm.getIntervalMs());
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(20, first.get(Calendar.HOUR_OF_DAY));
        assertEquals(15, first.get(Calendar.MINUTE));
        assertEquals(StickersForTelegramAlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // After the alarm is cancelled, a second launch schedules nothing, because "alarmset" is
        // already stored true.
        app().getSystemService(AlarmManager.class).cancel(alarm.operation);
        launchHome();
        assertTrue(alarms().isEmpty());
    }

    @Test
    public void reminderBroadcastPostsAnyOfItsMessages() throws Exception {
        launchHome();
        PendingIntent alarm = alarms().get(0).operation;
        NotificationManager manager = app().getSystemService(NotificationManager.class);
        List<String> messages = Arrays.asList(new StickersForTelegramAlarmReceiver().messages);
        Set<String> seen = new HashSet<>();
        // Fires the alarm up to 300 times until every message has been seen. The bound stops a
        // missing message from looping forever, and the final count check then fails.
        for (int i = 0; i < 300 && seen.size() < messages.size(); i++) {
            alarm.send();
            shadowOf(Looper.getMainLooper()).idle();
            // Each post uses notification id 0, so this reads the latest one; its plain text and
            // big text must be the same message.
            Notification notification = shadowOf(manager).getNotification(0);
            String text = notification.extras.getString(Notification.EXTRA_TEXT);
            assertTrue(messages.contains(text));
            assertEquals(text, notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
            seen.add(text);
        }
        assertEquals(messages.size(), seen.size());

        Notification notification = shadowOf(manager).getNotification(0);
        // Checks the remaining fields: app-name title, icon, default notification sound,
        // auto-cancel, and a tap that opens the home screen.
        assertEquals(app().getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(R.drawable.icon, notification.getSmallIcon().getResId());
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), notification.sound);
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertEquals(StickersForTelegramHomeScreen.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void everyThirdLaunchAsksForARatingUntilRated() {
        noNetwork();
        // Without a network, launches 1 and 2 show no dialog; launch 3 shows the rating dialog and
        // the run counter reads 3.
        launchHome();
        launchHome();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        launchHome();
        AlertDialog rate = newDialog(null);
        assertEquals(3, prefs().getInt("appRunCounter", 0));
        // The rating dialog cannot be cancelled, so only its buttons close it.
        assertFalse(shadowOf(rate).isCancelable());
        click(rate, AlertDialog.BUTTON_NEUTRAL);
        // The neutral button starts a chooser whose wrapped EXTRA_INTENT is an ACTION_SEND email
        // with a fixed recipient and subject.
        Intent email = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("support@stickerapps.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Feedback for Telegram Stickers", email.getStringExtra(Intent.EXTRA_SUBJECT));

        // Launch 4 brings the more-apps dialog; newDialog(rate) returns it only because it differs
        // from the rating dialog.
        launchHome();
        AlertDialog moreApps = newDialog(rate);
        moreApps.dismiss();
        launchHome();
        launchHome();
        // Launch 6 asks again; the negative button closes it without storing "rated", so launch 9
        // asks once more.
        rate = newDialog(moreApps);
        click(rate, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(rate.isShowing());
        assertFalse(prefs().getBoolean("rated", false));

        // Launches 7 and 8 (more apps at 8), then 9 (rating); the positive button stores "rated"
        // and opens the store.
        launchHome();
        launchHome();
        moreApps = newDialog(rate);
        moreApps.dismiss();
        launchHome();
        rate = newDialog(moreApps);
        click(rate, AlertDialog.BUTTON_POSITIVE);
        assertTrue(prefs().getBoolean("rated", false));
        assertEquals(MARKET, nextStarted().getDataString());

        // Launches 10 to 12; the new dialog at 12 is identified as the more-apps one by its
        // message, since rating is no longer asked.
        for (int launch = 10; launch <= 12; launch++) {
            launchHome();
        }
        AlertDialog twelfth = newDialog(rate);
        assertEquals("I'm sure, you would love these free apps, Give it a try!", shadowOf(twelfth).getMessage());
    }

    @Test
    public void fourthLaunchOffersMoreApps() {
        noNetwork();
        // Four launches without a network bring the more-apps dialog; its positive button starts
        // the more-apps web link.
        for (int launch = 1; launch <= 4; launch++) {
            launchHome();
        }
        AlertDialog moreApps = newDialog(null);
        click(moreApps, AlertDialog.BUTTON_POSITIVE);
        assertEquals("http://more-apps.example/", nextStarted().getDataString());
    }

    @Test
    public void reviewPromptShowsWithANetworkUntilRated() {
        // With storage granted, the first launch shows the review prompt, whose message includes
        // the app name.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        launchHome();
        AlertDialog prompt = newDialog(null);
        assertTrue(shadowOf(prompt).getMessage().toString().contains("Telegram Stickers"));
        // No, Thanks closes the prompt and starts nothing, so the next launch prompts again.
        click(prompt, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(prompt.isShowing());
        assertNull(nextStarted());

        launchHome();
        prompt = newDialog(prompt);
        click(prompt, AlertDialog.BUTTON_POSITIVE);
        assertTrue(prefs().getBoolean("rated", false));
        assertEquals(MARKET, nextStarted().getDataString());

        // Once "rated" is stored, a further launch shows no new dialog.
        launchHome();
        assertNull(newDialog(prompt));
    }

    @Test
    public void noReviewPromptWithoutANetwork() {
        noNetwork();
        launchHome();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void storagePermissionIsAskedForAndADenialExplained() {
        StickersForTelegramHomeScreen home = launchHome();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));

        // Results for request code 1: all granted shows no toast, while all denied shows the
        // permission-not-granted message.
        home.onRequestPermissionsResult(1, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertNull(ShadowToast.getLatestToast());
        home.onRequestPermissionsResult(1, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(home.getString(R.string.permission_not_granted_msg), ShadowToast.getTextOfLatestToast());

        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // When storage is already granted, launching requests no permission.
        assertNull(shadowOf(launchHome()).getLastRequestedPermission());
    }
}
