/*
 * Looks up typed values in the application's manifest meta-data Bundle. The Bundle is fetched
 * again through the PackageManager on every call. If the package cannot be found or it has no
 * meta-data, the caller's default is returned.
 */
package com.fendatra.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the com.fendatra.* settings from the application's manifest meta-data; a missing key or
 * meta-data block gives the default.
 */
public class PreferenceReader {

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        Bundle metaData = getMetaData(context);
        // A key that is present but holds a value of another type also gives the default through
        // Bundle.getBoolean.
        return metaData == null ? defaultValue : metaData.getBoolean(key, defaultValue);
    }

    public static String getString(Context context, String key, String defaultValue) {
        Bundle metaData = getMetaData(context);
        return metaData == null ? defaultValue : metaData.getString(key, defaultValue);
    }

    private static Bundle getMetaData(Context context) {
        try {
            // GET_META_DATA is needed here, because without it the returned ApplicationInfo leaves
            // metaData null.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package cannot be found under its own name, it is treated as having no
            // meta-data.
            return null;
        }
    }
}
