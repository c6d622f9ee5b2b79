/*
 * Runnable that launches a prepared intent from the splash activity and then finishes that
 * activity, removing it from the back stack.
 */
package mobi.ixtevan.rocheiq;

import android.content.Intent;

class StartIntentRunnable implements Runnable {

	private final Intent intent;
	final SplashActivity activity;

	StartIntentRunnable(SplashActivity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	public void run() {

		activity.startActivity(intent);
		activity.finish();
	}
}
