/*
 * Robolectric tests of the dosing calculator. Each test opens a medicine's indication, goes to its
 * dosing screen, and works through the children of the llinput container, which hold either level
 * buttons or input fields followed by a calculate button. Pressing idles the main looper so the
 * resulting screen change is done before the next check. Results are read from
 * DosingResultFragment text views, and a bad input must leave DosingFragment showing with a toast.
 */
package mobi.ixtevan.rocheiq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mobi.ixtevan.rocheiq.dosing.DosingFragment;
import mobi.ixtevan.rocheiq.dosing.DosingResultFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DosingTest {

    private Main main;

    @BeforeClass
    public static void startServer() throws Exception {
        TestHost.server();
    }

    @After
    public void endProcess() throws Exception {
        // server() is called again before the process ends, because one test in this class
        // switches to serverWithMedicines.
        TestHost.server();
        TestHost.endProcess();
    }

    /** Opens the dosing screen of a medicine's indication that has no therapies. */
    private void openDosing(int medicineButtonId, int indication) throws Exception {
        main = TestHost.openIndication(medicineButtonId, indication);
        TestHost.click(main, R.id.dosing);
        assertTrue(TestHost.innerScreen(main) instanceof DosingFragment);
    }

    /** The fields and buttons of the dosing level shown. */
    private List<View> entries() {
        // Read again on every call, because pressing a level button replaces these children with
        // that level's fields.
        ViewGroup input = TestHost.innerScreen(main).getView().findViewById(R.id.llinput);
        List<View> entries = new ArrayList<View>();
        for (int i = 0; i < input.getChildCount(); i++) {
            entries.add(input.getChildAt(i));
        }
        return entries;
    }

    private void press(View button) {
        button.performClick();
        // A click posts its work to the main looper; idling runs it, so the next fragment or toast
        // is in place before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String result(int id) {
        // Checking the result screen first makes a calculation that stayed on the input screen
        // fail here, not in the cast below.
        assertTrue(TestHost.innerScreen(main) instanceof DosingResultFragment);
        return ((TextView) TestHost.innerScreen(main).getView().findViewById(id)).getText().toString();
    }

    @Test
    public void aLevelsWeightAndHeightGiveTheDoseByBodySurfaceArea() throws Exception {
        openDosing(R.id.mabthera, 0);
        Button induction = (Button) entries().get(0);
        assertEquals("Induction", induction.getText().toString());
        press(induction);
        assertEquals("MabThera (rituximab), Non-Hodgkin's Lymphoma, Induction",
                ((TextView) TestHost.innerScreen(main).getView().findViewById(R.id.indicationText)).getText().toString());
        ((EditText) entries().get(0)).setText("70");
        ((EditText) entries().get(1)).setText("180");
        // Index 2 is the calculate button that follows the weight and height fields.
        press(entries().get(2));
        // sqrt(70 * 180 / 3600) * 375 = 701.6
        assertEquals("701 mg per cycle", result(R.id.dosageAmount));
        // 701.6 is shown as 701, so the dose is cut to a whole number, not rounded; this level
        // gives no tablet count, so that view is hidden.
        assertEquals(View.GONE, TestHost.innerScreen(main).getView().findViewById(R.id.dosageTablets).getVisibility());
    }

    @Test
    public void aTherapyWhoseDosingHasNoLevelsOpensAnEmptyDosingScreen() throws Exception {
        // Removes navigationarray from the dosing of the second therapy of the first indication of
        // the medicine at index 1, so that therapy's dosing has no levels.
        TestHost.serverWithMedicines(medicines -> medicines.getAsJsonArray("medicines").get(1).getAsJsonObject()
                .getAsJsonArray("indications").get(0).getAsJsonObject().getAsJsonArray("therapies").get(1).getAsJsonObject()
                .getAsJsonObject("dosing").remove("navigationarray"));
        main = TestHost.openIndication(R.id.herceptin, 0);
        ((ViewGroup) TestHost.innerScreen(main).getView().findViewById(R.id.studiesMenu)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TestHost.click(main, R.id.dosing);
        assertTrue(TestHost.innerScreen(main) instanceof DosingFragment);
        assertTrue(entries().isEmpty());
    }

    @Test
    public void theWeightRuleTheTabletsRuleAndABadInput() throws Exception {
        openDosing(R.id.avastin, 0);
        // The first entry is a level button; after it, the screen shows a weight field at 0 and a
        // calculate button at 1.
        press(entries().get(0));
        // Calculating with the weight still empty must raise a toast and keep the input screen.
        press(entries().get(1));
        assertEquals("Please enter a valid body weight", ShadowToast.getTextOfLatestToast());
        assertTrue(TestHost.innerScreen(main) instanceof DosingFragment);
        ((EditText) entries().get(0)).setText("72.5");
        press(entries().get(1));
        // The expected 362 for 72.5 kg matches 72.5 × 5 = 362.5 cut down to a whole number.
        assertEquals("362 mg every 2 weeks", result(R.id.dosageAmount));

        // openDosing replaces the main field with a newly opened indication; no level is pressed
        // here, so weight and height are the first entries.
        openDosing(R.id.herceptin, 1);
        ((EditText) entries().get(0)).setText("70");
        ((EditText) entries().get(1)).setText("180");
        press(entries().get(2));
        // With 70 kg and 180 cm the area is about 1.8708 square metres; 1870 matches 1.8708 × 1000
        // cut down, and 3.74 is 1870 / 500.
        assertEquals("1870 mg", result(R.id.dosageAmount));
        assertEquals("3.74 tablets twice daily", result(R.id.dosageTablets));
    }
}
