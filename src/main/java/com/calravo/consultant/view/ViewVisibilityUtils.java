/*
 * Static helpers that set a view's visibility and skip the call for a null view.
 */
package com.calravo.consultant.view;

import android.view.View;

/** Visibility switches that ignore a null view. */
public final class ViewVisibilityUtils {

    public static void setGone(View view, boolean gone) {
        if (view != null) {
            view.setVisibility(gone ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * False gives INVISIBLE, which keeps the view's layout space, unlike setGone's GONE.
     */
    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
