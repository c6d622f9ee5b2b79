package mobi.ixtevan.http;

/**
 * Callbacks for a finished request: onFinished comes first, then onSuccess for status 200 or
 * onError otherwise.
 */
public interface ResponseListener {

	void onFinished();

	void onSuccess(String body, int statusCode, String responseText);

	void onError(int statusCode, String responseText);
}
