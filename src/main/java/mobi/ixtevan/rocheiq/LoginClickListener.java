package mobi.ixtevan.rocheiq;

import android.view.View;

import org.apache.http.NameValuePair;

import mobi.ixtevan.rocheiq.server.ApiRequest;

/**
 * Click listener that sends the login request.
 */
class LoginClickListener implements View.OnClickListener{
	/**
	 * Login activity container.
	 */
	final LoginActivity activity;

	 LoginClickListener(LoginActivity activity){
		this.activity = activity;
	 }
	/**
	 * Empty fields are sent as empty strings, with no local check first. The device UUID goes with
	 * the credentials.
	 */
	@Override
	public void onClick(View v) {

		//Initiate a new ApiRequest to login.
		ApiRequest.loginRequest(activity.context, activity.usernameInput.getText().toString(), activity.passwordInput.getText().toString(), App.getDeviceUuid(activity.context)).setListener(new LoginRequestCallback(activity)).execute(new NameValuePair[0]);
	}
}
