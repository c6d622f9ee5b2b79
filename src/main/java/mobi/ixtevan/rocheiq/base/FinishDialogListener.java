/*
 * Dismiss listener that finishes the RequestListener's activity when the connection-error dialog
 * closes, if finishOnFailure was requested.
 */
package mobi.ixtevan.rocheiq.base;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnDismissListener {
	final RequestListener listener;

	FinishDialogListener(RequestListener listener) {
		this.listener = listener;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		listener.activity.finish();
	}
}
