/*
 * Base GCM intent service that routes incoming messages and registration events to abstract hooks
 * a subclass implements, and offers a helper that posts a big-text notification. Registration
 * compares the new registration id with the last one GCMRegistrar stored, so subclasses can tell a
 * first or repeated registration apart from a changed id.
 */
package mobi.ixtevan.base;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

public abstract class BasePushService extends GCMBaseIntentService {

	public static String pushClassName = "mobi.ixtevan.pushclass";

	protected abstract void handleMessage(Context context, Intent data);
	protected abstract void handleRegistration(Context context, String regId);
	protected abstract void handleReregistration(Context context, String regId, String oldRegId);

	/**
	 * Final, so subclasses handle messages only through handleMessage.
	 */
	@Override
	protected final void onMessage(Context context, Intent data) {
		handleMessage(context, data);
	}

	@Override
	protected final void onRegistered(Context context, String regId) {
		String oldId = GCMRegistrar.getLastRegistrationId(context);
		// An empty stored id, or one equal to regId, goes to handleRegistration; any other stored
		// id is passed on together with the new one.
		if (!oldId.equals("") && !oldId.equals(regId))
			handleReregistration(context, regId, oldId);
		else
			handleRegistration(context, regId);
	}

	@SuppressLint("NewApi")
	protected void showNotification(String targetClass, CharSequence contentTitle, CharSequence contentText, CharSequence multiLine, Intent intent, int iconId, int requestCode) {
		// FLAG_UPDATE_CURRENT refreshes the extras of an existing pending intent with the same
		// requestCode. requestCode is also the notification id, so repeated calls with one code
		// update a single notification.
		PendingIntent contentIntent = PendingIntent.getActivity(this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		long when = System.currentTimeMillis();
		// contentText is used only as ticker text, while multiLine fills both the collapsed text
		// and the expanded big-text style; Builder.build and BigTextStyle need API level 16 or
		// higher.
		Notification notification = new Notification.Builder(getApplicationContext())
				.setDefaults(Notification.DEFAULT_ALL)
				.setAutoCancel(true)
				.setOnlyAlertOnce(true)
				.setSmallIcon(iconId)
				.setTicker(contentText)
				.setContentTitle(contentTitle)
				.setContentText(multiLine)
				.setStyle(new Notification.BigTextStyle()
							.bigText(multiLine))
							.setWhen(when)
							.setContentIntent(contentIntent)
							.build();

		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.notify(requestCode, notification);
	}
}
