/*
 * Robolectric tests of the events list. A Calendar content provider registered under the
 * com.android.calendar authority records the events and reminders the app inserts, so the tests
 * can count them. One test follows events from the server into the list, the device calendar and
 * the saved calendar keys, checks that a second visit adds nothing twice, and opens a details
 * screen. The other stores one event in PrefStore and points the server property at port 1 on
 * localhost. It checks that the stored list shows along with the error dialog, and that the
 * details screen's share and image actions start the expected Intents.
 */
package mobi.ixtevan.rocheiq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import mobi.ixtevan.rocheiq.api.model.News;
import mobi.ixtevan.rocheiq.utils.PrefStore;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    /** The device's calendar, the host's part: it keeps what is inserted. */
    public static class Calendar extends ContentProvider {
        /**
         * One ContentValues per inserted row, in insert order; tests read these lists directly.
         */
        final List<ContentValues> events = new ArrayList<ContentValues>();
        final List<ContentValues> reminders = new ArrayList<ContentValues>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query gets an empty cursor with only an _id column, so any lookup the app
            // makes finds no rows.
            return new MatrixCursor(new String[] {"_id"});
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Any URI whose last segment is not "events" counts as a reminder.
            List<ContentValues> table = uri.getLastPathSegment().equals("events") ? events : reminders;
            table.add(values);
            // The new row id is the table's size after the add, so the first event gets id 1,
            // which is the value the test expects in the first reminder's EVENT_ID.
            return ContentUris.withAppendedId(uri, table.size());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Deletes and updates change nothing and report zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private Calendar calendar;
    private Main main;
    private ListView list;

    @BeforeClass
    public static void startServer() throws Exception {
        TestHost.server();
    }

    @Before
    public void setUp() throws Exception {
        // Registered before Main is built, so the app's calendar inserts reach this provider.
        calendar = Robolectric.setupContentProvider(Calendar.class, "com.android.calendar");
        TestHost.grantPermissions();
        TestHost.logIn(RuntimeEnvironment.getApplication());
    }

    @After
    public void endProcess() throws Exception {
        // server() is called again before the process ends, because one test in this class changes
        // the server property.
        TestHost.server();
        TestHost.endProcess();
    }

    private void openEvents() {
        main = Robolectric.buildActivity(Main.class).setup().get();
        // Drawer entry 1 opens the events screen, whose list is the newsList view.
        TestHost.selectDrawerEntry(main, 1);
        list = main.findViewById(R.id.newsList);
    }

    private String title(int row) {
        // Builds a new row view from the adapter instead of reading a laid-out child, so rows that
        // are not on screen can be checked too.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.mainTitleView)).getText().toString();
    }

    @Test
    public void eventsAreListedAddedToTheCalendarAndOpenTheirDetails() throws Exception {
        openEvents();
        // The adapter may be set and then filled only after the request answers, so the wait
        // checks both null and the count.
        TestHost.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals("Oncology Congress", title(0));
        assertEquals("Breast Cancer Workshop", title(1));

        assertEquals(3, calendar.events.size());
        assertEquals("Oncology Congress", calendar.events.get(0).getAsString(CalendarContract.Events.TITLE));
        assertEquals(120, (int) calendar.reminders.get(0).getAsInteger(CalendarContract.Reminders.MINUTES));
        assertEquals(1L, (long) calendar.reminders.get(0).getAsLong(CalendarContract.Reminders.EVENT_ID));
        // The saved calendar entry for the first event is its title and start time joined by a
        // hyphen.
        assertTrue(PrefStore.getSavedCalendar(main).contains("Oncology Congress-2027-03-07 10:00:00"));

        // Another visit shows the stored list and then the answer, and adds nothing twice.
        int asked = TestHost.server().recorded("/eventsupdates.php").size();
        openEvents();
        TestHost.waitUntil(() -> TestHost.server().recorded("/eventsupdates.php").size() > asked);
        // A recorded request does not mean its answer was handled; 50 looper idles with short
        // sleeps give the answer time to reach the list before counting.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(3, list.getAdapter().getCount());
        // Still 3 events, so the second visit inserted none of them again.
        assertEquals(3, calendar.events.size());

        shadowOf(list).performItemClick(0);
        // The details activity is started by hand from the Intent recorded on Main.
        NewsDetailsActivity details = (NewsDetailsActivity) TestHost.start(shadowOf(main).getNextStartedActivity());
        assertEquals("Oncology Congress", ((TextView) details.findViewById(R.id.news_title)).getText().toString());
        assertEquals("15/01/2027", ((TextView) details.findViewById(R.id.news_date)).getText().toString());
        assertEquals("Join us for three days of talks and workshops on targeted therapy.",
                ((TextView) details.findViewById(R.id.news_text)).getText().toString());
    }

    @Test
    public void theStoredListShowsWhileTheRequestRunsAndDetailsShareTheTitle() throws Exception {
        // One event is stored before Main starts, with its photo on the test server so the image
        // Intent can be compared with the server URL.
        ArrayList<News> stored = new ArrayList<News>();
        stored.add(new News(new JSONObject("{\"id\":\"1\",\"title\":\"Stored event\",\"subtitle\":\"\",\"photo\":\""
                + TestHost.server().url() + "/images/event_congress.png\",\"starttime\":\"2027-01-01 10:00:00\","
                + "\"publishdate\":\"2026-12-01 10:00:00\",\"text\":\"Kept from before\"}")));
        PrefStore.saveNews(RuntimeEnvironment.getApplication(), stored);
        // Points the app's server address at port 1 on localhost, so the events request fails and
        // only the stored list can fill the adapter.
        System.setProperty("ihealth.server", "http://localhost:1");
        openEvents();
        // The alert dialog marks the failed request; by then the stored list must be on screen.
        TestHost.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Stored event", title(0));

        shadowOf(list).performItemClick(0);
        NewsDetailsActivity details = (NewsDetailsActivity) TestHost.start(shadowOf(main).getNextStartedActivity());
        ArrayList<View> share = new ArrayList<View>();
        // The share control is found by its visible text, since no id is used for it here.
        details.getWindow().getDecorView().findViewsWithText(share, "Share", View.FIND_VIEWS_WITH_TEXT);
        share.get(0).performClick();
        Intent sent = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // Sharing sends the event title as the text extra.
        assertEquals("Stored event", sent.getStringExtra(Intent.EXTRA_TEXT));

        details.findViewById(R.id.news_image).performClick();
        Intent image = shadowOf(details).getNextStartedActivity();
        // Tapping the image passes a list holding one URL, the event's photo.
        assertEquals(Arrays.asList(TestHost.server().url() + "/images/event_congress.png"), image.getStringArrayListExtra("urls"));
    }
}
