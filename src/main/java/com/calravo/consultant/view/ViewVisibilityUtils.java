package com.calravo.consultant.view;

import android.view.View;

/**
 * Static helpers that switch a view's visibility; a null view is ignored, so callers may pass
 * views that were never bound.
 */
public final class ViewVisibilityUtils {

    private ViewVisibilityUtils() {
    }

    /**
     * GONE when gone is true, VISIBLE otherwise. A gone view takes no space in its parent.
     */
    public static void setGone(View view, boolean gone) {
        if (view != null) {
            view.setVisibility(gone ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * VISIBLE when visible is true, INVISIBLE otherwise. An invisible view keeps its space, so
     * the layout around it does not move.
     */
    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
