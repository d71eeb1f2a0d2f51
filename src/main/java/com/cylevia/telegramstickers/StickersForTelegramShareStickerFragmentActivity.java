/*
 * Shows one sticker category in two swipeable tabs, "All" and "Favourites", using the "category"
 * and "number" intent extras, with a toolbar whose title is derived from the category. The first
 * back press tries to show an interstitial, and any later press finishes the activity. Which ad
 * network is tried first alternates between visits through the "show_interstitial" flag in default
 * SharedPreferences. A Facebook interstitial is loaded in onCreate and destroyed in onDestroy.
 */
package com.cylevia.telegramstickers;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.applovin.adview.AppLovinInterstitialAd;
import com.facebook.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class StickersForTelegramShareStickerFragmentActivity extends AppCompatActivity {
    private ViewPager viewPager;
    private SharedPreferences preferences;
    private Toolbar toolbar;
    private String category;
    private int number;
    private InterstitialAd interstitialAd;
    private int backPressCount=0;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.telegram_activity_main);

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Intent i = getIntent();
        // category must be non-null, because setTitleForCategory calls equals on it.
        category = i.getStringExtra("category");
        // "number" must be a numeric string. Integer.parseInt throws NumberFormatException if the
        // extra is absent or not a number, which ends onCreate.
        number = Integer.parseInt(i.getStringExtra("number"));

        loadInterstitialAd();

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter is attached before setupWithViewPager so the tabs take their titles from
        // getPageTitle.
        setupViewPager(viewPager);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        setupToolbar();

    }

    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.interstial_id_facebook));
        interstitialAd.loadAd();
    }

    private void setTitleForCategory() {
        String title = "";
        // Any category outside these five leaves the title as an empty string.
        if (category.equals("cartoon_stickers_")) {
            title = "Cartoon Stickers";
        } else if (category.equals("comic_stickers_")) {
            title = "Comic Stickers";
        } else if (category.equals("funny_stickers_")) {
            title = "Funny Stickers";
        } else if (category.equals("specialday_stickers_")) {
            title = "Special Stickers";
        } else if (category.equals("love_stickers_")) {
            title = "Love Stickers";
        }

        // setTitleForCategory runs after the toolbar is set with setSupportActionBar(toolbar), so the
        // action bar returned by getSupportActionBar() is not null here.
        getSupportActionBar().setTitle(title);

    }

    private void setupToolbar() {
        // toolbar with back button
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitleForCategory();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Tab order follows the addFragment order: position 0 is "All", position 1 is
        // "Favourites".
        adapter.addFragment(StickerGridFragment.newInstance(
                category, number), "All");
        adapter.addFragment(FavouriteFragment.newInstance(category), "Favourites");
        viewPager.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Holds fragments and titles in two parallel lists kept in step by addFragment, so index i in
     * each describes the same page. Pages must be added before the adapter is set on the pager.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        public void addFragment(Fragment f, String title) {
            this.fragments.add(f);
            this.titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titles.get(position);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards the case where onCreate did not reach loadInterstitialAd before the activity was
        // destroyed.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

    }


    @Override
    public void onBackPressed() {
        backPressCount++;
        // Example: the first press makes the count 1, tries an ad, then bumps it to 2. The next
        // press makes it 3 and finishes the activity.
        if (backPressCount == 1) {
            showInterstitialOnBack();
            backPressCount++;
        }else{
            finish();
        }

    }

    private void showInterstitialOnBack() {

        SharedPreferences sharedPreferences= PreferenceManager.getDefaultSharedPreferences(this);
        // The flag flips on every call whether or not an ad is shown. If stored false, it becomes
        // true and AppLovin is tried first. On the next visit it is true, becomes false, and
        // AppLovin is skipped in favour of Facebook, then the manager.
        boolean isAppLovinShown=sharedPreferences.getBoolean("show_interstitial",false);

        if(isAppLovinShown){

            SharedPreferences.Editor editor=sharedPreferences.edit();
            editor.putBoolean("show_interstitial",false);
            editor.commit();

            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            } else if (InterstitialAdManager.isInterstitialLoaded()) {
                InterstitialAdManager.showInterstitial();
                // After the manager's interstitial is shown, another is requested so the next back
                // press has one ready.
                InterstitialAdManager.loadInterstitial(this);
            }

        }else{
            SharedPreferences.Editor editor=sharedPreferences.edit();
            editor.putBoolean("show_interstitial",true);
            editor.commit();

            if (AppLovinInterstitialAd.isAdReadyToDisplay(this)) {
                AppLovinInterstitialAd.show(this);
            }else if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            } else  if (InterstitialAdManager.isInterstitialLoaded()) {
                InterstitialAdManager.showInterstitial();
                InterstitialAdManager.loadInterstitial(this);
            }

        }

    }


}
