/*
 * Walks a view tree depth first and gives every TextView the typeface that the FontProvider
 * returns for it. A null typeface leaves that view's current typeface unchanged.
 */
package com.fendatra.util.font;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class FontApplier {

    /**
     * Recursively applies the provider's typeface to all text views in the hierarchy.
     *
     * @param view
     * @param fontProvider
     */
    public static void applyFont(View view, FontProvider fontProvider) {
        applyFontToView(view, fontProvider);
    }

    /**
     * A null view is ignored. ViewGroups are recursed into, and only TextView leaves are changed.
     */
    private static void applyFontToView(View view, FontProvider fontProvider) {
        if (view == null) {
            return;
        } else if (view instanceof ViewGroup) {
            applyFontToGroup((ViewGroup)view, fontProvider);
        } else if( view != null && view instanceof TextView ) {
            // The typeface is requested for each view separately, so a provider can choose a
            // different one per view.
            Typeface typeface = fontProvider.getTypeface(view);
            TextView textView = (TextView) view;
            if(typeface != null ) {
                textView.setTypeface(typeface);
            }
        }
    }

    /**
     * Child groups recurse directly; every other child, null included, goes through
     * applyFontToView.
     */
    private static void applyFontToGroup(ViewGroup view, FontProvider fontProvider) {
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            if (child instanceof ViewGroup) {
                applyFontToGroup((ViewGroup)child, fontProvider);
            } else {
                applyFontToView(child, fontProvider);
            }
        }
    }

}
