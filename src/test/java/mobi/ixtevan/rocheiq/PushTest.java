/*
 * Covers push messaging, with the session of user "doctor" stored before each test and the default
 * time zone set to UTC. Messages from the server fill the notifications list. A registration
 * intent from the GCM client is sent to the server's register path with the user's id, and a
 * stored "pushlast" time shows the server accepted it. Received messages become notifications
 * whose "t" extra decides what they open; an events notification opens Main on the news list, and
 * after a recreate Main shows home.
 */
package mobi.ixtevan.rocheiq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import mobi.ixtevan.rocheiq.home.HomeFragment;
import mobi.ixtevan.rocheiq.push.PushService;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private static StandInServer server;
    private Application app;
    private TimeZone zone;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestHost.server();
    }

    @Before
    public void logIn() throws Exception {
        zone = TimeZone.getDefault();
        // Makes the shown date and time independent of the host's zone, so the expected "7 March
        // 2015" and "10:05" hold on any machine.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        app = TestHost.grantPermissions();
        // Logs in over HTTP and stores the session before any screen starts, so their requests are
        // made as that user.
        TestHost.logIn(app);
    }

    @After
    public void endProcess() throws Exception {
        TimeZone.setDefault(zone);
        TestHost.endProcess();
    }

    @Test
    public void theNotificationsListShowsTheServersMessages() throws Exception {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        TestHost.selectDrawerEntry(main, 2);
        final ListView list = main.findViewById(R.id.pushNewsList);
        // Waits until the list's adapter exists and holds the two messages the server returns.
        TestHost.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("7 March 2015", ((TextView) row.findViewById(R.id.dateTextView)).getText().toString());
        assertEquals("10:05", ((TextView) row.findViewById(R.id.timeTextView)).getText().toString());
        assertEquals("New study results are available in Clinical Trials.",
                ((TextView) row.findViewById(R.id.pushTextView)).getText().toString());
    }

    /** Runs the push service for an intent, as Android does. */
    private static void deliver(Intent intent) {
        // Creates the service and runs its intent handling on the calling thread before returning.
        Robolectric.buildIntentService(PushService.class, intent).create().handleIntent();
    }

    /** The registration intent the stand-in GCM client started when a screen asked for an id. */
    private Intent registrationIntent() {
        Intent intent;
        // Takes started services in order and discards any that are not registrations; discarded
        // ones are not available to later calls.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (GCMBaseIntentService.ACTION_REGISTRATION.equals(intent.getAction())) {
                return intent;
            }
        }
        throw new AssertionError("no registration was started");
    }

    private long pushLast() {
        // Reads "pushlast" from the "foorocheprefs" file, with -1 when the key is absent; a
        // positive value means a time was stored.
        return app.getSharedPreferences("foorocheprefs", 0).getLong("pushlast", -1);
    }

    private void waitForRegistration(final String token) throws Exception {
        TestHost.waitUntil(() -> {
            List<Map<String, String>> sent = server.recorded("/push/registerpush.php");
            // The latest recorded registration must carry this token and a push time must be
            // stored; both come from work off this thread, hence the wait.
            return !sent.isEmpty() && token.equals(sent.get(sent.size() - 1).get("token")) && pushLast() > 0;
        });
    }

    @Test
    public void aScreenRegistersForPushAndTheServerAcceptingItStoresTheTime() throws Exception {
        // Setting up a screen is expected to start a registration service intent from the GCM
        // client.
        Robolectric.buildActivity(LoginActivity.class).setup();
        Intent registration = registrationIntent();
        String regId = registration.getStringExtra(GCMBaseIntentService.EXTRA_REGISTRATION_ID);
        deliver(registration);
        waitForRegistration(regId);
        // The registration carries the logged-in user's id as given in the login answer.
        assertEquals("17", server.recorded("/push/registerpush.php").get(server.recorded("/push/registerpush.php").size() - 1).get("userid"));
        assertEquals(regId, GCMRegistrar.getRegistrationId(app));

        // A new id for a device that had one is sent as a reregistration.
        deliver(new Intent(GCMBaseIntentService.ACTION_REGISTRATION)
                .putExtra(GCMBaseIntentService.EXTRA_REGISTRATION_ID, "new-id"));
        // pushLast is still positive from the first registration, so this wait turns on the token
        // alone.
        waitForRegistration("new-id");
        assertEquals("new-id", GCMRegistrar.getRegistrationId(app));
    }

    /** Delivers a message and returns the notification posted for it. */
    private Notification receive(String text, Intent message) {
        // The text goes in the "message" extra, and the notification is then found by its content
        // text, so two messages with the same text would match the first one listed.
        deliver(message.putExtra("message", text).setAction(GCMBaseIntentService.ACTION_RECEIVE));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            if (text.equals(shadowOf(notification).getContentText().toString())) {
                return notification;
            }
        }
        throw new AssertionError("no notification for " + text);
    }

    @Test
    public void aMessageBecomesANotificationThatOpensItsScreen() {
        // A "t" of "2" yields a content intent for Main with the push_notifications flag set.
        Notification notification = receive("Study results are out", new Intent().putExtra("t", "2"));
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Main.class.getName(), opens.getComponent().getClassName());
        assertTrue(opens.getBooleanExtra("push_notifications", false));

        Notification plain = receive("Hello", new Intent());
        // Without "t", the saved intent names no component.
        assertNull(shadowOf(plain.contentIntent).getSavedIntent().getComponent());
    }

    @Test
    public void anEventsNotificationOpensMainOnEventsAndHomeWorksOnceTheAnswersAreIn() throws Exception {
        Notification notification = receive("A new event", new Intent().putExtra("t", "3"));
        // Main is built from the notification's saved intent, as tapping the notification would
        // start it.
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class, shadowOf(notification.contentIntent).getSavedIntent()).setup();
        final Main main = controller.get();
        final ListView list = main.findViewById(R.id.newsList);
        // Waits for three events rows and for home's medicines to be loaded before switching to
        // home.
        TestHost.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3
                && main.getHomeFragment().medicines != null);
        assertFalse(main.isFinishing());

        TestHost.selectDrawerEntry(main, 0);
        assertTrue(main.findViewById(R.id.avastin).hasOnClickListeners());

        // Recreated, as on rotation, it keeps home rather than opening events again.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // content_frame must hold HomeFragment, not the events screen the intent asked for.
        assertTrue(controller.get().getFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);
    }
}
