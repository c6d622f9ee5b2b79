/*
 * Receives push registration and message events from BasePushService. Registration and
 * re-registration both clear the stored registration time and post the new id to the server, and
 * PushCallback stores the time again only on success. Each incoming message becomes a notification
 * whose tap intent depends on the numeric "t" extra.
 */
package mobi.ixtevan.rocheiq.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import mobi.ixtevan.base.BasePushService;
import mobi.ixtevan.rocheiq.Main;
import mobi.ixtevan.rocheiq.R;
import mobi.ixtevan.rocheiq.server.ApiRequest;
import mobi.ixtevan.rocheiq.utils.PrefStore;

public class PushService extends BasePushService {

	@Override
	protected void onError(Context context, String errorId) {
	}

	@Override
	protected String getSenderId() {
		return "YOUR_GCM_SENDER_ID";
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
	}

	@Override
	protected void handleReregistration(Context context, String reg,
			String oldReg) {
		PrefStore.resetPushLast(context);
		sendRegistration(context, reg);
	}

	@Override
	protected void handleRegistration(Context context, String reg) {
		PrefStore.resetPushLast(context);
		sendRegistration(context, reg);
	}

	@Override
	protected void handleMessage(Context context, Intent msg) {
		Bundle info = msg.getExtras();
		String message = info.getString("message");
		Integer pushType = null;
		Intent intent = null;
		
		// A missing "t" leaves pushType null, so the notification gets a bare Intent with no
		// target.
		String tString = info.getString("t");
		if (tString != null) {
			pushType = Integer.parseInt(tString);
		}

		if (pushType != null) {
			// types 2 and 3 open the notifications or events screen
			if (pushType == 2 || pushType == 3) {
				intent = new Intent(context, Main.class);
				intent.putExtra(
						(pushType == 2) ? "push_notifications" : "push_events",
						true);

				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

			}
		}

		if (intent == null) {
			intent = new Intent();
		}
		// The id is the millisecond clock without its first five digits, e.g. 1234567890123 gives
		// 67890123, which fits an int, so successive messages usually get separate ids.
		showNotification(message, getString(R.string.app_name), message,	message, intent, R.drawable.roche_icon,Integer.valueOf(String.valueOf(System.currentTimeMillis()).substring(5)));
	}

	public static boolean sendRegistration(Context context, String regId) {
		// Returns true once the request has been started without throwing; any exception while
		// building or starting it yields false.
		try {
			ApiRequest.registerRequest(context, regId).setListener(new PushCallback(context)).execute();
			return true;

		} catch (Exception e) {
			return false;
		}

	}
}
