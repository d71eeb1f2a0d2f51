package com.cylevia.telegramstickers.model;

import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * One grid cell's views and the sticker bound to it, kept in the cell's tag.
 */
public class StickerItem {

    /**
     * These view fields are public and are set by whoever inflates the cell, not here.
     */
    public ImageView imageView;

    public ProgressBar progressBar;

    private boolean loaded;

    private String name;

    private int resourceId;

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * This is 0 until setResourceId is called.
     */
    public int getResourceId() {
        return resourceId;
    }
}
