package com.cylevia.telegramstickers.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.cylevia.telegramstickers.R;
import com.cylevia.telegramstickers.model.StickerItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public class StickerArrayAdapter extends ArrayAdapter {

	int itemWidth;

	int itemHeight;

	Activity activity;

	/**
	 * This is the same list passed to super, so changes made through add, insert or remove show up
	 * here too; getView casts each element to String.
	 */
	List items;

	private int stickerCount;

	private ImageLoader imageLoader;

	private DisplayImageOptions displayOptions;

	@Override
	public Filter getFilter() {
		return super.getFilter();
	}

	@Override
	public void setNotifyOnChange(final boolean notifyOnChange) {
		super.setNotifyOnChange(notifyOnChange);
	}

	@Override
	public View getDropDownView(final int position, final View convertView,
			final ViewGroup parent) {
		return super.getDropDownView(position, convertView, parent);
	}

	@Override
	public void setDropDownViewResource(final int resource) {
		super.setDropDownViewResource(resource);
	}

	public StickerArrayAdapter(final Context context, final int resource,
			final List items, final int itemWidth, final int itemHeight,
			final int stickerCount) {
		super(context, resource, items);
		// The context must be an Activity because getView uses its layout inflater; any other
		// Context throws ClassCastException here.
		activity = (Activity) context;
		this.items = items;
		this.itemWidth = itemWidth;
		this.itemHeight = itemHeight;
		this.stickerCount = stickerCount;

		// ImageLoader is a process-wide singleton and must be initialised with a configuration
		// before displayImage runs, or that call throws.
		imageLoader = ImageLoader.getInstance();

		// Images are cached in memory and on disk and decoded as RGB_565, which uses two bytes per
		// pixel instead of four but keeps no alpha channel.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon)
				.showImageForEmptyUri(R.drawable.icon)
				.showImageOnFail(R.drawable.icon)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	@Override
	public Context getContext() {
		return super.getContext();
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public View getView(final int position, final View convertView,
			final ViewGroup parent) {
		View view = convertView;
		final StickerItem sticker;

		// A cell is inflated only when there is no recycled view. Its size, holder and appear
		// animation are set up once here, so recycled cells do not replay the animation.
		if (convertView == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			view = inflater.inflate(R.layout.telegram_indiv_sticker, null);
			RelativeLayout rl = (RelativeLayout) view
					.findViewById(com.cylevia.telegramstickers.R.id.sticker_row);
			// AbsListView params because the cell is a direct child of the grid; the caller
			// supplies the size, e.g. a quarter of the screen width each way.
			rl.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
			sticker = new StickerItem();

			sticker.imageView = (ImageView) view
					.findViewById(com.cylevia.telegramstickers.R.id.img);
			sticker.imageView.setScaleType(ImageView.ScaleType.FIT_XY);

			sticker.progressBar = (ProgressBar) view
					.findViewById(com.cylevia.telegramstickers.R.id.progressBar1);
			sticker.progressBar.setVisibility(View.GONE);
			sticker.setLoaded(true);

			Animation anim = AnimationUtils.loadAnimation(
					activity.getApplicationContext(),
					R.anim.apearing_animation);
			sticker.imageView.setAnimation(anim);
			sticker.imageView.startAnimation(anim);

			view.setTag(sticker);
		} else {
			sticker = (StickerItem) view.getTag();
		}
		// Runs for both new and recycled cells, so a reused holder takes the name and resource id
		// of its new position.
		String stickerIdString = (String) items.get(position);
		sticker.setName(stickerIdString);
		// getIdentifier looks the name up among this package's drawables and returns 0 when none
		// matches.
		int id = activity.getResources().getIdentifier(stickerIdString,
				"drawable", activity.getPackageName());
		sticker.setResourceId(id);
		sticker.setLoaded(true);
		sticker.progressBar.setVisibility(View.GONE);
		String imageUri = "drawable://" + id;

		imageLoader.displayImage(imageUri, sticker.imageView, displayOptions);

		return view;
	}

	@Override
	public void sort(final Comparator comparator) {
		super.sort(comparator);
	}

	@Override
	public void add(final Object object) {
		super.add(object);
	}

	@Override
	public void addAll(final Collection collection) {
		super.addAll(collection);
	}

	@Override
	public void insert(final Object object, final int index) {
		super.insert(object, index);
	}

	@Override
	public int getPosition(final Object item) {
		return super.getPosition(item);
	}

	@Override
	public void addAll(final Object... items) {
		super.addAll(items);
	}

	@Override
	public void remove(final Object object) {
		super.remove(object);
	}
}
