/*
 * Dismiss listener that posts a ResultRunnable to the UI thread, so the activity finishes with
 * result 1111 after the session-ended dialog closes.
 */
package mobi.ixtevan.rocheiq.base;

import android.content.DialogInterface;

class ResultOnDismiss implements DialogInterface.OnDismissListener {
	final RequestListener listener;

	ResultOnDismiss(RequestListener listener) {
		this.listener = listener;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		listener.activity.postToUi(new ResultRunnable(this));
	}
}
