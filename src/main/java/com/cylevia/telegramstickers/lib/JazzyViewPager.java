/*
 * ViewPager that, when the Stack effect is set, restyles the two pages on either side of each
 * scroll step and then lets the base class scroll as usual. The left page is reset to full size
 * and raised. The right page is shifted back so it stays in place and grows from half size as the
 * offset rises. Pages are found in a position map that callers fill through setViewForPosition.
 */
package com.cylevia.telegramstickers.lib;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;

/**
 * ViewPager that animates its pages while they scroll. With the Stack effect the outgoing page slides away on
 * top, while the incoming page waits under it in place and grows to full size.
 */
public class JazzyViewPager extends ViewPager {

    public enum TransitionEffect {
        Stack
    }

    private static final float SCALE_MIN = 0.5f;

    private final HashMap<Integer, View> pages = new HashMap<Integer, View>();

    private TransitionEffect effect;

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTransitionEffect(TransitionEffect effect) {
        this.effect = effect;
    }

    public void setViewForPosition(View view, int position) {
        pages.put(position, view);
    }

    public View getViewForPosition(int position) {
        return pages.get(position);
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        // With no effect set (null) the pages are left as they are and only the base scrolling
        // runs.
        if (effect == TransitionEffect.Stack) {
            View left = getViewForPosition(position);
            View right = getViewForPosition(position + 1);
            if (left != null) {
                left.setTranslationX(0);
                left.setScaleX(1);
                left.setScaleY(1);
                left.setTranslationZ(1);
            }
            if (right != null) {
                // offset runs from 0 to 1, so the scale is 0.5 at offset 0, 0.75 at 0.5 and 1.0 at
                // 1.
                float scale = SCALE_MIN + (1 - SCALE_MIN) * offset;
                // This cancels the right page's normal slide, which puts it at the pager's left
                // edge under the outgoing page; e.g. width 1000, margin 0, offsetPixels 250 gives
                // -750.
                right.setTranslationX(offsetPixels - getWidth() - getPageMargin());
                right.setScaleX(scale);
                right.setScaleY(scale);
                right.setTranslationZ(0);
            }
        }
        super.onPageScrolled(position, offset, offsetPixels);
    }
}
