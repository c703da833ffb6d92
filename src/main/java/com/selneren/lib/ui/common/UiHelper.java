/*
 * Static helpers that apply one setting to each of any number of views; an empty list does
 * nothing.
 */
package com.selneren.lib.ui.common;

import android.view.View;
import android.widget.TextView;

/**
 * Shows, hides and colours several views at once.
 */
public class UiHelper {

    private UiHelper() {
    }

    public static void show(View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * GONE rather than INVISIBLE, so hidden views take no layout space.
     */
    public static void hide(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    public static void setTextColors(int color, TextView... views) {
        for (TextView view : views) {
            view.setTextColor(color);
        }
    }

    /**
     * Takes a drawable or colour resource id, unlike setTextColors, which takes a resolved colour
     * value.
     */
    public static void highlightBackground(int colorResource, View... views) {
        for (View view : views) {
            view.setBackgroundResource(colorResource);
        }
    }

    /**
     * A null background removes any highlight set by highlightBackground.
     */
    public static void clearBackground(View... views) {
        for (View view : views) {
            view.setBackground(null);
        }
    }

    public static void setClickListenerOnMultipleViews(View.OnClickListener listener, View... views) {
        for (View view : views) {
            view.setOnClickListener(listener);
        }
    }
}
