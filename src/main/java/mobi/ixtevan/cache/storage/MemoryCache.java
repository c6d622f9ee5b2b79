package mobi.ixtevan.cache.storage;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Simple memory cache implementation
 */
public class MemoryCache {
	/**
	 * The true argument makes the map access-ordered, so iteration starts at the least recently
	 * used entry.
	 */
	private final Map<String, Bitmap> cache = Collections
			.synchronizedMap(new LinkedHashMap<String, Bitmap>(10, 1.5f, true));
	private long maxBytes = 1000000;
	private long currentBytes = 0;

	/**
	 * Create memory cache with default size (JVM DIV 4)
	 */
	public MemoryCache() {
		// Replaces the 1000000 default right away. A 256 MB heap limit gives 64 MB.
		setMaxSize(Runtime.getRuntime().maxMemory() / 4);
	}

	/**
	 * Specifies the maximum memory use (in bytes) for the cache.
	 * 
	 * @param maxSizeBytes
	 *            the max size (in bytes)
	 */
	public void setMaxSize(long maxSizeBytes) {
		maxBytes = maxSizeBytes;
		Log.i("MemoryCache", "MemoryCache will use up to " + maxBytes / 1024.0
				/ 1024.0 + "MB");
	}
}
