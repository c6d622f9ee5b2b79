/*
 * Lists the units in which the size limit is compared against the cache directory's total size.
 */
package mobi.ixtevan.cache.storage;

public enum SizeUnit {
    Bytes, GigaBytes, KiloBytes, MegaBytes
}
