package mobi.ixtevan.rocheiq.base;

import org.apache.http.client.ResponseHandler;

class RetryRunnable implements Runnable {
	final RetryOnDismiss owner;
	private final ResponseHandler handler;

	RetryRunnable(RetryOnDismiss owner, ResponseHandler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public void run() {
		owner.listener.onSuccess(handler);
	}
}
