/*
 * Reads and writes strings in one app-private SharedPreferences file. The file is opened by its
 * fixed name on each call, so every instance shares the same values.
 */
package mobi.ixtevan.cache.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the cache's saved values in the app's private preferences.
 */
public class CacheStore {

	private static final String PREFS_NAME = "mobi.ixtevan.cache";

	public String getString(Context context, String key, String defaultValue) {
		return prefs(context).getString(key, defaultValue);
	}

	public boolean putString(Context context, String key, String value) {
		// commit writes synchronously and returns whether the write succeeded.
		return prefs(context).edit().putString(key, value).commit();
	}

	private SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
}
