/*
 * Runnable that finishes the RequestListener's activity. It is posted when a server error that
 * shows no message must close the screen.
 */
package mobi.ixtevan.rocheiq.base;

class FinishRunnable implements Runnable {
	final RequestListener listener;

	FinishRunnable(RequestListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.finish();
	}
}
