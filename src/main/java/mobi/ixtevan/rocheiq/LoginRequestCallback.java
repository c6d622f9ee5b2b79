package mobi.ixtevan.rocheiq;

import com.fendatra.base.ResponseCallback;

import mobi.ixtevan.rocheiq.response.LoginResponse;
import mobi.ixtevan.rocheiq.base.RequestListener;

import org.apache.http.client.ResponseHandler;

/**
 * Callback for the login request.
 */
class LoginRequestCallback extends RequestListener{
	/**
	 * Login activity container.
	 */
	final LoginActivity activity;
	public LoginRequestCallback(LoginActivity activity) {
		super(activity, false);
		this.activity = activity;
	}

	@Override
	public void onResponse(ResponseCallback<String> request,
			 ResponseHandler<String> responseHandler) {
		
		// The result is ignored if the activity is finishing. The result must be a LoginResponse,
		// or the cast throws.
		if(!activity.isFinishing())
		{
			//Hide the activity progress
			activity.hideProgress();

			//Get login response object.
			final LoginResponse response = (LoginResponse) responseHandler;

			//Run the dialog task.
			activity.postToUi( new LoginResultDialog( LoginRequestCallback.this, response));
		}
	}

}
