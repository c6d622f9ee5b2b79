/*
 * Runnable that calls finishWithResult on the activity, reached through its owning
 * ResultOnDismiss.
 */
package mobi.ixtevan.rocheiq.base;

class ResultRunnable implements Runnable {

	final ResultOnDismiss owner;

	ResultRunnable(ResultOnDismiss owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.listener.activity.finishWithResult();
	}

}
