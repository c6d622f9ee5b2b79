/*
 * Subclasses TypeToken so that Gson can recover the generic list type, ArrayList of CacheEntry,
 * when it parses the stored index.
 */
package mobi.ixtevan.cache.storage;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class EntryListType extends TypeToken<ArrayList<CacheEntry>> {
    final FileCache cache;

    EntryListType(FileCache cache) {
        this.cache = cache;
    }
}
