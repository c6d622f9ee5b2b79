/*
 * Posted to the main thread to show cached push messages before the network response arrives.
 */
package mobi.ixtevan.rocheiq.home;

class CachedPushRunnable implements Runnable {
	final PushFetchHandler handler;
	
	CachedPushRunnable(PushFetchHandler handler){
		this.handler = handler;
	}
	
	@Override
	public void run() {
		handler.fragment.refreshAdapter();
	}
}
