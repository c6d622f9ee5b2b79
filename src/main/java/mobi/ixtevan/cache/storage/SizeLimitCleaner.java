/*
 * Runs one size-based cleanup pass on a FileCache. It measures the directory, and if the total
 * exceeds sizeLimit in sizeUnit, it deletes entries from the end of the index until the total
 * fits. It then saves the index, with acquire and release bracketing the pass.
 */
package mobi.ixtevan.cache.storage;

import java.io.File;

class SizeLimitCleaner implements Runnable {
	final FileCache cache;

	SizeLimitCleaner(FileCache cache) {
		this.cache = cache;
	}

	@Override
	public void run() {
		cache.acquire();
		cache.loadEntries();
		long cacheSize = cache.getCacheSize();
		Logger.debug("CacheDebug", "Cache size " + cacheSize + " bytes.");
		// Each clause is true unless its unit is the configured one, so only the configured unit's
		// comparison counts. Sizes are truncated before comparing: 100.9 MB reads as 100, which
		// does not exceed a limit of 100.
		if ((cache.sizeUnit != SizeUnit.Bytes || cacheSize > cache.sizeLimit)
				&& (cache.sizeUnit != SizeUnit.KiloBytes || (cacheSize / 1024) > cache.sizeLimit)
				&& (cache.sizeUnit != SizeUnit.MegaBytes || (cacheSize / 1024) / 1024 > cache.sizeLimit)
				&& (cache.sizeUnit != SizeUnit.GigaBytes || ((cacheSize / 1024) / 1024) / 1024 > cache.sizeLimit)) {

			Logger.debug("CacheDebug", "Needs Clean up");
			// With an empty index the loop below never runs and i stays -1, so nothing is deleted;
			// with one entry i is 0 and that entry goes.
			int i = -1;
			// Subtracts file lengths starting from the last entry. A missing file has length 0.
			// With 30, 20 and 10 MB at the end and 150 MB against a limit of 100, the size drops
			// to 140, then 120, then 90, and those three go. If the first entry is reached, all go.
			for (i = cache.entries.size() - 1; i > 0; i--) {
				File file = new File(cache.cacheDir + "/"
						+ cache.entries.get(i).fileName);
				long size = file.length();
				Logger.debug("CacheDebug ", "CHECKING FILE SIZE " + size); 
				cacheSize = cacheSize - size;
				Logger.debug("CacheDebug/ FileShouldBeDeletedHere",
						"cache size after delete " + cacheSize + " Index " + i);

				if (cache.sizeUnit == SizeUnit.Bytes && cacheSize <= cache.sizeLimit)
					break;
				
				if (cache.sizeUnit == SizeUnit.KiloBytes && (cacheSize / 1024) <= cache.sizeLimit) {
					Logger.debug("CacheDebug/ FileShouldBeDeletedHere",
							"cache size after delete " + cacheSize + " Index " + i);
					break;
				}
					
				if (cache.sizeUnit == SizeUnit.MegaBytes && (cacheSize / 1024) / 1024 <= cache.sizeLimit)
					break;
				
				if (cache.sizeUnit == SizeUnit.GigaBytes && ((cacheSize / 1024) / 1024) / 1024 <= cache.sizeLimit) 
					break;
				
			}
			
			if (i != -1) {
				// Deletes from the end down to i, so removing an index never shifts an entry still
				// waiting to be visited.
				for (int z = cache.entries.size() - 1; z >= i; z--) {
					File file = new File(cache.cacheDir + "/"
							+ cache.entries.get(z).fileName);
					try {
						if (file.exists()) {
							file.delete();
						}
						Logger.debug("Deleting ", file.getAbsolutePath());
						cache.entries.remove(z);

					} catch (Exception e) {
						cache.release();
						Logger.error("File Cacher", "Problem Deleting Files");
					}
				}
			}
			
			cache.saveEntries();
			cache.release();
			cache.logFiles();
		} else {
			cache.release();
		}
	}
}
