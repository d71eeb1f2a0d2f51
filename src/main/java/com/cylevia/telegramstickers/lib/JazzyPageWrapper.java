package com.cylevia.telegramstickers.lib;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The frame a pager page may be wrapped in; the page itself is its first child.
 */
public class JazzyPageWrapper extends FrameLayout {

    /**
     * This is the only constructor, so this frame is built in code and cannot be inflated from
     * XML.
     */
    public JazzyPageWrapper(Context context) {
        super(context);
    }
}
