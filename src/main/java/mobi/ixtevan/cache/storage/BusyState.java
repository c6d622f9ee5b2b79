/*
 * Holds a busy flag that FileCache sets in start and acquire and clears in release.
 */
package mobi.ixtevan.cache.storage;

public class BusyState {
	Boolean busy = false;

	public void markBusy() {
		busy = true;
	}

	public void markIdle() {
		busy = false;
	}
}
