/*
 * Robolectric tests of the quotes flow, run with native graphics so helpers can read real pixel
 * colours. After its package is installed, button 6 opens a grid of every quotes sticker, and a
 * tapped cell opens the pager at that position. The pager stacks the incoming page while it is
 * dragged. Sharing writes the sticker to external storage and offers it, shows a toast when
 * storage is missing, and the screen leaves on the second back press.
 */
package com.cylevia.telegramstickers;

import static com.cylevia.telegramstickers.AppDriver.app;
import static com.cylevia.telegramstickers.AppDriver.install;
import static com.cylevia.telegramstickers.AppDriver.nextStarted;
import static com.cylevia.telegramstickers.AppDriver.open;
import static com.cylevia.telegramstickers.AppDriver.openCategories;
import static com.cylevia.telegramstickers.AppDriver.waitUntil;
import static com.cylevia.telegramstickers.AppDriver.waitUntilShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.cylevia.telegramstickers.lib.JazzyViewPager;
import com.cylevia.telegramstickers.util.StickerNames;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuotesTest {

    /** Button 6 once its app is installed: the quotes grid, laid out. */
    private GridView openQuotesGrid() throws Exception {
        // Installing the package first unlocks button 6, so it opens the grid rather than the
        // promotion dialog.
        install("com.topapps.insta.squarephoto");
        openCategories().findViewById(6).performClick();
        final GridView grid = open(StickersForTelegramCodesStickersGrid.class, nextStarted())
                .findViewById(R.id.stickers_grid1);
        // The grid fills its cells after the screen opens, so cells are read only once at least
        // one child exists.
        waitUntil(() -> grid.getChildCount() > 0);
        return grid;
    }

    private StickersForTelegramCodeStickersFragmentActivity openPagerAt(int position) throws Exception {
        GridView grid = openQuotesGrid();
        // The same number is passed as the view's position and its id, which mirrors how a real
        // tap on that cell reports it.
        grid.performItemClick(grid.getChildAt(position), position, position);
        return open(StickersForTelegramCodeStickersFragmentActivity.class, nextStarted());
    }

    @Test
    public void quotesGridShowsEveryStickerAndOpensThePagerAtTheTappedOne() throws Exception {
        GridView grid = openQuotesGrid();
        assertEquals(StickerNames.stickerIds.length, grid.getAdapter().getCount());
        ImageView cell = grid.getChildAt(1).findViewById(R.id.grid_imageView);
        int border = ((BitmapDrawable) app().getDrawable(R.drawable.border_box_stroke)).getBitmap().getWidth();
        // Each cell is sized to the border drawable's bitmap width.
        assertEquals(border, cell.getLayoutParams().width);
        // Cell 1 must show sticker 1, matched by its centre colour once loading finishes.
        waitUntilShows(cell, StickerNames.stickerDrawables[1]);

        grid.performItemClick(grid.getChildAt(2), 2, 2);
        Intent pager = nextStarted();
        assertEquals(StickersForTelegramCodeStickersFragmentActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(2, pager.getIntExtra("position", -1));
    }

    @Test
    public void pagerShowsOneStickerAPageAndStacksTheIncomingPage() throws Exception {
        JazzyViewPager pager = openPagerAt(2).findViewById(R.id.pager);
        assertEquals(2, pager.getCurrentItem());
        // The page for position 2 was registered through setViewForPosition, so the map returns
        // the ImageView showing sticker 2.
        ImageView page = (ImageView) pager.getViewForPosition(2);
        waitUntilShows(page, StickerNames.stickerIds[2]);
        assertTrue(page.getBackground() instanceof ColorDrawable);

        View incoming = pager.getViewForPosition(3);
        pager.beginFakeDrag();
        // Dragging left by a quarter width gives an offset near 0.25, so the incoming page scales
        // to about 0.625 and is shifted left to hold its place, while the current page stays at
        // scale 1.
        pager.fakeDragBy(-pager.getWidth() / 4f);
        assertTrue(incoming.getScaleX() > 0.5f && incoming.getScaleX() < 1f);
        assertTrue(incoming.getTranslationX() < 0);
        assertEquals(1f, page.getScaleX(), 0f);
        pager.endFakeDrag();
    }

    @Test
    public void pagerSharesTheStickerAndLeavesOnSecondBack() throws Exception {
        StickersForTelegramCodeStickersFragmentActivity pager = openPagerAt(1);
        // With storage mounted, sharing writes wallpaper.jpg under "Love Sticker" and the
        // chooser's wrapped intent carries that file's URI and the share text.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        pager.findViewById(R.id.Btnshare).performClick();
        File wallpaper = new File(Environment.getExternalStorageDirectory(), "Love Sticker/wallpaper.jpg");
        assertTrue(wallpaper.exists());
        Intent shared = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(wallpaper), shared.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).startsWith("Share Via Telegram Stickers"));

        // With storage removed, sharing only shows the insert-sdcard toast and starts nothing.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        pager.findViewById(R.id.Btnshare).performClick();
        assertEquals("Please Insert a sdcard to send this Sticker", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        // The first back press shows an interstitial toast and keeps the pager; the second one
        // finishes it.
        pager.onBackPressed();
        assertFalse(pager.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("interstitial"));
        pager.onBackPressed();
        assertTrue(pager.isFinishing());
    }
}
