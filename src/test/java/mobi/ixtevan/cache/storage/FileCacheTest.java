/*
 * Runs FileCache's cleaners against real files and a saved index, then reads the index the cleaner
 * saved. The file helper writes zero-filled files and makes index entries with a chosen
 * last-access time. The clean helper stores those entries as JSON under the cache's key and starts
 * the cache. It then waits for the cleaner to finish and reloads the saved entries into a fresh
 * FileCache.
 */
package mobi.ixtevan.cache.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobi.ixtevan.cache.store.CacheStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileCacheTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final File dir = new File(context.getCacheDir(), "files");
    private final FileCache cache = new FileCache();

    /** Writes a cached file of this many kilobytes, last used this many hours ago, to the index. */
    private CacheEntry file(String name, int kiloBytes, int hoursAgo) throws Exception {
        // A file of kiloBytes times 1024 zero bytes, so 3 gives 3072 bytes.
        Files.write(new File(dir, name).toPath(), new byte[kiloBytes * 1024]);
        CacheEntry entry = new CacheEntry();
        entry.fileName = name;
        // The L suffix makes the product a long; as an int it would overflow once hoursAgo passes
        // 596.
        entry.lastAccessed = System.currentTimeMillis() - hoursAgo * 3600000L;
        return entry;
    }

    /** Saves the index, runs the cleaner that the base type selects, and returns the index it saved. */
    private List<String> clean(BaseType type, CacheEntry... entries) throws Exception {
        new CacheStore().putString(context, cache.cacheKey, new Gson().toJson(Arrays.asList(entries)));
        cache.setContext(context);
        cache.setCacheDir(dir.getAbsolutePath());
        cache.setBaseType(type);
        BusyState state = new BusyState();
        cache.start(state);
        long end = System.currentTimeMillis() + 10000;
        // Polls every 10 ms until both the busy flag and the cache report done, giving up after 10
        // seconds so a hung cleaner fails the test instead of blocking it.
        while ((state.busy || !cache.isIdle()) && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        List<String> names = new ArrayList<String>();
        // A fresh instance reads the index back from the store, so the result is what was saved,
        // not the first cache's in-memory list.
        FileCache saved = new FileCache();
        saved.setContext(context);
        saved.loadEntries();
        for (CacheEntry entry : saved.entries) {
            names.add(entry.fileName);
        }
        return names;
    }

    @Test
    public void theSizeCleanerDropsFilesFromTheEndUntilTheCacheFits() throws Exception {
        dir.mkdirs();
        cache.setSizeUnit(SizeUnit.KiloBytes);
        cache.setLimit(5);
        // With a 5 KB limit and three 3 KB files, "a" alone (3 KB) fits, "a" plus "b" (6 KB) does
        // not, so "b" and "c" go from the index and the disk.
        assertEquals(Arrays.asList("a"), clean(BaseType.SizeBase, file("a", 3, 0), file("b", 3, 0), file("c", 3, 0)));
        assertTrue(new File(dir, "a").exists());
        assertFalse(new File(dir, "b").exists());
        assertFalse(new File(dir, "c").exists());
    }

    @Test
    public void aLimitInBytesIsKeptAsWell() throws Exception {
        dir.mkdirs();
        cache.setSizeUnit(SizeUnit.Bytes);
        cache.setLimit(4 * 1024);
        // 4096 bytes holds one 3072-byte file but not two (6144), so only "a" stays.
        assertEquals(Arrays.asList("a"), clean(BaseType.SizeBase, file("a", 3, 0), file("b", 3, 0)));
    }

    @Test
    public void aCacheWhoseFolderIsNotMadeYetStartsAndStaysEmpty() throws Exception {
        // With no folder and no entries, the cleaner must still finish and save an empty index.
        assertEquals(Arrays.asList(), clean(BaseType.TimeBase));
    }

    @Test
    public void theAgeCleanerDropsTheFilesFromTheFirstExpiredOneOn() throws Exception {
        dir.mkdirs();
        cache.setAgeUnit(AgeUnit.Hours);
        cache.setLimit(1);
        // With a 1 hour limit, "fresh" (0 h) stays, while "old" (2 h) and "older" (3 h) are past
        // the limit and dropped.
        assertEquals(Arrays.asList("fresh"), clean(BaseType.TimeBase, file("fresh", 1, 0), file("old", 1, 2), file("older", 1, 3)));
        assertTrue(new File(dir, "fresh").exists());
        assertFalse(new File(dir, "old").exists());
    }
}
