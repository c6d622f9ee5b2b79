package mobi.ixtevan.rocheiq.base;

class HideProgressRunnable implements Runnable {
	
	final BaseActivity activity;

	HideProgressRunnable(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if(activity.progressDialog2!=null)
			activity.progressDialog2.dismiss();
	}
}
