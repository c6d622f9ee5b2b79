/*
 * Builds configured HTTP requests for each server call. A static factory per endpoint picks the
 * URL, the response parser and the parameters. The private constructor sets up an HTTP client with
 * timeouts, a keystore chosen by URL, and an https socket factory. The first factory call stores
 * the application context, which the constructor needs for the common parameters. Public keys
 * loaded once in the static block decide between a pinned and an unpinned TLS socket factory.
 * execute adds the current session's parameters before handing off to the base class.
 */
package mobi.ixtevan.rocheiq.server;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import com.fendatra.base.app.AppBase;

import java.io.InputStream;
import java.security.KeyStore;
import java.util.ArrayList;

import mobi.ixtevan.rocheiq.App;
import mobi.ixtevan.rocheiq.R;
import mobi.ixtevan.rocheiq.model.Medicine;
import mobi.ixtevan.rocheiq.response.NewsListResponse;
import mobi.ixtevan.rocheiq.response.BaseResponse;
import mobi.ixtevan.rocheiq.response.EntryListResponse;
import mobi.ixtevan.rocheiq.response.LoginResponse;
import mobi.ixtevan.rocheiq.response.MedicinesResponse;
import mobi.ixtevan.rocheiq.response.VersionInfo;
import mobi.ixtevan.rocheiq.utils.PinnedSocketFactory;
import mobi.ixtevan.rocheiq.utils.PrefStore;
import mobi.ixtevan.rocheiq.utils.TlsSocketFactory;
import mobi.ixtevan.rocheiq.UserSession;

import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ResponseHandler;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

public class ApiRequest extends AppBase {

	/**
	 * An empty or null list makes https fall back to the unpinned TlsSocketFactory.
	 */
	private static ArrayList<String> publicKeys;
	/**
	 * Set by the first factory call and kept from then on.
	 */
	private static Context appContext;
	
	static{
		// Runs once when the class is first used, so the key list is ready before any constructor
		// runs.
		setPublicKeys(new PublicKeyList());
	}
	
	private static void setPublicKeys(ArrayList<String> publicKeys) {
		ApiRequest.publicKeys = publicKeys;
	}

	private ApiRequest(String url, ResponseHandler<String> handler, int method, boolean append) {
		setUrl(url);
		setResponseHandler(handler);
		setMethod(method);

		try {
			BasicHttpParams params = new BasicHttpParams();
			// Allows 5 s to connect and 25 s of socket silence before a read times out.
			HttpConnectionParams.setConnectionTimeout(params, 5000);
			HttpConnectionParams.setSoTimeout(params, 25000);		
			
			char[] pass = "KEYSTORE_PASSWORD".toCharArray();

			Resources res = App.appContext.getResources();
			InputStream keyStore = res.openRawResource(R.raw.irochkeystore);
			InputStream pushKeyStore = res.openRawResource(R.raw.foopushkeystore);
			// BKS is the Bouncy Castle keystore format available on Android.
			KeyStore trusted = KeyStore.getInstance("BKS");
			
			// Push-service URLs load their own keystore, and every other URL loads the API one.
			// With ihealth.server set, pushUrl no longer starts with this prefix, so the API
			// keystore is used for push as well.
			if(url.startsWith("https://push.service.example/push")) 
				trusted.load(pushKeyStore, pass);
			else
				trusted.load(keyStore, pass);
			

			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

			SchemeRegistry schemeRegistry = new SchemeRegistry();
			
			schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			
			// With no keys, https gets the plain TLS factory; otherwise PinnedSocketFactory
			// receives the key list.
			if (publicKeys == null || publicKeys.isEmpty())
			    schemeRegistry.register(new Scheme("https", new TlsSocketFactory(), 443));
			else
			   schemeRegistry.register(new Scheme("https", new PinnedSocketFactory(publicKeys),443));
			

			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

			// A thread-safe connection pool lets one client serve requests issued from several
			// threads.
			ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);
			httpClient = new DefaultHttpClient(cm, params);
		} catch (Exception e) {
			e.printStackTrace();
			// Any setup failure, such as a keystore that can't be read or opened with the
			// password, falls back to a default client without these timeouts, keystore or socket
			// factories.
			httpClient = new DefaultHttpClient();
		}
		setHttpClient(httpClient);
		// commonParams reads appContext, which each factory sets through initContext before
		// constructing.
		setCommonParams(ApiUrls.commonParams(appContext));
	}

	private static ApiRequest createGetRequest(String url, ResponseHandler<String> handler, boolean append) {
		// Method code 1 is used for GET requests here, and 2 for POST below.
		return new ApiRequest(url, handler, 1, append);
	}

	private static ApiRequest createPostRequest(String url, ResponseHandler<String> handler, boolean append) {
		return new ApiRequest(url, handler, 2, append);
	}
	
	/**
	 * Static and shared by all instances; each constructor overwrites it before handing it to
	 * setHttpClient.
	 */
	private static AbstractHttpClient httpClient;
	
	/**
	 * Only the first context given is kept, and its application context is stored rather than the
	 * activity itself.
	 */
	private static void initContext(Context context){
		if(appContext == null)
			appContext = context.getApplicationContext();
	}

	public static ApiRequest versionRequest(Context context) {
		initContext(context);
		return createGetRequest(ApiUrls.versionUrl(), new VersionInfo(context), false);
	}

	public static ApiRequest fullMedicinesRequest(Context context) {
		initContext(context);
		return createGetRequest(ApiUrls.fullMedicinesUrl(), new MedicinesResponse(context), false);
	}
	
	public static ApiRequest eventsRequest(Context context) {
		initContext(context);
		ApiRequest request = createGetRequest(ApiUrls.eventsUrl(), new NewsListResponse(context), false);
		// userid comes from PrefStore; the events, push news, contact and push registration
		// requests all send it.
		request.addParam(new BasicNameValuePair("userid", PrefStore.getUserId(context)));
		return request;
	}

	public static ApiRequest pushNewsRequest(Context context) {
		initContext(context);
		ApiRequest request = createGetRequest(ApiUrls.pushNewsUrl(), new EntryListResponse(context), false);

		request.addParam(new BasicNameValuePair("userid", PrefStore.getUserId(context)));
		return request;
	}

	public static ApiRequest medicineContactRequest(Context context, Medicine medicine) {
		initContext(context);
		ApiRequest request = createGetRequest(ApiUrls.contactUrl(), new BaseResponse(context), false);
		request.addParam(new BasicNameValuePair("userid", PrefStore.getUserId(context)));
		request.addParam(new BasicNameValuePair("medicine", medicine.getName()));
		return request;
	}

	public static ApiRequest loginRequest(Context context, String login, String password, String deviceUid) {
		initContext(context);
		ApiRequest request = createPostRequest(ApiUrls.loginUrl(), new LoginResponse(context), false);
		request.addParam(new BasicNameValuePair("username", login));
		request.addParam(new BasicNameValuePair("password", password));
		request.addParam(new BasicNameValuePair("deviceuid", deviceUid));
		request.addParam(new BasicNameValuePair("deviceuid", App.getDeviceUuid(context)));
		return request;
	}
	
	@SuppressLint("InlinedApi")
	public static ApiRequest registerRequest(Context context, String regId) {
		initContext(context);
		ApiRequest request = createGetRequest(ApiUrls.pushUrl(), new BaseResponse(context), false);
		// Parameters for the push service: JSON format, the activated flag, the OS release string
		// and the GCM token.
		request.addParam(new BasicNameValuePair("format", "json"));
		request.addParam(new BasicNameValuePair("activated", "1"));
		request.addParam(new BasicNameValuePair("osversion", Build.VERSION.RELEASE));
		request.addParam(new BasicNameValuePair("token", regId));
		request.addParam(new BasicNameValuePair("application", "rocheiq"));
		request.addParam(new BasicNameValuePair("userid", PrefStore.getUserId(context)));
		return request;
	}

	@Override
	public void execute(NameValuePair... params) {
		// Session parameters are added when the request runs, not when it is built, so they
		// reflect the session current at that moment.
		UserSession.getCurrent().addSessionParam(this);
		super.execute(params);
	}
}
