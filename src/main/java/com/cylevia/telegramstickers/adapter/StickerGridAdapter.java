package com.cylevia.telegramstickers.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cylevia.telegramstickers.R;
import com.cylevia.telegramstickers.util.StickerNames;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class StickerGridAdapter extends BaseAdapter {

    private Context context;

    int itemWidth;

    int itemHeight;

    private ImageLoader imageLoader;

    private DisplayImageOptions displayOptions;

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    @Override
    public boolean isEnabled(final int position) {
        return super.isEnabled(position);
    }

    public StickerGridAdapter(final Context context) {
        this.context = context;

        imageLoader = ImageLoader.getInstance();

        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon)
                .showImageForEmptyUri(R.drawable.icon)
                .showImageOnFail(R.drawable.icon)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // The cast requires border_box_stroke to resolve to a BitmapDrawable; any other drawable
        // type throws ClassCastException.
        BitmapDrawable bd = (BitmapDrawable) this.context.getResources()
                .getDrawable(R.drawable.border_box_stroke);
        itemWidth = bd.getBitmap().getWidth();
        itemHeight = bd.getBitmap().getHeight();
    }

    @Override
    public int getCount() {
        // Count and items come straight from the static array, so there is no separate data list
        // to update.
        return StickerNames.stickerDrawables.length;
    }

    @Override
    public Object getItem(final int position) {
        return StickerNames.stickerDrawables[position];
    }

    @Override
    public long getItemId(final int position) {
        // Every position reports id 0, so ids do not tell items apart.
        return 0;
    }

    @Override
    public View getView(final int position, final View convertView,
            final ViewGroup parent) {
        View grid;
        ImageView imageView;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            grid = inflater.inflate(R.layout.telegram_item_imageview, parent,
                    false);
            imageView = (ImageView) grid.findViewById(R.id.grid_imageView);
            // The params are changed in place before layout, which relies on the ImageView's
            // parent in this layout being a RelativeLayout; recycled cells keep these sizes.
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            rlp.width = itemWidth;
            rlp.height = itemHeight;
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.imageView = imageView;
            grid.setTag(viewHolder);
        } else {
            grid = convertView;
            ViewHolder viewHolder = (ViewHolder) grid.getTag();
            imageView = viewHolder.imageView;
        }

        String imageUri = "drawable://" + StickerNames.stickerDrawables[position];

        imageLoader.displayImage(imageUri, imageView, displayOptions);
        return grid;
    }

    /**
     * Caches the ImageView lookup in the cell's tag so recycled cells skip findViewById.
     */
    private static final class ViewHolder {
        ImageView imageView;
    }
}
