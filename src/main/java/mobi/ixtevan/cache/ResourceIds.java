/*
 * Holds fixed integer resource ids as constants; placeholder is assigned in a static initializer.
 */
package mobi.ixtevan.cache;

public final class ResourceIds {
	public static final int ic_launcher = 2130837558;
	public static final int placeholder;

	static {
		placeholder = 2130837621;
	}
}
