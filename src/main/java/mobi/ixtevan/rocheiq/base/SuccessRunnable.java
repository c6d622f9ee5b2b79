/*
 * When run, calls the listener's onSuccess with the stored response handler. The listener gets the
 * handler directly, with no dialog in between.
 */
package mobi.ixtevan.rocheiq.base;

import org.apache.http.client.ResponseHandler;

class SuccessRunnable implements Runnable {

	final RequestListener listener;
	private final ResponseHandler handler;

	SuccessRunnable(RequestListener listener, ResponseHandler handler) {
		this.listener = listener;
		this.handler = handler;
	}

	@Override
	public void run() {
		listener.onSuccess(handler);
	}

}
