/*
 * Shows one category's stickers in a grid with a banner ad, and lets the user share a tapped
 * sticker or add it to favourites. newInstance packs the category name and count into arguments,
 * onCreate turns them into the names category1 to categoryN, and onCreateView builds the adapter
 * and wires the grid click. A tap reads the StickerItem tag from the cell and opens the share
 * dialog; the chosen option writes the drawable to external storage as a JPEG before sending it
 * with an ACTION_SEND intent. Favourites are stored in shared preferences under the category key
 * as a comma-separated list of 1-based positions.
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
import android.widget.RelativeLayout;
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

public class StickerGridFragment extends Fragment implements AdapterView.OnItemClickListener {

	// Grid view manipulation
	private GridView gridView;
	private StickerArrayAdapter adapter;
	
	/**
	 * Static reference to the most recently built fragment; each newInstance call overwrites it.
	 */
	private static StickerGridFragment instance;
	private String category;
	private ArrayList<String> stickerNames;
	private int totalStickers;
	private SharedPreferences prefs;
	private AdView adView;

	/**
	 * Values travel in the arguments Bundle rather than constructor parameters, so they survive
	 * when the framework recreates the fragment.
	 */
	public static StickerGridFragment newInstance(String category,
			int totalStickers) {
		instance = new StickerGridFragment();
		Bundle args = new Bundle();
		args.putString("category", category);
		args.putInt("totalNumOfStickers", totalStickers);
		instance.setArguments(args);
		return instance;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
		Bundle bundle = getArguments();
		// Missing arguments give a null category and zero stickers, which leaves the name list and
		// the grid empty.
		category = bundle.getString("category", null);
		totalStickers = bundle.getInt("totalNumOfStickers", 0);
		stickerNames = new ArrayList<String>();
		buildStickerNames();
	}

	@Override
	public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
		return super.getLayoutInflater(savedInstanceState);
	}

	@Override
	public View getView() {
		return super.getView();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	/**
	 * Names are 1-based: for category "cat" with 3 stickers the list is cat1, cat2, cat3.
	 */
	private void buildStickerNames() {
		for (int i = 1; i <= totalStickers; i++) {
			stickerNames.add(category + i);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.telegram_fragment_all, null);
		gridView = (GridView) rootView.findViewById(R.id.stickers_grid);
		final RelativeLayout tut = (RelativeLayout) rootView.findViewById(R.id.tut_relative);
		setupAdapter();
		adView = (AdView) rootView.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		gridView.setOnItemClickListener(this);

		// The flag lives in the default preferences, so the tutorial overlay appears only the
		// first time any grid is shown; the flag is then written true and later calls skip the
		// overlay.
		if(!prefs.getBoolean("first_time",false))
		{
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("first_time",true);
			editor.commit();
			tut.setVisibility(View.VISIBLE);
		}
		// The cross button only hides the overlay and leaves the stored flag unchanged.
		rootView.findViewById(R.id.crossbutton).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
			tut.setVisibility(View.INVISIBLE);
			}
		});

		return rootView;
	}

	private void setupAdapter() {
		// Each cell is given a quarter of the screen width as both its width and its height, so
		// the cells are square.
		adapter = new StickerArrayAdapter(getActivity(),
                android.R.layout.simple_list_item_1, stickerNames,
				AndroidUtils.getScreenWidth(getActivity()) / 4, AndroidUtils
						.getScreenWidth(getActivity())
						/ 4, totalStickers);
		// On API 15 and above, a random draw picks the swing-in animation wrapper on about half of
		// the calls; otherwise the plain adapter is set. The wrapper is given the grid through
		// setAbsListView before it is attached.
		if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) && (Math.random() < 0.5)) {
			SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(
					adapter);
			swingBottomInAnimationAdapter.setAbsListView(gridView);
			gridView.setAdapter(swingBottomInAnimationAdapter);
		} else {
			gridView.setAdapter(adapter);

		}

	}

	/**
	 * Appends stickerId to the category's comma-separated list. For a stored "3,12", adding 1
	 * gives "3,12,1", while adding 12 leaves the list unchanged. A first favourite is stored on
	 * its own, with no comma.
	 */
	private void addToFavorites(int stickerId) {
		String favourite = prefs.getString(category, null);
		if (favourite == null) {
			favourite = String.valueOf(stickerId);
		} else {
			// Compare whole comma-separated entries so that e.g. 1 is not taken for 12
			if (favourite != null && !("," + favourite + ",").contains("," + stickerId + ","))
				favourite = favourite.concat("," + (stickerId));
		}
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(category, favourite);
		editor.commit();
		// The favourites list is reloaded only when getInstance returns a non-null fragment.
		FavouriteFragment frag = FavouriteFragment.getInstance();
		if (frag != null) {
			frag.loadFavourites();

		}

	}

	/**
	 * resourceId is a drawable id in decimal string form, and position is the 0-based grid index.
	 * Options 0 to 3 share the image, and option 4 stores position+1 as a favourite.
	 */
	private void showShareDialog(final String resourceId, final int position) {
		AlertDialog.Builder builder;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			builder = new AlertDialog.Builder(getActivity(),
					android.R.style.Theme_Holo_Panel);
		else
			builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Share with:");
		builder.setItems(new String[] { "Whatsapp", "Facebook",
				"Facebook messenger", "Others", "Add to Favorite" },
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent sharingIntent = new Intent(Intent.ACTION_SEND);
						sharingIntent.setType("image/jpeg");
						// When disableLink is unset or true, a text line with the app name is
						// added; only an explicit false leaves it out.
						if (prefs.getBoolean("disableLink", true))
							sharingIntent.putExtra(Intent.EXTRA_TEXT, "Share Via "+getResources().getString(R.string.app_name)
									+ "\n \nhttp://links.example/share");
						// Without mounted external storage nothing is shared or favourited,
						// including option 4.
						if (!Environment.getExternalStorageState().equals(
								Environment.MEDIA_MOUNTED)) {
							Toast.makeText(getActivity(), "Please Insert a sdcard to send this Sticker", Toast.LENGTH_SHORT).show();
							dialog.dismiss();
						} else {
							// The file is written before the option is checked, so Add to Favorite
							// also saves a copy. A null result means the write failed, and the
							// dialog just closes.
							File sticker = saveStickerImage(resourceId);
							if (sticker == null) {
								dialog.dismiss();
							} else {
								Uri localUri = Uri.fromFile(sticker);
								sharingIntent.putExtra(Intent.EXTRA_STREAM, localUri);
								// Options 0 to 2 each target one app by package name and show a
								// toast when that app isn't installed; option 3 leaves the choice
								// to the system chooser.
								if(which == 0)
								{
									if(AndroidUtils.isPackageInstalled(getActivity(), "com.whatsapp"))
									{
                                        sharingIntent.setType("image/jpeg");
                                        sharingIntent.setPackage("com.whatsapp");
                                        startActivity(sharingIntent);
                                    }
									else
										Toast.makeText(getActivity(),"WhatsApp not installed.", Toast.LENGTH_LONG).show();
                                    

								}
								else if(which == 1)
								{
									
									if(AndroidUtils.isPackageInstalled(getActivity(), "com.facebook.katana"))
									{
                                        sharingIntent.setType("image/jpeg");
                                        sharingIntent.setPackage("com.facebook.katana");
                                        startActivity(sharingIntent);
                                    }
									else
										Toast.makeText(getActivity(),"Facebook not installed.",Toast.LENGTH_LONG).show();
								}
								else if(which == 2)
								{
									
									if(AndroidUtils.isPackageInstalled(getActivity(), "com.facebook.orca"))
									{
										Log.d("checck", resourceId);
                                        sharingIntent.setType("image/jpeg");
                                        sharingIntent.setPackage("com.facebook.orca");
                                        startActivity(sharingIntent);
                                    }
									else
										Toast.makeText(getActivity(),"Facebook messenger not installed.", Toast.LENGTH_LONG).show();
									
								}
								else if(which == 3)
								{
                                    sharingIntent.setType("image/jpeg");
                                    startActivity(Intent.createChooser(sharingIntent, "Share with:"));
                                }
								else if(which == 4)
								{
									
									// Stored 1-based to match the sticker names: grid position 0
									// becomes 1.
									addToFavorites(position+1);

								}
								dialog.dismiss();
							}
						}
					}
				});

		builder.create().show();

	}

	/**
	 * Decodes the drawable, compresses it to JPEG bytes in memory, and writes them to
	 * sticker<resourceId>.jpg inside a hidden folder on external storage. On an IOException it
	 * shows a toast and returns null.
	 */
	private File saveStickerImage(String resourceId) {
		Bitmap stickerImage = BitmapFactory.decodeResource(getResources(),
				Integer.parseInt(resourceId));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The image is compressed to JPEG at quality 100, so transparency is lost.
		stickerImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		File destination = new File(Environment.getExternalStorageDirectory()
				+ File.separator + ".Stickers for whatsapp");
		// The folder path is deleted if it exists and then recreated; File.delete removes a
		// directory only when it is empty.
		if (destination.exists()) {
			destination.delete();

		}
		destination.mkdirs();
		destination = new File(Environment.getExternalStorageDirectory()
				+ File.separator + ".Stickers for whatsapp" + File.separator
				+ "sticker" + resourceId + ".jpg");

		try {
			// createNewFile returns false when the file already exists; the stream then overwrites
			// its contents.
			destination.createNewFile();
			// try-with-resources closes the stream even when write throws.
			try (FileOutputStream fo = new FileOutputStream(destination)) {
				fo.write(bytes.toByteArray());
			}

		} catch (IOException e) {
			Toast.makeText(getActivity(), "Error in sdcard access", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
			destination = null;
		}
		return destination;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		// The cell view's tag is cast to StickerItem, and its resource id is passed as a string
		// that saveStickerImage parses back into an int.
		StickerItem item = (StickerItem) v.getTag();
		showShareDialog(String.valueOf(item.getResourceId()), position);
	}
}
