/*
 * Process-wide singleton holding the logged-in user name and session token, saved through
 * FileCache under the key "session". getInstance must run first, because it sets the application
 * context that save uses; getCurrent returns null until then.
 */
package mobi.ixtevan.rocheiq;

import android.content.Context;

import java.io.Serializable;

import org.apache.http.message.BasicNameValuePair;

import mobi.ixtevan.rocheiq.server.ApiRequest;
import mobi.ixtevan.rocheiq.utils.FileCache;

public class UserSession implements Serializable {
	
	private String userName;
	private String sessionToken;
	
	private static UserSession instance;
	private static Context appContext;
	
	private UserSession() {		
	}
	
	public boolean save() {
		return FileCache.save(appContext, "session", this);
	}
	
	/**
	 * Starts the session that a login returned, so later requests carry its token, and saves it.
	 */
	public boolean startSession(String userName, String sessionToken) {
		this.userName = userName;
		this.sessionToken = sessionToken;
		return save();
	}

	public boolean clearSession() {
		userName = null;
		sessionToken = null;		
		return save();
	}
	
	public void addSessionParam(ApiRequest apiRequest) {
		if (sessionToken != null) {
			apiRequest.addParam(new BasicNameValuePair("session", sessionToken));
		}
	}
	
	public static UserSession getInstance(Context context) {
		if (instance == null) {
			// Keeps the application context, not the caller's, so the static field does not hold a
			// short-lived activity.
			appContext = context.getApplicationContext();
			instance = (UserSession) FileCache.load(appContext, "session");			
		}
		
		// Also covers an absent or failed cached load, giving an empty session with no token.
		if(instance == null) {
			instance = new UserSession();
		}
		
		return instance;
	}
	
	public static UserSession getCurrent() {
		return instance;
	}
}
