/*
 * Runnable that dismisses the activity's loader dialog if one was ever created; hideProgress runs
 * it on the UI thread.
 */
package mobi.ixtevan.rocheiq.base;

class HideProgressRunnable implements Runnable {
	
	final BaseActivity activity;

	HideProgressRunnable(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if(activity.loaderDialog!=null)
			activity.loaderDialog.dismiss();
	}
}
