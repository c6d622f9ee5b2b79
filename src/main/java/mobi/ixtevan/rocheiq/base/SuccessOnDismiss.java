/*
 * When the dialog is dismissed, posts a success report for the stored handler to the UI thread
 * through the listener's activity. Success is reported only after the dialog is gone.
 */
package mobi.ixtevan.rocheiq.base;

import android.content.DialogInterface;

import org.apache.http.client.ResponseHandler;

class SuccessOnDismiss implements DialogInterface.OnDismissListener {
	final RequestListener listener;
	private final ResponseHandler handler;

	SuccessOnDismiss(RequestListener listener, ResponseHandler handler) {
		this.listener = listener;
		this.handler = handler;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		listener.activity.postToUi(new SuccessAfterDismissRunnable(this, handler));
	}
}
