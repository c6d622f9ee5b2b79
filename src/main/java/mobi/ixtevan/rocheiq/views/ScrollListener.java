package mobi.ixtevan.rocheiq.views;

/**
 * Told each time a RocheScrollView scrolls.
 */
public interface ScrollListener {
	void onScrollChanged();
}
