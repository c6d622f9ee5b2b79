/*
 * Posts two notifications with different tags through NotificationHelper. It then checks that the
 * notification manager holds each one under its tag and that each content intent carries that
 * tag's own extra.
 */
package mobi.ixtevan.notify;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import mobi.ixtevan.rocheiq.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {

    @Test
    public void eachTagsNotificationOpensItsTargetWithItsOwnValue() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationHelper.showNotification(context, "Title", "One", true, "first", "one", Main.class, 1);
        // Both calls use the same final argument 1. Only the tag tells the two apart, so the
        // second must not replace the first.
        NotificationHelper.showNotification(context, "Title", "Two", true, "second", "two", Main.class, 1);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Both are looked up under the id 55652. Each saved intent must hold its own value under
        // the extra named by its tag.
        assertEquals("one", shadowOf(shadowOf(manager).getNotification("first", 55652).contentIntent).getSavedIntent().getStringExtra("first"));
        assertEquals("two", shadowOf(shadowOf(manager).getNotification("second", 55652).contentIntent).getSavedIntent().getStringExtra("second"));
    }
}
