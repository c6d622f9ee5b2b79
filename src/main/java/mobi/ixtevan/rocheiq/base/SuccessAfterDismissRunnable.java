/*
 * When run, reports success with the stored handler to the listener held by its SuccessOnDismiss
 * owner.
 */
package mobi.ixtevan.rocheiq.base;

import org.apache.http.client.ResponseHandler;

class SuccessAfterDismissRunnable implements Runnable {
	final SuccessOnDismiss owner;
	private final ResponseHandler handler;

	SuccessAfterDismissRunnable(SuccessOnDismiss owner, ResponseHandler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public void run() {
		owner.listener.onSuccess(handler);
	}
}
