/*
 * Shows a grid of the stickers saved as favourites for one category and lets the user share any of
 * them. onCreate reads the category from the arguments and opens the default preferences.
 * onCreateView finds the grid, starts an ad load and calls loadFavourites, which turns the
 * comma-separated ids stored under the category key into drawable names for StickerArrayAdapter. A
 * tap reads the StickerItem the adapter put in the cell's tag. The share dialog then writes that
 * drawable as a JPEG to external storage and sends it in an ACTION_SEND intent.
 */
package com.cylevia.telegramstickers;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.cylevia.telegramstickers.adapter.StickerArrayAdapter;
import com.cylevia.telegramstickers.model.StickerItem;
import com.cylevia.telegramstickers.util.AndroidUtils;
import com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class FavouriteFragment extends Fragment implements
		AdapterView.OnItemClickListener {

	/**
	 * The same list object is handed to the adapter, so it is cleared and refilled in place.
	 */
	private ArrayList<String> stickerNames;

	private String category;

	private int stickerCount;

	private GridView gridView;

	private StickerArrayAdapter adapter;

	private SharedPreferences prefs;

	/**
	 * Holds the fragment most recently built by newInstance; getInstance returns null until
	 * newInstance has run.
	 */
	private static FavouriteFragment instance;

	private AdView adView;

	public static FavouriteFragment newInstance(final String category) {
		instance = new FavouriteFragment();
		Bundle args = new Bundle();
		args.putString("category", category);
		instance.setArguments(args);
		return instance;
	}

	public static FavouriteFragment getInstance() {
		return instance;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// Relies on arguments being set, as newInstance does; without them getArguments() returns
		// null and this line throws.
		category = getArguments().getString("category", null);
		stickerNames = new ArrayList<String>();
	}

	/**
	 * Appends each id to the category with no separator, e.g. category "cat" with ids {3, 12}
	 * gives "cat3" and "cat12".
	 */
	private void loadStickerNames(final int ids[]) {
		stickerNames.clear();
		for (int i = 0; i < ids.length; i++) {
			stickerNames.add(category + ids[i]);
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.telegram_fragment_favourite, container, false);

		gridView = (GridView) rootView.findViewById(R.id.stickers_grid);
		gridView.setOnItemClickListener(this);

		adView = (AdView) rootView.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		// Start loading the ad.
		adView.loadAd(adRequest);

		// Runs last because loadFavourites needs gridView, found above, as well as prefs and
		// category from onCreate.
		loadFavourites();

		return rootView;
	}

	/**
	 * Public so it can be called again to reload, but only after onCreateView has set gridView.
	 * With no stored string nothing is loaded and the grid keeps its current adapter. A stored
	 * "3,x,12" gives ids {3, 0, 12}: the bad token's parse error is printed and its slot keeps the
	 * default 0.
	 */
	public void loadFavourites() {
		int ids[] = null;
		String temp = prefs.getString(category, null);
		if (temp != null) {
			String tokens[] = temp.split(",");
			ids = new int[tokens.length];
			for (int i = 0; i < tokens.length; i++) {
				try {
					ids[i] = Integer.parseInt(tokens[i]);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		if (ids != null) {
			stickerCount = ids.length;
			loadStickerNames(ids);
			setupAdapter();
		}
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		// The tag is the StickerItem set in StickerArrayAdapter.getView, whose resource id came
		// from getIdentifier on the sticker name.
		StickerItem item = (StickerItem) view.getTag();
		String resourceId = String.valueOf(item.getResourceId());
		showShareDialog(resourceId, position);

	}

	private void setupAdapter() {
		// Each cell is a square a quarter of the screen width wide, e.g. a 1080 px wide screen
		// gives 270 x 270.
		adapter = new StickerArrayAdapter(getActivity(),
				android.R.layout.simple_list_item_1, stickerNames,
				AndroidUtils.getScreenWidth(getActivity()) / 4,
				AndroidUtils.getScreenWidth(getActivity()) / 4, stickerCount);

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			// Randomly animate the grid on about half of the loads
			if (Math.random() < .5) {
				SwingBottomInAnimationAdapter animAdapter = new SwingBottomInAnimationAdapter(
						adapter);
				animAdapter.setAbsListView(gridView);
				gridView.setAdapter(animAdapter);
			} else {
				gridView.setAdapter(adapter);
			}
		} else {
			gridView.setAdapter(adapter);
		}

	}

	private void showShareDialog(final String resourceId, final int position) {

		AlertDialog.Builder alert;
		// The constructor that takes a theme exists only from API 11; older devices get the
		// default dialog theme.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			alert = new AlertDialog.Builder(getActivity(),
					android.R.style.Theme_Holo_Panel);
		} else {
			alert = new AlertDialog.Builder(getActivity());
		}
		alert.setTitle("Share with:");

		// The click handler below branches on the index in this array: 0 to 2 each target one app
		// package, and 3 opens the system chooser.
		String addOptions[] = { "Whatsapp", "Facebook", "Facebook messenger", "Others",
		        "Add to Favorite"};

		alert.setItems(addOptions, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(final DialogInterface dialog, final int which) {
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/jpeg");
				// The text extra is added unless the preference is stored as false, since the key
				// defaults to true.
				if (prefs.getBoolean("disableLink", true)) {
					shareIntent.putExtra(
							Intent.EXTRA_TEXT,
							"Share Via "
									+ getResources().getString(
											R.string.app_name)
									+ "\n \nhttp://share.example/sticker-app");
				}

				// The intent carries a file Uri, so the sticker must be written to external
				// storage first, and only when it is mounted.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					File outFile = saveStickerFile(resourceId);
					// saveStickerFile has already shown a toast on failure, so the dialog just
					// closes without sending.
					if (outFile == null) {
						dialog.dismiss();
						return;
					} else {
						shareIntent.putExtra(Intent.EXTRA_STREAM,
								Uri.fromFile(outFile));
					}
					if (which == 0) {
						// The package is checked first because startActivity with a package that
						// is not installed throws ActivityNotFoundException; a toast is shown
						// instead.
						if (AndroidUtils.isPackageInstalled(getActivity(),
								"com.whatsapp")) {
							shareIntent.setType("image/jpeg");
							shareIntent.setPackage("com.whatsapp");
							startActivity(shareIntent);
						} else {
							Toast.makeText(getActivity(),
									"WhatsApp not installed.",
									Toast.LENGTH_LONG).show();
						}
					} else if (which == 1) {
						if (AndroidUtils.isPackageInstalled(getActivity(),
								"com.facebook.katana")) {
							shareIntent.setType("image/jpeg");
							shareIntent
									.setPackage("com.facebook.katana");
							startActivity(shareIntent);
						} else {
							Toast.makeText(getActivity(),
									"Facebook not installed.",
									Toast.LENGTH_LONG).show();
						}

					} else if (which == 2) {
						if (AndroidUtils.isPackageInstalled(getActivity(),
								"com.facebook.orca")) {
							Log.d("checck", "" + resourceId);
							shareIntent.setType("image/jpeg");
							shareIntent
									.setPackage("com.facebook.orca");
							startActivity(shareIntent);
						} else {
							Toast.makeText(
									getActivity(),
									"Facebook messenger not installed.",
									Toast.LENGTH_LONG).show();
						}

					} else if (which == 3) {
						shareIntent.setType("image/jpeg");
						// No package is set here, so the chooser lists every app that accepts an
						// image/jpeg send.
						startActivity(Intent.createChooser(shareIntent,
								"Share with:"));

					}
					dialog.dismiss();
				} else {
					Toast.makeText(
							getActivity(),
							"Please Insert a sdcard to send this Sticker",
							Toast.LENGTH_SHORT).show();
					dialog.dismiss();

				}
			}
		});
		alert.create().show();

	}

	/**
	 * Decodes the drawable whose resource id is resourceId, re-encodes it as JPEG at quality 100,
	 * and writes it as "sticker<id>.jpg" in a hidden folder on external storage. Returns null on
	 * an IOException.
	 */
	private File saveStickerFile(final String resourceId) {
		// The decimal string is parsed back to the int drawable id, and the whole JPEG is built in
		// memory before any file is touched.
		Bitmap bm = BitmapFactory.decodeResource(getResources(),
				Integer.parseInt(resourceId));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

		File dir = new File(Environment.getExternalStorageDirectory()
				+ File.separator + ".Stickers for whatsapp");
		if (dir.exists()) {
			dir.delete();
		}
		dir.mkdirs();

		// The name embeds the resource id, so each sticker maps to one path and sharing it again
		// overwrites that file.
		File file = new File(
				Environment.getExternalStorageDirectory()
						+ File.separator
						+ ".Stickers for whatsapp"
						+ File.separator + "sticker" + resourceId + ".jpg");
		try {
			file.createNewFile();
			// try-with-resources closes the stream even when write fails; that IOException then
			// reaches the outer catch.
			try (FileOutputStream fo = new FileOutputStream(file)) {
				fo.write(bytes.toByteArray());
			}

		} catch (IOException e) {

			Toast.makeText(getActivity(), "Error in sdcard access",
					Toast.LENGTH_SHORT).show();
			e.printStackTrace();
			file = null;

		}

		return file;
	}

}
