/*
 * Keeps a JSON index of cached files in a CacheStore and trims the cache directory by size or by
 * age. start picks a cleaner from baseType and enqueues it on taskQueue. Each cleaner brackets its
 * work with acquire and release, loads the index lazily, deletes files and saves the index back.
 * pendingCount and busyState record whether a cleaner is between acquire and release.
 */
package mobi.ixtevan.cache.storage;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mobi.ixtevan.cache.store.CacheStore;
import mobi.ixtevan.cache2.TaskQueue;

public class FileCache {
	public int pendingCount = 0;
	public Context context;
	BusyState busyState;
	/**
	 * Both limits start at 0. setLimit writes the same value to both, and baseType decides which
	 * one a cleaner reads.
	 */
	public int sizeLimit, ageLimit = 0;
	BaseType baseType = BaseType.TimeBase;
	public String cacheDir = "";
	SizeUnit sizeUnit = SizeUnit.MegaBytes;
	AgeUnit ageUnit = AgeUnit.Days;
	public List<CacheEntry> entries = null;
	/**
	 * Key under which the serialized entry list is read from and written to CacheStore.
	 */
	String cacheKey = "1_FOO_bb963PP0a11";
	TaskQueue taskQueue = new TaskQueue();

	public Boolean isIdle() {
		return pendingCount == 0;
	}

	/**
	 * This is the only place busyState is set, so acquire and release need start to have run
	 * first. A cleaner is enqueued only when pendingCount is 0.
	 */
	public void start(BusyState busyState) {
		this.busyState = busyState;
		busyState.markBusy();
		
		if (this.baseType == BaseType.SizeBase) {
			if (isIdle()) {
				this.scheduleSizeCleanup();
			}
		}

		if (this.baseType == BaseType.TimeBase) {
			if (isIdle()) {
				this.scheduleAgeCleanup();
			}
		}
	}

	public void scheduleAgeCleanup() {
		logFiles();
		taskQueue.enqueue(new ExpiredEntryCleaner(this));
	}

	public void scheduleSizeCleanup() {
		taskQueue.enqueue(new SizeLimitCleaner(this));
	}

	public String serialize() {
		Gson gson = new Gson();
		return gson.toJson(entries);
	}

	public long getCacheSize() {
		File storage = new File(cacheDir);

		long result = 0;
		if (storage.exists()) {
			// Sums the lengths of the directory's direct children only; a missing directory gives
			// 0.
			File[] files = storage.listFiles();
			for (File f : files) {
				result += f.length();
			}
			return result;
		}
		return result;
	}

	public void parseEntries(String serialized) {
		entries = Collections
				.synchronizedList(new ArrayList<CacheEntry>());
		Gson gson = new Gson();
		Type listType = new EntryListType(this).getType();
		List<CacheEntry> lists = gson.fromJson(serialized, listType);
		for (CacheEntry entry : lists) {
			entries.add(entry);
		}
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void loadEntries() {
		// The index is read from CacheStore only once, and later calls keep the in-memory list. An
		// empty stored string gives an empty list.
		if (entries == null) {
			String serialized = new CacheStore().getString(context, cacheKey,
					"");
			if (serialized.equals("")) {
				entries = Collections
						.synchronizedList(new ArrayList<CacheEntry>());
			} else {
				parseEntries(serialized);
			}
		}

		Logger.debug("File Cache ", describe("Loading ... "));
	}

	public void release() {
		pendingCount--;
		busyState.markIdle();
	}

	public void acquire() {
		pendingCount++;
		busyState.markBusy();
	}

	public String describe(String label) {
		String result = "";
		result += "< " + label + " > LOG CACHE (COUNT " + entries.size()
				+ " ) \n";
		for (int i = 0; i < entries.size(); i++) {
			result += entries.get(i).describe() + "\n";
		}
		return result;
	}

	public void logFiles() {
		String result = "";
		File storage = new File(cacheDir);
		// A directory that is unset or not made yet lists no files.
		File[] files = storage.isDirectory() ? storage.listFiles() : new File[0];
		for (File i : files) {
			result += i.getName() + "\n";
		}

		Logger.debug("CacheDebug", "File Content of " + files.length); 
		Logger.debug("CacheDebug", result);

	}

	public void saveEntries() {
		new CacheStore().putString(context, cacheKey,
				serialize());
	}

	public void setLimit(int limit) {
		ageLimit = limit;
		sizeLimit = limit;
	}

	public void setBaseType(BaseType baseType) {
		this.baseType = baseType;
	}

	public void setCacheDir(String cacheDir) {
		this.cacheDir = cacheDir;
	}

	public void setSizeUnit(SizeUnit sizeUnit) {
		this.sizeUnit = sizeUnit;
	}

	public void setAgeUnit(AgeUnit ageUnit) {
		this.ageUnit = ageUnit;
	}
}
