/*
 * Posts a legacy-style notification with lights, default sound and vibration and auto-cancel,
 * which can open an activity that receives one string extra. The identifier text serves three
 * roles: extra key, seed for the pending intent's request code, and notification tag.
 */
package mobi.ixtevan.notify;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class NotificationHelper {

	static Activity activity = null;

	public static void showNotification(Context context, String text,
			String notificationMessage, Boolean withExtra, String yourIdentifierText,
			String activityPassTextValue, Class<?> targetActivityClass, int drawableid) {

		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Notification notification = new Notification();
		notification.flags = Notification.FLAG_SHOW_LIGHTS
				| Notification.FLAG_AUTO_CANCEL;

		notification.defaults = Notification.DEFAULT_ALL;

		notification.tickerText = notificationMessage;
		notification.icon = drawableid;
		notification.when =  System.currentTimeMillis();

		// Without a target class, the notification gets no content intent.
		if (targetActivityClass != null) {

			Intent notificationIntent = new Intent(context, targetActivityClass);
			if(withExtra)
				notificationIntent.putExtra(yourIdentifierText, activityPassTextValue);

			// One pending intent per tag, carrying that tag's latest extra.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, ("" + yourIdentifierText).hashCode(),
					notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

			// text becomes the title, and notificationMessage is both the content text and the
			// ticker.
			notification.setLatestEventInfo(context,
					text, notificationMessage, pendingIntent);
		} else {
			notification.setLatestEventInfo(context,
					text, notificationMessage, null);
		}

		// Notifications are keyed by tag plus a fixed id, so a new call with the same identifier
		// replaces the earlier notification, while different identifiers produce separate ones.
		notificationManager.notify(yourIdentifierText, 55652, notification);
	}
}
