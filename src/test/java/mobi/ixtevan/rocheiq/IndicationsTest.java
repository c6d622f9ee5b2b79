/*
 * Robolectric tests of the indication screens inside HomeFragment. Each test starts on a
 * medicine's indications grid, opened in set-up. Helpers read and click a grid's buttons by id and
 * idle the main looper so the next inner fragment is in place. The tests follow the indication,
 * therapy and medical-options screens and check that the medicine carousel rebuilds the grid. They
 * also drive the contact dialog through a success, an expired session that finishes Main, and a
 * missing network.
 */
package mobi.ixtevan.rocheiq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mobi.ixtevan.rocheiq.indications.IndicationsFragment;
import mobi.ixtevan.rocheiq.indications.MedicalOptionsFragment;
import mobi.ixtevan.rocheiq.indications.TherapiesFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class IndicationsTest {

    private Main main;

    @BeforeClass
    public static void startServer() throws Exception {
        TestHost.server();
    }

    @Before
    public void openAvastin() throws Exception {
        main = TestHost.openMedicine(R.id.avastin);
    }

    @After
    public void endProcess() throws Exception {
        TestHost.endProcess();
    }

    private Fragment inner() {
        // The fragment HomeFragment currently shows inside; it changes after each click.
        return TestHost.innerScreen(main);
    }

    private List<String> buttonTexts(int gridId) {
        ViewGroup grid = inner().getView().findViewById(gridId);
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Every child is cast to Button, so a grid holding any other view fails here.
            texts.add(((Button) grid.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    private void click(int gridId, int index) {
        ViewGroup grid = inner().getView().findViewById(gridId);
        grid.getChildAt(index).performClick();
        // Idling runs the posted fragment change before the caller reads inner().
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The three option buttons show on screen, not only in the view tree. */
    private static void assertOptionButtonsOnScreen(View options) {
        for (int id : new int[] {R.id.approvals, R.id.dosing, R.id.clinicaltrials}) {
            // getGlobalVisibleRect returns false when no part of the view is visible, so a button
            // laid out off screen or clipped away fails this check.
            assertTrue(options.findViewById(id).getGlobalVisibleRect(new Rect()));
        }
    }

    @Test
    public void indicationsLeadThroughTherapiesToTheMedicalOptionsAndTheCarouselSwitchesMedicine() throws Exception {
        assertTrue(inner() instanceof IndicationsFragment);
        List<String> avastin = buttonTexts(R.id.studiesMenu);
        assertEquals("Colorectal Cancer", avastin.get(0));
        // Line breaks in button texts come from the data and are compared as they are.
        assertEquals("Non-Small\nCell Lung\nCancer", avastin.get(1));
        assertEquals(Color.parseColor("#353291"),
                ((Button) ((ViewGroup) inner().getView().findViewById(R.id.studiesMenu)).getChildAt(0)).getCurrentTextColor());

        // Scrolling the carousel so that the second medicine is centred rebuilds the grid for it.
        ViewGroup carousel = inner().getView().findViewById(R.id.llmedicines);
        assertEquals(3, carousel.getChildCount());
        View scroll = inner().getView().findViewById(R.id.scrollmedicines);
        // The scroll position is the second item's left edge minus half its width; with a left
        // edge of 300 and a width of 200, scrollX is 200.
        scroll.scrollTo(carousel.getChildAt(1).getLeft() - carousel.getChildAt(1).getWidth() / 2, 0);
        assertEquals("Gastric Cancer", buttonTexts(R.id.studiesMenu).get(1));

        // An indication with therapies lists them; a therapy opens the medical options for it.
        click(R.id.studiesMenu, 0);
        assertTrue(inner() instanceof TherapiesFragment);
        // The first indication after the carousel switch has therapies, unlike the first
        // indication of the medicine opened in set-up.
        assertEquals("Adjuvant", buttonTexts(R.id.studiesMenu).get(0));
        assertEquals("Neo-\nadjuvant", buttonTexts(R.id.studiesMenu).get(1));
        click(R.id.studiesMenu, 1);
        assertTrue(inner() instanceof MedicalOptionsFragment);
        View options = inner().getView();
        assertEquals("Breast\nCancer", ((TextView) options.findViewById(R.id.indicationView)).getText().toString());
        // The therapy label has no hyphen or line break, although its button text has both.
        assertEquals("Neoadjuvant", ((TextView) options.findViewById(R.id.therapiesView)).getText().toString());
        assertOptionButtonsOnScreen(options);

        // Home goes back to the medicine buttons.
        TestHost.click(main, R.id.home);
        // Home removes every inner screen from the child back stack.
        assertEquals(0, main.getHomeFragment().getChildFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void anIndicationWithoutTherapiesOpensTheMedicalOptionsDirectly() {
        click(R.id.studiesMenu, 0);
        assertTrue(inner() instanceof MedicalOptionsFragment);
        View options = inner().getView();
        assertEquals("Colorectal\nCancer", ((TextView) options.findViewById(R.id.indicationView)).getText().toString());
        // Without a therapy, the therapies label is empty.
        assertEquals("", ((TextView) options.findViewById(R.id.therapiesView)).getText().toString());
        assertOptionButtonsOnScreen(options);
    }

    private AlertDialog contact() {
        inner().getView().findViewById(R.id.buttoncontact).performClick();
        // Returns the latest dialog, whichever it is; the caller checks its message.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private AlertDialog answerYes() throws Exception {
        AlertDialog sure = contact();
        assertEquals(main.getString(R.string.contact_roche_sure), shadowOf(sure).getMessage());
        // Confirming sends the contact request; the wait needs a new, non-null dialog, which is
        // the server's answer.
        sure.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestHost.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != sure
                && ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void aContactRequestShowsTheServersMessageAndAnExpiredSessionEndsMain() throws Exception {
        AlertDialog answer = answerYes();
        assertEquals("Thank you. A representative will contact you about avastin.", shadowOf(answer).getMessage());
        answer.dismiss();

        // The session is restarted with a token that the server answers as expired.
        UserSession.getCurrent().startSession("doctor", "expired");
        AlertDialog expired = answerYes();
        assertEquals("Session expired", shadowOf(expired).getTitle());
        expired.dismiss();
        // The result code is set and Main finishes only after the looper runs following the
        // dismiss.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
        assertEquals(1111, shadowOf(main).getResultCode());

        // Without a network only the notice shows.
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the contact button shows only the connection notice.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(main.getString(R.string.contact_roche_connect), shadowOf(contact()).getMessage());
    }
}
