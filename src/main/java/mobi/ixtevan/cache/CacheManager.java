/*
 * Configures a FileCache from the context's cache directory and from the CacheConfig settings. The
 * setters record values in config and mark it enabled. init then finds the directory, applies the
 * config, and falls back to a size-based 1 MB limit when no setter has run. It starts cleanup only
 * when useLimit is true. init can be called again after each setter to reapply the latest values.
 */
package mobi.ixtevan.cache;

import android.content.Context;

import java.io.File;
import java.util.HashMap;

import mobi.ixtevan.cache.storage.BaseType;
import mobi.ixtevan.cache.storage.BusyState;
import mobi.ixtevan.cache.storage.CacheConfig;
import mobi.ixtevan.cache.storage.FileCache;
import mobi.ixtevan.cache.storage.Logger;
import mobi.ixtevan.cache.storage.SizeUnit;
import mobi.ixtevan.cache2.TaskQueue;

/**
 * Sets Cache system
 */
public class CacheManager {
	Boolean useLimit = false;
	private final FileCache storage = new FileCache();
	Boolean ready = false;
	private File cacheDir;
	Boolean initialized = false;
	HashMap<String, TaskQueue> namedCaches = new HashMap<String, TaskQueue>();
	BusyState busyState = new BusyState();
	int count = 0;
	CacheConfig config = new CacheConfig();
	String storageKey = "X_FOO_0aa2kds9BBn1";

	public void init(Context context) {
		// The directory is looked up and created only while initialized is false, but the storage
		// settings below run on every call.
		if (!this.initialized) {
			cacheDir = context.getCacheDir();
			Logger.debug("Cache Dir", cacheDir.getAbsolutePath());
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}

		}

		storage.setContext(context);
		storage.setCacheDir(this.cacheDir.getAbsolutePath());
		// A non-empty config.cacheDir replaces the directory set just above, but only when config
		// is enabled.
		applyConfig(context);

		if (!config.enabled){
			storage.setBaseType(BaseType.SizeBase);
			storage.setSizeUnit(SizeUnit.MegaBytes);
			storage.setLimit(1);
		}

		if (this.useLimit) {
			storage.start(busyState);
		}
	}

	private void applyConfig(Context context) {
		storage.setContext(context);
		config.applyTo(storage);
	}

	public void setBaseType(BaseType type) {
		config.setBaseType(type);
		config.enabled = true;
	}

	public void setLimit(int limit) {
		config.setLimit(limit);
		config.enabled = true;
	}

	public void setSizeUnit(SizeUnit sizeUnit) {
		config.setSizeUnit(sizeUnit);
		config.enabled = true;
	}
}
