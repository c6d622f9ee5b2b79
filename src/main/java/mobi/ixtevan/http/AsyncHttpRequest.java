/*
 * Request front end: it stores the listener, builds an HttpExecutor with matching logging, and
 * runs a RequestTask that fills this object's result fields and then calls notifyFinished.
 */
package mobi.ixtevan.http;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class AsyncHttpRequest extends AsyncRequest {

	Boolean logging = true;

	public void disableLogging() {
		logging = false;
	}

	public void execute(String url,
			ArrayList<NameValuePair> headers,
			ArrayList<NameValuePair> urlParameters, final ResponseListener listener) {

		this.listener = listener;

		HttpExecutor requester = new HttpExecutor();
		
		if(!logging)
			requester.disableLogging();

		RequestTask requestTask = new RequestTask(this, requester, url, headers, urlParameters);
		// run is called directly, so the request and every callback complete on the calling thread
		// before execute returns.
		requestTask.run();
	}

}
