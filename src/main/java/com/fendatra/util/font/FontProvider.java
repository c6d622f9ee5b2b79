/*
 * Gives the typeface for a view; null means leave it unchanged.
 */
package com.fendatra.util.font;

import android.graphics.Typeface;
import android.view.View;

public interface FontProvider {
    Typeface getTypeface(View view);
}
