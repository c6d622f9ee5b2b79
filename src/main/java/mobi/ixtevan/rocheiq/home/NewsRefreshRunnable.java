/*
 * Posted to the main thread after a network response to redraw the news list from the fresh items.
 */
package mobi.ixtevan.rocheiq.home;

class NewsRefreshRunnable implements Runnable {

	final NewsFetchHandler handler;

	NewsRefreshRunnable(NewsFetchHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.fragment.populateNews();
	}
}
