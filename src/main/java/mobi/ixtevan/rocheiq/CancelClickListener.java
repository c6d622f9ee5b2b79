package mobi.ixtevan.rocheiq;

import android.content.DialogInterface;

/**
 * Click listener for alertDialog.
 */
class CancelClickListener implements DialogInterface.OnClickListener{

	/**
	 * Declining closes the login screen. Nothing from the response is saved.
	 */
	final LoginResultDialog dialogTask;

	 CancelClickListener(LoginResultDialog callback){
		this.dialogTask = callback;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {

		//Finish activity if user disagrees.
		dialogTask.loginCallback.activity.finish();
	}	
}
