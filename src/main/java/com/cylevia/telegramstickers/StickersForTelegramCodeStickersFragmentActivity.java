/*
 * Shows stickers one per page in a swipeable pager, starting at the page given by the "position"
 * extra, and shares the current page's image through a chooser. shareSticker has saveStickerToFile
 * write the image as a JPEG on external storage, then sends a file Uri in an ACTION_SEND intent. A
 * banner ad loads in onCreate and resumes in onResume. A Facebook interstitial is loaded so that
 * the first back press, from the hardware key or the toolbar arrow, can show an interstitial
 * instead of leaving.
 */
package com.cylevia.telegramstickers;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.applovin.adview.AppLovinInterstitialAd;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.cylevia.telegramstickers.lib.JazzyPageWrapper;
import com.cylevia.telegramstickers.lib.JazzyViewPager;
import com.cylevia.telegramstickers.util.StickerNames;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class StickersForTelegramCodeStickersFragmentActivity extends AppCompatActivity {

    private Toolbar toolbar;
    int[] stickerIds;
    JazzyViewPager viewPager;
    private AdView adView;
    private SharedPreferences preferences;
    private InterstitialAd interstitialAd;

    /**
     * Counts back presses. onBackPressed raises it by two on the first press, so only the first
     * press shows an ad and any later press finishes the activity.
     */
    private int backPressCount = 0;

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.telegram_fragment_activity);
        // loadBannerAd looks up its view, so it must run after setContentView. onResume also
        // relies on adView being assigned here.
        loadBannerAd();

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // This flag is only ever written as true, on the first open, and it stays true after that.
        if (!preferences.getBoolean("showTutorial", false)) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("showTutorial", true);
            editor.commit();
        }

        Intent fragActivity = getIntent();
        int pos = fragActivity.getIntExtra("position", 0);
        int type = fragActivity.getIntExtra("type", 0);
        // Both known types select the same StickerNames.stickerIds array. Any other value leaves
        // stickerIds null.
        if (type == 0) {
            stickerIds = StickerNames.stickerIds;
        } else if (type == 1) {
            stickerIds = StickerNames.stickerIds;
        }

        viewPager = (JazzyViewPager) findViewById(R.id.pager);

        viewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.Stack);
        viewPager.setAdapter(new StickerPagerAdapter());
        viewPager.setPageMargin(30);
        // When the "position" extra is missing, the pager opens at the first page.
        viewPager.setCurrentItem(pos);
        ImageView btn = (ImageView) findViewById(R.id.Btnshare);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared id comes from StickerNames.stickerIds at the pager's current index,
                // the same array the adapter uses to draw that page.
                int value = viewPager.getCurrentItem();
                Log.d("check", "value : " + value);
                shareSticker(StickerNames.stickerIds[value]);
            }
        });

        setupToolbar();
        // Loading at the end of onCreate sets interstitialAd before any back press can reach
        // showInterstitialAd.
        loadInterstitialAd();
    }

    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this,
                getResources().getString(
                        R.string.interstial_id_facebook));
        interstitialAd.loadAd();
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Quotes Share Screen");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                // The toolbar's home arrow goes through onBackPressed, so it counts toward
                // backPressCount and can show the interstitial just like the hardware back key.
                onBackPressed();
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * If saveStickerToFile returns null, nothing is sent; that method has already shown its own
     * error toast. If storage is not mounted, only a toast appears.
     */
    private void shareSticker(int resourceId) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        String state = Environment.getExternalStorageState();
        File imageFile = null;
        if (Environment.MEDIA_MOUNTED.equals(state)) {

            imageFile = saveStickerToFile(resourceId);
            if (imageFile != null) {

                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
                intent.putExtra(Intent.EXTRA_TEXT, "Share Via "
                        + this.getResources().getString(R.string.app_name)
                        + "\n \n"
                        + "http://app.example/share");
                intent.setType("image/jpeg");

                startActivity(Intent.createChooser(intent, "Share with:"));
            }
        } else {
            Toast.makeText(getApplicationContext(),
                    "Please Insert a sdcard to send this Sticker",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Decodes the drawable and compresses it in memory to JPEG at quality 100. It then writes the
     * bytes to "Love Sticker/wallpaper.jpg" under external storage. Every share uses that one
     * path, so each call overwrites the last image. Returns null after an IOException.
     */
    private File saveStickerToFile(int resourceId) {
        File f = null;
        Bitmap share = BitmapFactory.decodeResource(getResources(), resourceId);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        share.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        File direct = new File(Environment.getExternalStorageDirectory()
                + File.separator + "Love Sticker");

        if (!direct.exists()) {
            direct.mkdirs();
        }
        f = new File(Environment.getExternalStorageDirectory() + File.separator
                + "Love Sticker" + File.separator + "wallpaper.jpg");

        try {
            // createNewFile returns false when the file already exists. That case is harmless
            // because FileOutputStream then truncates and rewrites it.
            f.createNewFile();
            try (FileOutputStream fo = new FileOutputStream(f)) {
                fo.write(bytes.toByteArray());
            }
        } catch (IOException e1) {
            Toast.makeText(this, "Error in sdcard access", Toast.LENGTH_SHORT)
                    .show();
            e1.printStackTrace();
            f = null;
        }
        return f;
    }

    private void loadBannerAd() {
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
        adView.resume();
    }

    /**
     * Each call flips "show_interstitial" and saves it with commit before showing anything. When
     * the stored flag is true, it tries the Facebook ad first, then AppLovin. When the flag is
     * false, which is also the default on first run, it tries AppLovin, then
     * InterstitialAdManager, then Facebook. The flag lives in default shared preferences, so it
     * carries over between activities and launches.
     */
    private void showInterstitialAd() {
        // Use a flipping interstitial strategy

        SharedPreferences adPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (adPreferences.getBoolean("show_interstitial", false)) {
            SharedPreferences.Editor editor = adPreferences.edit();
            editor.putBoolean("show_interstitial", false);
            editor.commit();
            if (interstitialAd.isAdLoaded())
                interstitialAd.show();
            else if (AppLovinInterstitialAd.isAdReadyToDisplay(this)) {
                AppLovinInterstitialAd.show(this);
            }


        } else {
            SharedPreferences.Editor editor = adPreferences.edit();
            editor.putBoolean("show_interstitial", true);
            editor.commit();

            if (AppLovinInterstitialAd.isAdReadyToDisplay(this)) {
                AppLovinInterstitialAd.show(this);
            } else if (InterstitialAdManager.isInterstitialLoaded()) {
                InterstitialAdManager.showInterstitial();
                // After showing an ad, InterstitialAdManager is asked to load the next one so it
                // can be ready for a later press.
                InterstitialAdManager.loadInterstitial(this);
            } else if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            }
        }

    }

    @Override
    public void onBackPressed() {
        ++backPressCount;
        // Trace: the first press makes the count 1, shows the ad and bumps the count to 2, so the
        // activity stays open. The second press makes it 3 and finishes.
        if (backPressCount == 1) {
            showInterstitialAd();
            ++backPressCount;
        } else {
            this.finish();
        }
    }

    /**
     * Builds each page on demand as an ImageView of one sticker, with the count taken from
     * StickerNames.stickerIds.length. Each page is registered with the JazzyViewPager by position
     * so destroyItem can find it again.
     */
    private class StickerPagerAdapter extends PagerAdapter {

        public StickerPagerAdapter() {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final ImageView image = new ImageView(
                    StickersForTelegramCodeStickersFragmentActivity.this);
            image.setImageResource(StickerNames.stickerIds[position]);
            // Each colour channel is 64 plus the floor of a value below 128, so it stays within
            // 64..191. For example, a draw of 0.5 gives 64 + 64 = 128.
            image.setBackgroundColor(Color.rgb(
                    64 + (int) Math.floor(Math.random() * 128),
                    64 + (int) Math.floor(Math.random() * 128),
                    64 + (int) Math.floor(Math.random() * 128)));

            container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            viewPager.setViewForPosition(image, position);

            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view to remove is looked up by position through viewPager, using the view
            // registered in instantiateItem.
            container.removeView(viewPager.getViewForPosition(position));
        }

        @Override
        public int getCount() {
            return StickerNames.stickerIds.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // When view is a JazzyPageWrapper, the check uses its first child rather than the
            // wrapper itself, since instantiateItem returns the bare ImageView as the page object.
            if (view instanceof JazzyPageWrapper) {
                return ((JazzyPageWrapper) view).getChildAt(0) == obj;
            } else {
                return view == obj;
            }
        }
    }

}
