/*
 * Reads a login reply object. The "login" flag is required, and when it is true the session token,
 * user id and username are required too. A missing key or a wrong type throws, and sneakyThrow
 * rethrows it unchecked, so a caller sees the original exception and not a wrapper.
 */
package mobi.ixtevan.rocheiq.response;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class LoginResponse extends BaseResponse {
	private boolean loggedIn;
	private String sessionToken;
	private String userId;
	private String username;
	private Context context;

	public LoginResponse(Context c) {
		super(c);
		context = c;
	}

	@Override
	public final void parse(String json) {
		try {
			JSONObject response = new JSONObject(json);
			
			loggedIn = response.getBoolean("login");
			// When the flag is false, the three strings are not assigned, so on a fresh instance
			// they stay null.
			if(loggedIn) {
				sessionToken = response.getString("sessiontoken");
				userId = response.getString("userid");
				username = response.getString("username");
			}

			Log.v("Alex", "Retreived login info: " + userId + ": : " + username);

			
		} catch (Exception e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * @return the loggedIn
	 */
	public boolean isLoggedIn() {
		return loggedIn;
	}

	/**
	 * @return the sessionToken
	 */
	public String getSessionToken() {
		return sessionToken;
	}

	/**
	 * @return the userId
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * @return the username
	 */
	public String getUsername() {
		return username;
	}

	// Rethrows a checked exception without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
