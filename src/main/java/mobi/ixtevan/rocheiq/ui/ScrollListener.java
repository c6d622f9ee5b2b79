/*
 * Receives every scroll change from FendatraHorizontalScrollView with the new and old offsets.
 */
package mobi.ixtevan.rocheiq.ui;

public interface ScrollListener {
	public void onScrolled(int l, int t, int oldl, int oldt);
}
