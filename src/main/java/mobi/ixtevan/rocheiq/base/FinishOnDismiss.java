/*
 * Dismiss listener that finishes the RequestListener's activity when a server-error dialog closes,
 * if finishOnFailure was requested.
 */
package mobi.ixtevan.rocheiq.base;

import android.content.DialogInterface;

class FinishOnDismiss implements DialogInterface.OnDismissListener {
	final RequestListener listener;

	FinishOnDismiss(RequestListener listener) {
		this.listener = listener;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		listener.activity.finish();
	}
}
