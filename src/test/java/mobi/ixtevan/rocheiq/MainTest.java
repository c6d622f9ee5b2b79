/*
 * Checks Main's screens with the test server running. Drawer positions 0 to 3 show home, news,
 * notifications and about, each with its own header, and the menu button slides the content frame
 * by the drawer's width. Back first pops home's inner fragment stack and only then finishes Main.
 * One test lets home's requests and downloads finish while another screen is shown and expects
 * home to work again on return.
 */
package mobi.ixtevan.rocheiq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import mobi.ixtevan.rocheiq.home.AboutUsFragment;
import mobi.ixtevan.rocheiq.home.HomeFragment;
import mobi.ixtevan.rocheiq.home.NewsFragment;
import mobi.ixtevan.rocheiq.home.PushFragment;
import mobi.ixtevan.rocheiq.indications.IndicationsFragment;
import mobi.ixtevan.rocheiq.utils.PrefStore;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /**
     * A new Main is set up before each test, after the manifest's permissions are granted.
     */
    private Main main;

    @BeforeClass
    public static void startServer() throws Exception {
        TestHost.server();
    }

    @After
    public void endProcess() throws Exception {
        TestHost.endProcess();
    }

    @Before
    public void startMain() throws Exception {
        TestHost.grantPermissions();
        main = Robolectric.buildActivity(Main.class).setup().get();
    }

    /** The view in the middle of the header bar. */
    private View headerTitle() {
        // The header's title view carries the id 1; home shows an ImageView there and the other
        // entries show a TextView.
        return main.getHeaderLayout().findViewById(1);
    }

    private void select(int position) {
        // Clicks the drawer row and then runs the main looper, so the fragment switch has happened
        // before any check.
        TestHost.selectDrawerEntry(main, position);
    }

    @Test
    public void eachDrawerEntryShowsItsScreenWithItsHeader() {
        assertTrue(main.currentFragment instanceof HomeFragment);
        assertTrue(headerTitle() instanceof ImageView);

        select(1);
        assertTrue(main.currentFragment instanceof NewsFragment);
        assertEquals(main.getString(R.string.events_updates), ((TextView) headerTitle()).getText().toString());
        select(2);
        assertTrue(main.currentFragment instanceof PushFragment);
        assertEquals(main.getString(R.string.notifications), ((TextView) headerTitle()).getText().toString());
        select(3);
        assertTrue(main.currentFragment instanceof AboutUsFragment);
        assertEquals(main.getString(R.string.settings), ((TextView) headerTitle()).getText().toString());
        select(0);
        assertTrue(main.currentFragment instanceof HomeFragment);
        assertTrue(headerTitle() instanceof ImageView);
    }

    @Test
    public void theMenuButtonSlidesTheDrawerOpenAndClosedAfterTheHomeIntro() {
        View content = main.findViewById(R.id.content_layout_frame);
        // The home intro opens the drawer after a second and closes it a second later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three seconds cover the intro's open and close, so the content is back at zero
        // translation.
        assertEquals(0, content.getTranslationX(), 0);

        // The menu button is taken as the header's second child.
        View menuButton = main.getHeaderLayout().getChildAt(1);
        menuButton.performClick();
        // One second of looper time lets the opening slide finish, leaving the content shifted by
        // exactly the drawer's width.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(main.findViewById(R.id.left_drawer).getWidth(), content.getTranslationX(), 0);
        // No looper runs after this click, so closing must put the content back at zero at once.
        menuButton.performClick();
        assertEquals(0, content.getTranslationX(), 0);
    }

    @Test
    public void backPopsTheHomeScreensInnerStackBeforeLeavingMain() throws Exception {
        final View avastin = main.findViewById(R.id.avastin);
        // Home's medicine button gets its click listener only later, so the test waits for one
        // before clicking.
        TestHost.waitUntil(() -> avastin.hasOnClickListeners());
        avastin.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        HomeFragment home = main.getHomeFragment();
        assertTrue(home.getChildFragmentManager().findFragmentById(R.id.buttonsMenuLayout) instanceof IndicationsFragment);

        // The first back only pops the indications screen inside home, restoring home's image
        // header.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, home.getChildFragmentManager().getBackStackEntryCount());
        assertTrue(headerTitle() instanceof ImageView);
        assertFalse(main.isFinishing());

        // With home's inner stack empty, back finishes Main.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void theAboutScreenShowsTheVersionAndOpensTheDeveloperLink() {
        select(3);
        assertEquals("v1.0.3", ((TextView) main.findViewById(R.id.app_version)).getText().toString());
        // The click is expected to start a VIEW intent whose data is the developer_link string.
        main.findViewById(R.id.foo).performClick();
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(main.getString(R.string.developer_link), link.getDataString());
    }

    @Test
    public void answersThatArriveAfterTheirScreenWasLeftLeaveHomeWorking() throws Exception {
        // Stores a session from the server's login answer so home's requests carry it.
        TestHost.logIn(main);
        final View avastin = main.findViewById(R.id.avastin);
        TestHost.waitUntil(() -> avastin.hasOnClickListeners());
        // Events and Notifications are picked in one pass, so events is left before its request starts.
        shadowOf((ListView) main.findViewById(R.id.left_drawer)).performItemClick(1);
        select(2);
        // Home's downloads finish while it is not shown.
        assertEquals(8, TestHost.runDownloads("dosing"));
        select(0);
        // Back on home, the test waits until three news items are stored, then expects no dialog
        // left showing and the avastin button still clickable.
        TestHost.waitUntil(() -> PrefStore.getNews(main).size() == 3);
        assertTrue(main.currentFragment instanceof HomeFragment);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(main.findViewById(R.id.avastin).hasOnClickListeners());
    }
}
