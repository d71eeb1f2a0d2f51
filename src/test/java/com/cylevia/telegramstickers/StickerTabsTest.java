/*
 * Robolectric tests of the sticker tabs activity opened on category 1, titled "Cartoon Stickers",
 * with an All page and a Favourites page, each holding a grid. A tap on a cell opens a five-option
 * "Share with:" dialog. The chosen option writes the sticker as a JPEG on external storage and
 * either starts a send intent or stores a favourite. Helpers find each page's grid by its fragment
 * tag, tap cells and dialog options, and idle the main looper so the resulting work runs before
 * asserting. Preferences and storage state set in one step carry into the next within a test.
 */
package com.cylevia.telegramstickers;

import static com.cylevia.telegramstickers.AppDriver.app;
import static com.cylevia.telegramstickers.AppDriver.install;
import static com.cylevia.telegramstickers.AppDriver.nextStarted;
import static com.cylevia.telegramstickers.AppDriver.openTabs;
import static com.cylevia.telegramstickers.AppDriver.prefs;
import static com.cylevia.telegramstickers.AppDriver.waitUntil;
import static com.cylevia.telegramstickers.AppDriver.waitUntilShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.cylevia.telegramstickers.model.StickerItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerTabsTest {

    /**
     * Category number passed to openTabs; the title check shows that 1 opens the cartoon set.
     */
    private static final int CARTOON = 1;

    /** The laid-out grid of tab {@code page}: 0 All, 1 Favourites. */
    private GridView grid(StickersForTelegramShareStickerFragmentActivity tabs, int page) throws Exception {
        // The pager's fragment adapter tags each page fragment "android:switcher:<pager
        // id>:<page>", which is how a page's view is found. The wait lets the grid bind its cells
        // before callers read them.
        final View root = tabs.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + page).getView();
        final GridView grid = root.findViewById(R.id.stickers_grid);
        waitUntil(() -> grid.getChildCount() > 0);
        return grid;
    }

    /** Taps cell {@code position}, then option {@code option} of the "Share with:" dialog. */
    private void share(GridView grid, int position, int option) {
        // position indexes the grid's visible children, which matches the adapter position only
        // while the first visible item is 0.
        grid.performItemClick(grid.getChildAt(position), position, position);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Share with:", shadowOf(dialog).getTitle());
        assertEquals(5, shadowOf(dialog).getItems().length);
        shadowOf(dialog).clickOnItem(option);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private File sharedFile(int resourceId) {
        // A file named after the sticker's drawable resource id, in the folder on external storage
        // where the share option writes it.
        return new File(Environment.getExternalStorageDirectory(), ".Stickers for whatsapp/sticker" + resourceId + ".jpg");
    }

    /** Taps the toolbar's Up arrow: the view described by its navigation content description. */
    private void tapUp(StickersForTelegramShareStickerFragmentActivity tabs) {
        android.widget.Toolbar toolbar = tabs.findViewById(R.id.toolbar);
        ArrayList<View> found = new ArrayList<>();
        // The Up arrow is found as the toolbar view whose content description equals the
        // navigation description. get(0) throws if no such view exists.
        toolbar.findViewsWithText(found, toolbar.getNavigationContentDescription(), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int resourceId(GridView grid, int position) {
        // Each cell's tag is its StickerItem, which maps the cell back to the drawable it shows.
        return ((StickerItem) grid.getChildAt(position).getTag()).getResourceId();
    }

    @Test
    public void tabsShowTheCategoryAndLeaveOnSecondBack() throws Exception {
        StickersForTelegramShareStickerFragmentActivity tabs = openTabs(CARTOON);
        assertEquals("Cartoon Stickers", tabs.getActionBar().getTitle());
        TabLayout tabLayout = tabs.findViewById(R.id.tabs);
        assertEquals("All", ((TextView) tabLayout.getChildAt(0)).getText());
        assertEquals("Favourites", ((TextView) tabLayout.getChildAt(1)).getText());
        tabLayout.getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) tabs.findViewById(R.id.viewpager)).getCurrentItem());

        // The first Up keeps the activity open and shows a toast ending in "interstitial"; the
        // second Up finishes it.
        tapUp(tabs);
        assertFalse(tabs.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("interstitial"));
        tapUp(tabs);
        assertTrue(tabs.isFinishing());
    }

    @Test
    public void allGridShowsEveryStickerAndTheTutorialOnce() throws Exception {
        StickersForTelegramShareStickerFragmentActivity tabs = openTabs(CARTOON);
        GridView grid = grid(tabs, 0);
        assertEquals(12, grid.getAdapter().getCount());
        assertEquals("cartoon_stickers_12", grid.getAdapter().getItem(11));
        // Cell 2 is the third sticker, so its resource id must be that of cartoon_stickers_3.
        // waitUntilShows then waits until the cell image holds that drawable.
        int expected = app().getResources().getIdentifier("cartoon_stickers_3", "drawable", app().getPackageName());
        assertEquals(expected, resourceId(grid, 2));
        waitUntilShows(grid.getChildAt(2).findViewById(R.id.img), expected);

        View tutorial = tabs.findViewById(R.id.tut_relative);
        assertEquals(View.VISIBLE, tutorial.getVisibility());
        tabs.findViewById(R.id.crossbutton).performClick();
        assertEquals(View.INVISIBLE, tutorial.getVisibility());
        // Closing the tutorial carries over: a new tabs activity on category 2 starts with it
        // hidden.
        assertEquals(View.INVISIBLE, openTabs(2).findViewById(R.id.tut_relative).getVisibility());
    }

    @Test
    public void shareDialogWritesTheStickerAndSendsItToTheChosenApp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        GridView grid = grid(openTabs(CARTOON), 0);
        File file = sharedFile(resourceId(grid, 0));

        // Option 0 writes the file even when its target app is missing and only a toast appears.
        // After that package is installed, the same option starts an image/jpeg send to it with
        // the file and a text.
        share(grid, 0, 0);
        assertTrue(file.exists());
        assertEquals("WhatsApp not installed.", ShadowToast.getTextOfLatestToast());

        install("com.whatsapp");
        share(grid, 0, 0);
        Intent whatsapp = nextStarted();
        assertEquals(Intent.ACTION_SEND, whatsapp.getAction());
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals("image/jpeg", whatsapp.getType());
        assertEquals(Uri.fromFile(file), whatsapp.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(whatsapp.getStringExtra(Intent.EXTRA_TEXT).startsWith("Share Via Telegram Stickers"));

        // With disableLink stored as false, option 3's chooser wraps an intent that carries the
        // same file but no EXTRA_TEXT.
        prefs().edit().putBoolean("disableLink", false).commit();
        share(grid, 0, 3);
        Intent others = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(file), others.getParcelableExtra(Intent.EXTRA_STREAM));
        assertNull(others.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void withoutStorageNothingIsShared() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        GridView grid = grid(openTabs(CARTOON), 0);
        // With storage removed, sharing stops at a toast and starts nothing, so nextStarted
        // returns null.
        share(grid, 0, 3);
        assertEquals("Please Insert a sdcard to send this Sticker", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void addToFavoriteStoresEachStickerOnceAndRefreshesFavourites() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        StickersForTelegramShareStickerFragmentActivity tabs = openTabs(CARTOON);
        GridView all = grid(tabs, 0);
        // Cell 11 is off-screen at first. After scrolling, subtracting getFirstVisiblePosition
        // turns an adapter position into a child index; for example, with the first visible
        // position at 4, position 11 is child 7.
        all.smoothScrollToPosition(11);
        waitUntil(() -> all.getLastVisiblePosition() == 11);
        share(all, 11 - all.getFirstVisiblePosition(), 4);
        share(all, 1 - all.getFirstVisiblePosition(), 4);
        share(all, 1 - all.getFirstVisiblePosition(), 4);
        // Favourites are kept per category as a comma-separated list of sticker numbers in tap
        // order. The second tap on sticker 2 adds no duplicate, which gives "12,2", and the
        // Favourites grid refreshes to two cells.
        assertEquals("12,2", prefs().getString("cartoon_stickers_", null));
        assertEquals(2, ((GridView) FavouriteFragment.getInstance().getView().findViewById(R.id.stickers_grid))
                .getAdapter().getCount());
    }

    @Test
    public void favouritesGridShowsStoredFavouritesAndSharesThem() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Seeding "3,12" before opening gives two favourite cells in list order. Cell 1 is sticker
        // 12, so its share file is named after that drawable's id.
        prefs().edit().putString("cartoon_stickers_", "3,12").commit();
        GridView favourites = grid(openTabs(CARTOON), 1);
        assertEquals(2, favourites.getAdapter().getCount());
        assertEquals("cartoon_stickers_12", favourites.getAdapter().getItem(1));

        share(favourites, 1, 3);
        Intent others = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        int twelfth = app().getResources().getIdentifier("cartoon_stickers_12", "drawable", app().getPackageName());
        assertEquals(Uri.fromFile(sharedFile(twelfth)), others.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
