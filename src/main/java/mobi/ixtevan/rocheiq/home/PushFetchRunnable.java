/*
 * Posted to the main thread after a network response to rebind the push list to the freshly
 * fetched messages.
 */
package mobi.ixtevan.rocheiq.home;

class PushFetchRunnable implements Runnable {
	final PushFetchHandler handler;
	
	PushFetchRunnable(PushFetchHandler handler){
		this.handler = handler;
	}
	
	@Override
	public void run() {
		handler.fragment.refreshAdapter();
	}
}
