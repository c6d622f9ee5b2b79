/*
 * Robolectric tests of crash reporting and screen tracking. The crash test sends a silent
 * exception through ACRA, waits for a new request at the report path of the shared server, and
 * parses its "report" field as JSON to check the package, version, stack trace and other keys. It
 * then checks the notification posted for the crash. The analytics test builds Main, moves through
 * drawer entries, and reads the hits the tracker kept to find the latest one for each screen name.
 */
package mobi.ixtevan.rocheiq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CrashAndAnalyticsTest {

    /**
     * Kept from the class set-up so tests can read the requests the server recorded, by path.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestHost.server();
    }

    @After
    public void endProcess() throws Exception {
        TestHost.endProcess();
    }

    @Test
    public void aCrashPostsTheNotificationAndSendsTheReportToTheCrashServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A soft crash shows the crash toast.
        assertEquals(ReportingInteractionMode.TOAST, ACRA.getConfig().mode());
        // Count of reports taken before this crash; the wait below ends only when a newer one
        // arrives, so reports sent earlier in the process cannot satisfy it.
        int sent = server.recorded("/crashreports/report.php").size();
        ACRA.getErrorReporter().handleSilentException(new IllegalStateException("broken dose table"));
        TestHost.waitUntil(() -> server.recorded("/crashreports/report.php").size() > sent);

        List<Map<String, String>> reports = server.recorded("/crashreports/report.php");
        // The newest report belongs to this exception; its "report" field holds a JSON object
        // whose keys are short codes.
        JsonObject report = JsonParser.parseString(reports.get(reports.size() - 1).get("report")).getAsJsonObject();
        assertEquals("mobi.ixtevan.rocheiq", report.get("a").getAsString());
        assertEquals("1.0.3", report.get("b").getAsString());
        assertTrue(report.get("f").getAsString().contains("IllegalStateException: broken dose table"));
        assertEquals("CRASH", report.get("h").getAsString());
        assertEquals("iHealth", report.get("k").getAsString());
        assertEquals("ANDROID", report.get("m").getAsString());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by an empty tag and a fixed id.
        Notification notification = shadowOf(manager).getNotification("", 55652);
        assertEquals("iHealth", shadowOf(notification).getContentTitle().toString());
        assertEquals("Sorry, something went wrong. A report was sent and we will work on it",
                shadowOf(notification).getContentText().toString());
    }

    /** The hit the stand-in tracker kept last for a screen. */
    private static Map<String, String> lastScreenHit(Application app, String screen) {
        // Scans from the end so the latest matching "&cd" hit wins, and throws AssertionError
        // rather than returning null, so callers can read fields without a null check.
        List<Map<String, String>> hits = GoogleAnalytics.getInstance(app).hits;
        for (int i = hits.size() - 1; i >= 0; i--) {
            if (screen.equals(hits.get(i).get("&cd"))) {
                return hits.get(i);
            }
        }
        throw new AssertionError("no hit for " + screen);
    }

    @Test
    public void screensReachTheAnalyticsTracker() throws Exception {
        TestHost.grantPermissions();
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // Main's own class name is the screen name its hit is recorded under.
        assertEquals("appview", lastScreenHit(main.getApplication(), Main.class.getName()).get("&t"));

        // Two drawer selections are made; the About_Us hit is then looked up among all hits kept
        // after both.
        TestHost.selectDrawerEntry(main, 3);
        TestHost.selectDrawerEntry(main, 0);
        Map<String, String> about = lastScreenHit(main.getApplication(), "About_Us");
        assertEquals("appview", about.get("&t"));
        assertEquals("UA-00000000-0", about.get("&tid"));
    }
}
