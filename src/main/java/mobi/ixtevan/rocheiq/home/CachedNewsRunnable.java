/*
 * Posted to the main thread to show the cached news list right after the request starts.
 */
package mobi.ixtevan.rocheiq.home;

class CachedNewsRunnable implements Runnable {

	final NewsFetchHandler handler;

	CachedNewsRunnable(NewsFetchHandler handler){
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.fragment.populateNews();
	}
}
