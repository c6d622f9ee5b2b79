package mobi.ixtevan.rocheiq;

import android.app.AlertDialog;
import android.widget.Toast;

import mobi.ixtevan.rocheiq.response.LoginResponse;

/**
 * A successful login shows the disclaimer. Nothing is stored until the user agrees in
 * AgreeClickListener. A failed login only shows a toast.
 */
class LoginResultDialog implements Runnable{

	/**
	 * Login request response.
	 */
	private final LoginResponse response;
	/**
	 * Login request callback.
	 */
	final LoginRequestCallback loginCallback;

	 LoginResultDialog(LoginRequestCallback callback, final LoginResponse response) {
		this.loginCallback = callback;
		this.response = response;
	}

	 @Override
	public void run() {
		//Create a new alert dialog builder.
		final AlertDialog.Builder builder = new AlertDialog.Builder(loginCallback.activity.context);

		//Set negative button.
		builder.setNegativeButton( "Cancel", new CancelClickListener( this));

		//Set positive button.
		builder.setPositiveButton( "I Agree", new AgreeClickListener( this, response));

		//Set message.
		builder.setMessage(R.string.disclaimer );
		//Show the disclaimer on success, otherwise an error toast.
		if (response.isLoggedIn())
		{
			// The dialog is shown only for a logged-in response, though the builder is set up for
			// both outcomes.
			builder.show();
		}
		else
		{
			Toast.makeText(loginCallback.activity.getApplicationContext(),
					   "Error during login",
					   Toast.LENGTH_SHORT).show();			
		}
	}
}
