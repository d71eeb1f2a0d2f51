/*
 * Shows the stickers in a grid through StickerGridAdapter. A tap opens
 * StickersForTelegramCodeStickersFragmentActivity at the tapped index. The value this screen reads
 * from its own "position" extra is forwarded as that activity's "type" extra. A banner ad is
 * loaded in onCreate and paused and resumed along with the activity, and the toolbar's home arrow
 * closes the screen.
 */
package com.cylevia.telegramstickers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.cylevia.telegramstickers.adapter.StickerGridAdapter;
import com.cylevia.telegramstickers.util.StickerNames;

public class StickersForTelegramCodesStickersGrid extends AppCompatActivity {

    int[] stickerIds;
    private AdView adView;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.telegram_stickers_list);

        GridView gridView = (GridView) findViewById(R.id.stickers_grid1);
        gridView.setAdapter(new StickerGridAdapter(this));
        // The incoming "position" extra, default 0, is read as the type. It is final so the click
        // listener below can capture it.
        final int type = getIntent().getIntExtra("position", 0);
        // Both known types pick the same StickerNames.stickerIds array. Any other value leaves
        // stickerIds null.
        if (type == 0) {
            stickerIds = StickerNames.stickerIds;
        } else if (type == 1) {
            stickerIds = StickerNames.stickerIds;
        }
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent fragActivity = new Intent(getApplicationContext(), StickersForTelegramCodeStickersFragmentActivity.class);
                // The tapped grid index becomes the pager's starting page; for example, the fourth
                // cell sends 3.
                fragActivity.putExtra("position", position);
                fragActivity.putExtra("type", type);
                startActivity(fragActivity);
            }
        });

        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // adView must be assigned here in onCreate, because onResume and onPause call methods on
        // it.
        adView.loadAd(adRequest);

        setupToolbar();
    }

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Quotes Screen");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    @Override
    public Intent getSupportParentActivityIntent() {
        return super.getSupportParentActivityIntent();
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        return super.onCreatePanelMenu(featureId, menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        adView.resume();
    }

    @Override
    protected void onPause() {
        // The ad is paused before super.onPause, the reverse of onResume, where super runs first.
        adView.pause();
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                // Home simply finishes here, with none of the back-press counting used on the
                // pager screen.
                finish();
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
