/*
 * Robolectric tests of the category screen, reached through the driver's home-screen path. The six
 * buttons slide in from alternating sides, and the first four open the sticker tabs with their
 * category name and sticker count. Buttons 5 and 6 show lock artwork and a promotion dialog until
 * their own package is installed. Each opening of the screen shows a toast whose text alternates
 * as a stored preference flips.
 */
package com.cylevia.telegramstickers;

import static com.cylevia.telegramstickers.AppDriver.app;
import static com.cylevia.telegramstickers.AppDriver.install;
import static com.cylevia.telegramstickers.AppDriver.launchHome;
import static com.cylevia.telegramstickers.AppDriver.nextStarted;
import static com.cylevia.telegramstickers.AppDriver.open;
import static com.cylevia.telegramstickers.AppDriver.openCategories;
import static com.cylevia.telegramstickers.AppDriver.prefs;
import static com.cylevia.telegramstickers.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CategoryScreenTest {

    /** Reveals button {@code index} again: where its animation starts, left (negative) or right (positive). */
    private float slideStart(StickersForTelegramStickersScreen screen, int index) {
        // Replays the reveal message (what 1, the index as a string) and then resets the button's
        // animation with a 100x100 view in a 1000x1000 parent. Sampling it at the current time
        // after reset gives its first frame, and the matrix's X translation is where the slide
        // starts.
        screen.animationHandler.handleMessage(screen.animationHandler.obtainMessage(1, "" + index));
        Animation slide = screen.categoryButtons[index].getAnimation();
        slide.reset();
        slide.initialize(100, 100, 1000, 1000);
        Transformation start = new Transformation();
        slide.getTransformation(AnimationUtils.currentAnimationTimeMillis(), start);
        float[] values = new float[9];
        start.getMatrix().getValues(values);
        return values[Matrix.MTRANS_X];
    }

    private int artwork(StickersForTelegramStickersScreen screen, int id) {
        // getCurrent resolves a state-list background to the drawable showing now, and the shadow
        // reports the resource it was built from, so the artwork can be compared with a drawable
        // id.
        return shadowOf(((ImageButton) screen.findViewById(id)).getDrawable().getCurrent()).getCreatedFromResId();
    }

    @Test
    public void buttonsRevealFromAlternateSidesAndOpenTheirCategories() throws Exception {
        StickersForTelegramStickersScreen screen = openCategories();
        String[] categories = app().getResources().getStringArray(R.array.Stickers_categories);
        int[] counts = app().getResources().getIntArray(R.array.no_of_stickers);
        for (int id = 1; id <= 6; id++) {
            ImageButton button = screen.findViewById(id);
            assertEquals(View.VISIBLE, button.getVisibility());
            // Index 0 (id 1) must start on the right, id 2 on the left, and so on; the check
            // passes only if every odd id starts positive and every even id does not.
            assertEquals(id % 2 == 1, slideStart(screen, id - 1) > 0);
        }
        // Only ids 1 to 4 are tapped here, because the locked buttons 5 and 6 open a dialog
        // instead of the tabs.
        for (int id = 1; id <= 4; id++) {
            screen.findViewById(id).performClick();
            Intent tabs = nextStarted();
            assertEquals(StickersForTelegramShareStickerFragmentActivity.class.getName(),
                    tabs.getComponent().getClassName());
            assertEquals(categories[id - 1], tabs.getStringExtra("category"));
            // The "number" extra is a string, so the count from the int array is compared in its
            // decimal text form.
            assertEquals("" + counts[id - 1], tabs.getStringExtra("number"));
        }
    }

    @Test
    public void lockedCategoriesPromoteTheirAppUntilItIsInstalled() throws Exception {
        StickersForTelegramStickersScreen screen = openCategories();
        assertEquals(R.drawable.love_lock_normal, artwork(screen, 5));
        assertEquals(R.drawable.quotes_lock_normal, artwork(screen, 6));

        // Locked button 5 shows the first banner; its install button starts the promotion link and
        // closes the dialog.
        screen.findViewById(5).performClick();
        Dialog promo = ShadowDialog.getLatestDialog();
        assertEquals(R.drawable.banner,
                shadowOf(promo.findViewById(R.id.imageDialog).getBackground()).getCreatedFromResId());
        promo.findViewById(R.id.installButton).performClick();
        assertEquals("http://links.example/first-app", nextStarted().getDataString());
        assertFalse(promo.isShowing());

        screen.findViewById(6).performClick();
        promo = ShadowDialog.getLatestDialog();
        assertEquals(R.drawable.banner2,
                shadowOf(promo.findViewById(R.id.imageDialog).getBackground()).getCreatedFromResId());
        // The cross button only closes the dialog, so nothing is added to the started-activity
        // queue.
        promo.findViewById(R.id.crossButton).performClick();
        assertFalse(promo.isShowing());
        assertNull(nextStarted());

        install("com.mantra.pipcamera.effect");
        // Robolectric registers the manifest's filter by its action alone, so the broadcast carries no package data.
        app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED));
        // Idling the main looper delivers the broadcast. The screen then finishes and queues its
        // own restart, which is opened from the next started intent.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        final StickersForTelegramStickersScreen restarted = open(StickersForTelegramStickersScreen.class, nextStarted());
        waitUntil(() -> restarted.findViewById(6).getVisibility() == View.VISIBLE);
        // Only button 5 unlocks after its package is installed; button 6 keeps its lock artwork
        // until the second package is present.
        assertEquals(R.drawable.love_normal, artwork(restarted, 5));
        assertEquals(R.drawable.quotes_lock_normal, artwork(restarted, 6));
        restarted.findViewById(5).performClick();
        assertEquals("love_stickers_", nextStarted().getStringExtra("category"));

        install("com.topapps.insta.squarephoto");
        // The second unlock is checked by creating the screen again with the same intent, without
        // any broadcast, so the installed state is picked up when the screen is created.
        StickersForTelegramStickersScreen unlocked = open(StickersForTelegramStickersScreen.class, restarted.getIntent());
        unlocked.findViewById(6).performClick();
        // Once unlocked, button 6 opens the quotes grid and not the sticker tabs.
        assertEquals(StickersForTelegramCodesStickersGrid.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void openingShowsAlternatingInterstitialsButOnceSkipsAfterStartApp() {
        launchHome().findViewById(R.id.start_button).performClick();
        Intent categories = nextStarted();
        assertEquals("StartApp ad", ShadowToast.getTextOfLatestToast());

        open(StickersForTelegramStickersScreen.class, categories);
        assertEquals("StartApp ad", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().getBoolean("show_interstitial", false));

        open(StickersForTelegramStickersScreen.class, categories);
        assertEquals("AppLovin interstitial", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs().getBoolean("show_interstitial", false));
        open(StickersForTelegramStickersScreen.class, categories);
        assertEquals("Facebook interstitial", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().getBoolean("show_interstitial", true));
    }
}
