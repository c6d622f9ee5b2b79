/*
 * Result holder for one request. The task stores the body, status and reason phrase, setStatusCode
 * decides success, and notifyFinished reports the result to the listener.
 */
package mobi.ixtevan.http;

import org.apache.http.HttpStatus;

public class AsyncRequest {

	public ResponseListener listener;

	private Boolean success = false;

	private String body = "";

	private int statusCode = 0;

	private String responseText = "";

	/**
	 * listener must be set before this runs. onFinished always comes first, followed by exactly
	 * one of onSuccess or onError.
	 */
	public void notifyFinished() {

		listener.onFinished();

		if(success)
			listener.onSuccess(body, statusCode, responseText);
		else 
			listener.onError(statusCode, responseText);

	}

	public String getBody() {
		return body;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getResponseText() {
		return responseText;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
		// Only 200 counts as success; for example, 201 or 304 goes to onError.
		if(statusCode == HttpStatus.SC_OK)
			success = true;
		else
			success = false;
	}

	public void setResponseText(String responseText) {
		this.responseText = responseText;
	}

}
