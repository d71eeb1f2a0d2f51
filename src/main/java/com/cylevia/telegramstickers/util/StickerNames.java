package com.cylevia.telegramstickers.util;

import com.cylevia.telegramstickers.R;

/**
 * The quotes stickers. The grid shows stickerDrawables and the pager stickerIds, so both hold the same drawables
 * in the same order.
 */
public class StickerNames {

    public static final int[] stickerIds = {
            R.drawable.quotes_sticker_1,
            R.drawable.quotes_sticker_2,
            R.drawable.quotes_sticker_3,
            R.drawable.quotes_sticker_4
    };

    /**
     * This is the same array object, not a copy, so a write through either name shows in both.
     */
    public static final int[] stickerDrawables = stickerIds;
}
