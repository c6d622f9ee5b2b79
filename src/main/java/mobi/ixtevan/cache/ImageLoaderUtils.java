/*
 * Declares an empty final class with no members.
 */
package mobi.ixtevan.cache;

public final class ImageLoaderUtils {
}
