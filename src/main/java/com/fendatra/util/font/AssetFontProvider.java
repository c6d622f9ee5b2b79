package com.fendatra.util.font;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import com.fendatra.app.PreferenceReader;

/**
 * Font provider that supplies a single typeface loaded from the app's assets.
 *
 */
public class AssetFontProvider implements FontProvider {

    /**
     * Built once per process from the first context passed; later contexts are ignored. Not
     * synchronized.
     */
    private static AssetFontProvider instance = null;

    private Typeface typeface;

    public static AssetFontProvider getInstance(Context context) {
        if (instance == null) {
            instance = new AssetFontProvider(context);
        }
        return instance;
    }

    /**
     * When the com.fendatra.font preference is missing or fails to load, typeface stays null and no
     * font is applied.
     */
    private AssetFontProvider(Context context) {
        try {
            String assetFont = PreferenceReader.getString(context, "com.fendatra.font", null);
            if (assetFont != null) {
                typeface = Typeface.createFromAsset(context.getAssets(), assetFont);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Typeface getTypeface(View view) {
        // Every view gets the same typeface.
        return typeface;
    }
}
