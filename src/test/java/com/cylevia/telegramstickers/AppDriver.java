package com.cylevia.telegramstickers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

/** Drives the app as a user would: launches, taps and the screens they open. */
final class AppDriver {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app());
    }

    static StickersForTelegramHomeScreen launchHome() {
        // setup() runs create, start and resume, so launch-time dialogs and permission requests
        // have already happened when this returns.
        return Robolectric.buildActivity(StickersForTelegramHomeScreen.class).setup().get();
    }

    /** The activity intent most recently started, or null. */
    static Intent nextStarted() {
        // Each call takes one intent off the queue, so a second call returns the next one, or
        // null.
        return shadowOf(app()).getNextStartedActivity();
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper, with real waits for work posted from other threads, until done. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of 30 ms, about 3 s. After that the final assert fails the test.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            // Idling after the sleep runs callbacks that other threads posted in the meantime.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Waits until {@code view} shows drawable {@code id}, told by the colour at the centre (native graphics). */
    static void waitUntilShows(final ImageView view, int id) throws InterruptedException {
        Bitmap drawable = BitmapFactory.decodeResource(app().getResources(), id);
        // The colour at the centre of the source bitmap is the fingerprint looked for in the view.
        final int colour = drawable.getPixel(drawable.getWidth() / 2, drawable.getHeight() / 2);
        waitUntil(() -> near(colour, centre(view)));
    }

    /** The colour at the centre of the image an ImageView shows. */
    private static int centre(ImageView view) {
        // A null or non-bitmap drawable throws straight out of the wait instead of being retried.
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    /** Colours alike within the loader's 16-bit colour depth. */
    private static boolean near(int expected, int actual) {
        // Shifts 0, 8 and 16 cover blue, green and red, so alpha is not compared. Each channel may
        // differ by up to 8: 0x80 against 0x88 passes, but 0x80 against 0x89 fails.
        for (int shift = 0; shift <= 16; shift += 8) {
            if (Math.abs((expected >> shift & 0xff) - (actual >> shift & 0xff)) > 8) {
                return false;
            }
        }
        return true;
    }

    static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // Once registered, getPackageInfo on this name stops throwing NameNotFoundException.
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    /** The alert dialog shown since {@code before}, or null. */
    static AlertDialog newDialog(AlertDialog before) {
        AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        // Comparing by identity keeps a dialog left over from an earlier step from counting as
        // new. A latest dialog that is no longer showing also counts as none.
        return latest != before && latest != null && latest.isShowing() ? latest : null;
    }

    /** Taps a dialog button; the dialog handles the tap on the main looper. */
    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Storage granted, home screen, start button, then the category screen with its six buttons revealed. */
    static StickersForTelegramStickersScreen openCategories() throws InterruptedException {
        // With storage already granted, the home screen makes no permission request.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        launchHome().findViewById(R.id.start_button).performClick();
        final StickersForTelegramStickersScreen screen = open(StickersForTelegramStickersScreen.class, nextStarted());
        // The buttons are views with ids 1 to 6. The wait ends once id 6 exists and is visible.
        waitUntil(() -> screen.findViewById(6) != null && screen.findViewById(6).getVisibility() == View.VISIBLE);
        return screen;
    }

    /** Category button {@code id}, then the sticker tabs it opens. */
    static StickersForTelegramShareStickerFragmentActivity openTabs(int id) throws InterruptedException {
        openCategories().findViewById(id).performClick();
        // The tabs open with the intent the button started, so they get the extras the button put
        // on it.
        return open(StickersForTelegramShareStickerFragmentActivity.class, nextStarted());
    }

    private AppDriver() {
    }
}
