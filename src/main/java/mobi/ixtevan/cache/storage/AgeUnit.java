/*
 * Lists the time units in which ExpiredEntryCleaner measures an entry's age.
 */
package mobi.ixtevan.cache.storage;

public enum AgeUnit {
    Days, Hours, Minutes, Seconds
}
