/*
 * Listener for crash uploads that only writes the outcome to the debug log; the sender it holds is
 * never read.
 */
package mobi.ixtevan.crash;

import android.util.Log;

import mobi.ixtevan.http.ResponseListener;

class CrashSenderCallback implements ResponseListener {

	final CrashReportSender sender;

	CrashSenderCallback(CrashReportSender sender) {
		this.sender = sender;
	}

	@Override
	public void onFinished() {}

	@Override
	public void onSuccess(String body, int statusCode, String responseText) {

		Log.d("CRASH REPORT", "SENT SUCCESSFULLY"); 

	}

	@Override
	public void onError(int statusCode, String responseText) {

		// Any status other than 200 lands here, including failures where responseText holds the
		// exception text.
		Log.d("CRASH REPORT/ERROR", responseText); 
	}
}
