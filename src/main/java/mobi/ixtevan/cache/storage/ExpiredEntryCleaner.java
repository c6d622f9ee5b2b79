/*
 * Runs one age-based cleanup pass on a FileCache between acquire and release. It deletes expired
 * files and saves the shortened index.
 */
package mobi.ixtevan.cache.storage;

import java.io.File;

class ExpiredEntryCleaner implements Runnable {
	final FileCache cache;

	ExpiredEntryCleaner(FileCache cache) {
		this.cache = cache; 
	}

	@Override
	public void run() {
		cache.acquire();
		cache.loadEntries();
		int i = -1;
		// Stops at the first entry whose age in cache.ageUnit reaches ageLimit; if no entry does,
		// i ends at the list size.
		for (i = 0; i < this.cache.entries.size(); i++) {
			if ((cache.ageUnit == AgeUnit.Days && cache.entries.get(i)
					.isOlderThanDays(cache.ageLimit))
					|| (cache.ageUnit == AgeUnit.Hours && cache.entries.get(i)
							.isOlderThanHours(cache.ageLimit))
					|| (cache.ageUnit == AgeUnit.Minutes && cache.entries.get(
							i).isOlderThanMinutes(cache.ageLimit))
					|| (cache.ageUnit == AgeUnit.Seconds && cache.entries.get(i)
							.isOlderThanSeconds(cache.ageLimit))) {
				break;
			}
		}

		if (i != -1) {
			// Removes index i and every entry after it, working from the end so lower indices stay
			// valid. With five entries and i at 2, indices 4, 3 and 2 go; with i equal to the
			// size, nothing goes.
			for (int z = cache.entries.size() - 1; z >= i; z--) {
				File file = new File(cache.cacheDir + "/"
						+ cache.entries.get(z).fileName);
				try {
					if (file.exists()) {
						file.delete();
					}
					Logger.debug("Deleting outdated file :  ", file.getAbsolutePath());
					cache.entries.remove(z);

				} catch (Exception e) {
					Logger.error("File Cacher", "Problem Deleting Files");
				}
			}
		}
		cache.saveEntries();
		cache.release();
		cache.logFiles();
	}
}
