/*
 * Tests CacheConfig, covering both reading settings back and copying them into a FileCache.
 */
package mobi.ixtevan.cache.storage;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CacheConfigTest {

    @Test
    public void codesGiveBackTheTypeAndUnitThatWereSet() {
        // Each base type and size unit set must come back unchanged, and an age unit code of 4
        // must read as Days.
        CacheConfig config = new CacheConfig();
        for (BaseType type : BaseType.values()) {
            config.setBaseType(type);
            assertEquals(type, config.getBaseType());
        }
        for (SizeUnit unit : SizeUnit.values()) {
            config.setSizeUnit(unit);
            assertEquals(unit, config.getSizeUnit());
        }
        config.ageUnitCode = 4;
        assertEquals(AgeUnit.Days, config.getAgeUnit());
    }

    @Test
    public void onlyAnEnabledConfigReachesTheCache() {
        CacheConfig config = new CacheConfig();
        config.setBaseType(BaseType.SizeBase);
        config.setSizeUnit(SizeUnit.KiloBytes);
        config.setLimit(5);
        FileCache cache = new FileCache();

        // The config is not yet enabled, so the cache must keep its own values: TimeBase and a
        // size limit of 0.
        config.applyTo(cache);
        assertEquals(BaseType.TimeBase, cache.baseType);
        assertEquals(0, cache.sizeLimit);

        config.enabled = true;
        config.applyTo(cache);
        assertEquals(BaseType.SizeBase, cache.baseType);
        assertEquals(SizeUnit.KiloBytes, cache.sizeUnit);
        assertEquals(5, cache.sizeLimit);
        // One limit of 5 reaches both the cache's sizeLimit and its ageLimit.
        assertEquals(5, cache.ageLimit);
    }
}
