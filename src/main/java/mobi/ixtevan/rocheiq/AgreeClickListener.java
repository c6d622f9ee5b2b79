package mobi.ixtevan.rocheiq;

import android.content.DialogInterface;
import android.content.Intent;

import mobi.ixtevan.rocheiq.response.LoginResponse;
import mobi.ixtevan.rocheiq.utils.PrefStore;

/**
 * Saves the session, then opens Main and finishes the login screen, so back does not return to it.
 */
class AgreeClickListener implements DialogInterface.OnClickListener{

	private final LoginResponse response;
	final LoginResultDialog dialogTask;

	 AgreeClickListener(LoginResultDialog callback, final LoginResponse response){
		this.dialogTask = callback;
		this.response = response;
	}

	 /**
	  * The logged-in flag written here is what SplashActivity checks at launch.
	  */
	 @Override
	public void onClick(DialogInterface dialog, int which) {
		//If user clicks I agree then set is logged status to true.
		PrefStore.setLoggedIn(dialogTask.loginCallback.activity.context, true);
		//Set username in preferences
		PrefStore.setUsername(dialogTask.loginCallback.activity.context, response.getUsername());
		//Set session token in preferences
		PrefStore.setSessionToken(dialogTask.loginCallback.activity.context, response.getSessionToken());
		UserSession.getCurrent().startSession(response.getUsername(), response.getSessionToken());
		//Set userId in preference
		PrefStore.setUserId(dialogTask.loginCallback.activity.context, response.getUserId());
		//Switch to main screen.
		Intent intent = new Intent(dialogTask.loginCallback.activity.getBaseContext(), Main.class);
		//Start main activity.
		dialogTask.loginCallback.activity.startActivity(intent);
		//Finish activity.
		dialogTask.loginCallback.activity.finish();
	}	
}
