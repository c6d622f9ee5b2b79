/*
 * Synchronous HTTP helper built on Apache HttpClient. executeRequest builds a GET or POST with
 * headers and parameters, and execute sends it on a fresh DefaultHttpClient and copies the status
 * code, reason phrase and body into a new AsyncRequest. Only the GET path is exposed, through get.
 * Checked exceptions from the client are rethrown unchecked, so callers such as RequestTask catch
 * them as Exception. Logging of the GET URL can be turned off per instance.
 */
package mobi.ixtevan.http;

import android.util.Log;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpExecutor {

	Boolean logEnabled = true;

	public void disableLogging() {
		logEnabled = false;
	}

	private int port = 8048;

	private AsyncRequest executeRequest(HttpMethod method, String url,
			ArrayList<NameValuePair> headers, ArrayList<NameValuePair> params) {

		try {

			AsyncRequest response = null;

			switch (method) {
			case POST:

				HttpPost postRequest = new HttpPost(url);

				HttpParams httpParameters = new BasicHttpParams();

				// connection timeout value
				HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);

				// socket timeout value
				HttpConnectionParams.setSoTimeout(httpParameters, 25000);

				postRequest.setParams(httpParameters);

				if (headers != null)
					for (NameValuePair h : headers)
						postRequest.addHeader(h.getName(), h.getValue());

				// Parameters go into a UTF-8 form-encoded body; a null or empty list leaves the
				// POST without a body.
				if (params != null && !params.isEmpty()) {
					UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(
							params, HTTP.UTF_8);
					postRequest.setEntity(formEntity);
				}

				response = this.execute(postRequest, url);
				break;
				
			case GET:
				String getUrl = "";
				// Builds the query string, encoding only values with URLEncoder; e.g. [a=1, b=x y]
				// gives "?a=1&b=x+y", and names are appended exactly as given.
				if (params != null && !params.isEmpty()) {

					getUrl = getUrl + "?";
					for (NameValuePair p : params) {

						String paramString = p.getName()
								+ "="
								+ URLEncoder.encode(p.getValue(),
										HTTP.UTF_8);
						// getUrl is just "?" before the first pair, so a length above 1 means a
						// pair was already added and an ampersand is needed.
						if (getUrl.length() > 1)
							getUrl = getUrl + "&" + paramString;
						else
							getUrl = getUrl + paramString;
					}
				}

				// With no params getUrl stays empty, so the URL is used unchanged.
				HttpGet getRequest = new HttpGet(url + getUrl);

				HttpParams getParameters = new BasicHttpParams();

				// connection timeout value
				HttpConnectionParams.setConnectionTimeout(getParameters, 10000);

				// socket timeout value
				HttpConnectionParams.setSoTimeout(getParameters, 25000);

				getRequest.setParams(getParameters);

				if(logEnabled)
					Log.d("FooLib/URL", url + getUrl);

				if (headers != null)
					for (NameValuePair h : headers)
						getRequest.addHeader(h.getName(), h.getValue());

				response = this.execute(getRequest, url);
				break;
			default:
				break;
			}

			return response;

		} catch (Throwable throwable) {
			// T is inferred as RuntimeException, so the original throwable, checked or not,
			// propagates unchanged without a throws clause; the outer throw is never reached
			// because rethrow always throws.
			throw HttpExecutor.<RuntimeException>rethrow(throwable);
		}
	}

	/**
	 * Builds a new client on every call, with a 10 s connect timeout, a 25 s socket timeout and
	 * HTTP/1.1; the request's own parameters repeat the same timeouts.
	 */
	private AsyncRequest execute(HttpUriRequest request, String url)
			throws Exception {

		HttpResponse response;
		AsyncRequest result = new AsyncRequest();

		HttpParams httpParameters = new BasicHttpParams();

		// connection timeout value
		HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);

		// socket timeout value
		HttpConnectionParams.setSoTimeout(httpParameters, 25000);

		httpParameters.setParameter("http.protocol.version", HttpVersion.HTTP_1_1);
		HttpClient httpClient = new DefaultHttpClient(httpParameters);

		try {
			// Every status, not just 200, returns normally here; only transport or protocol
			// failures throw.
			response = httpClient.execute(request);

			result.setStatusCode(response.getStatusLine().getStatusCode());
			result.setResponseText(response.getStatusLine().getReasonPhrase());

			// after-request processing
			HttpEntity entity = response.getEntity();
			// EntityUtils.toString reads the whole body into memory, using the entity's declared
			// charset or ISO-8859-1 when none is declared.
			if (entity != null)
				result.setBody(EntityUtils.toString(entity));

		} catch (Exception exception) {
			throw exception;
		}

		return result;
	}

	/**
	 * The only public entry point; the POST branch is reachable only from inside this class.
	 */
	public AsyncRequest get(String url, ArrayList<NameValuePair> headers,
			ArrayList<NameValuePair> urlParams) {
		return executeRequest(HttpMethod.GET, url, headers, urlParams);
	}

	// Rethrows any throwable to the caller without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased at runtime, so the original throwable is thrown as
		// it is.
		throw (T) thrown;
	}
}
