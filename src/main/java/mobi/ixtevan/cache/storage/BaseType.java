/*
 * Chooses whether FileCache trims itself by total size or by entry age.
 */
package mobi.ixtevan.cache.storage;

public enum BaseType {
    SizeBase, TimeBase
}
