package mobi.ixtevan.cache.storage;

import android.util.Log;

/**
 * Log output of the cache classes, one tag per message.
 */
public class Logger {

	public static void debug(String tag, String message) {
		Log.d(tag, message);
	}

	public static void error(String tag, String message) {
		Log.e(tag, message);
	}

	public static void log(String tag, String message) {
		Log.i(tag, message);
	}
}
