/*
 * ACRA report sender that, for each crash report, can post a local notification and,
 * independently, upload a JSON summary of the report to a crash server. The notification uses the
 * title, message and icon set through the setters, so these must be set before ACRA calls send.
 * For the upload, selected ACRA fields plus device, project and screen details are copied into a
 * CrashReportPayload and serialized with Gson. The JSON is then sent as the single "report" query
 * parameter of a GET through AsyncHttpRequest, with CrashSenderCallback logging the outcome.
 */
package mobi.ixtevan.crash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;

import mobi.ixtevan.crashguard.apps.CrashGuardSpace;
import mobi.ixtevan.http.AsyncHttpRequest;
import mobi.ixtevan.notify.NotificationHelper;

import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.acra.sender.ReportSender;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CrashReportSender implements ReportSender {

	Context context;

	Boolean reportToServer = false;

	Boolean notifyEnabled = false;

	/**
	 * Empty or 0 until set; they feed only the notification.
	 */
	String title = "";
	String message = "";

	int icon = 0;

	public CrashReportSender(Context ctx, Boolean reportToServer, Boolean notifyEnabled) {
		context = ctx;
		this.reportToServer =  reportToServer;
		this.notifyEnabled = notifyEnabled;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	/**
	 * The context argument is ignored; the name comes from CrashGuardSpace.
	 */
	public String getProjectName(Context context){
		return CrashGuardSpace.getProjectName();
	}

	@Override
	@SuppressLint("DefaultLocale")
	public void send(CrashReportData data) {

		if(notifyEnabled)
			NotificationHelper.showNotification(context, title, message, false, "", "", null, icon);

		if(reportToServer) {

			CrashReportPayload payload = new CrashReportPayload();

			payload.packageName = data.get(ReportField.PACKAGE_NAME);
			payload.appVersion = data.get(ReportField.APP_VERSION_NAME);
			payload.androidVersion = data.get(ReportField.ANDROID_VERSION);
			payload.phoneModel = data.get(ReportField.PHONE_MODEL);
			payload.customData = data.get(ReportField.CUSTOM_DATA);
			payload.stackTrace = data.get(ReportField.STACK_TRACE);
			// Upper-casing uses the default locale, hence the DefaultLocale lint suppression.
			payload.manufacturer = Build.MANUFACTURER.toUpperCase();

			payload.reportKind = "CRASH";

			payload.projectName = getProjectName(context);
			payload.androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			payload.platform = "ANDROID";
			
			// Analytics may be absent, in which case the screen name is sent as empty.
			if(CrashGuardSpace.getAnalytics() != null)
				payload.screenName = CrashGuardSpace.getAnalytics().getActiveScreenName();
			else
				payload.screenName = "";

			String json = new Gson().toJson(payload);

			Log.d("JSON", json);

			AsyncHttpRequest req = new AsyncHttpRequest();
			// Stops HttpExecutor from writing the full request URL, which includes the report
			// JSON, to the debug log.
			req.disableLogging();

			ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
			parameters.add(new BasicNameValuePair("report", json));
			
			// AsyncHttpRequest runs the request on the calling thread, so send returns only after
			// the server answers or a timeout expires.
			req.execute(CrashGuardSpace.getCrashServerURL(), null, parameters,
					new CrashSenderCallback(this));

		}

	}

}
