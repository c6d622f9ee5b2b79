package mobi.ixtevan.rocheiq.base;

import org.apache.http.client.ResponseHandler;

class RetryRequestRunnable implements Runnable {

	final RequestListener listener;
	private final ResponseHandler handler;

	RetryRequestRunnable(RequestListener listener, ResponseHandler handler) {
		this.listener = listener;
		this.handler = handler;
	}

	@Override
	public void run() {
		listener.onSuccess(handler);
	}

}
