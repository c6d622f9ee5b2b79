/*
 * Robolectric tests of the home screen's start-up. They check that the medicines list is fetched,
 * stored in PrefStore and wired to the medicine buttons. They also check that the PDFs and chart
 * images are downloaded, with HomeFragment's static pending counters reaching zero, and that a
 * trial field without a description is dropped while the rest is kept. The version-check test
 * launches Main three times in order against different answers: an upgrade offer, a newer data
 * version that clears stored data but keeps the login, and an unchanged data version that uses the
 * stored list without fetching.
 */
package mobi.ixtevan.rocheiq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import com.google.gson.JsonObject;

import mobi.ixtevan.rocheiq.api.model.PushMessage;
import mobi.ixtevan.rocheiq.home.HomeFragment;
import mobi.ixtevan.rocheiq.indications.IndicationsFragment;
import mobi.ixtevan.rocheiq.model.Medicine;
import mobi.ixtevan.rocheiq.utils.PrefStore;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private Main main;

    @BeforeClass
    public static void startServer() throws Exception {
        TestHost.server();
    }

    @After
    public void endProcess() throws Exception {
        TestHost.server();
        TestHost.endProcess();
    }

    private void startMain() throws Exception {
        TestHost.grantPermissions();
        main = Robolectric.buildActivity(Main.class).setup().get();
    }

    @Test
    public void theMedicinesAreFetchedStoredAndWiredAndTheirPdfsDownloaded() throws Exception {
        startMain();
        final View avastin = main.findViewById(R.id.avastin);
        // Polling for the click listener waits until start-up has wired the button.
        TestHost.waitUntil(() -> avastin.hasOnClickListeners());
        assertEquals(3, PrefStore.getMedicines(main).size());

        // Eight downloads run under the "dosing" key, after which the pending download counter
        // must be zero.
        assertEquals(8, TestHost.runDownloads("dosing"));
        assertEquals(0, HomeFragment.pendingDownloads);
        File pdf = new File(main.getFilesDir(), "avastin_crc.pdf");
        // The bytes are read as ISO-8859-1 so the binary file maps byte for byte onto chars before
        // the %PDF- check.
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF-"));

        // The chart images are preloaded once the downloads are done.
        TestHost.waitUntil(() -> {
            // Each poll advances the looper clock by 50 ms, so delayed image work can run between
            // checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return HomeFragment.pendingImages == 0;
        });

        // The medicine buttons slide in one after another.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds of looper time cover the staggered animations, so the last button is
        // visible.
        assertEquals(View.VISIBLE, main.findViewById(R.id.mabthera).getVisibility());

        // The blurred snapshot of home becomes the background of the screen opened in it.
        TestHost.waitUntil(() -> main.getHomeFragment().getBackground() != null);
        // The click waits until the background exists, so the opened screen can take it.
        avastin.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Inner screens are child fragments of HomeFragment placed in buttonsMenuLayout.
        Fragment inner = main.getHomeFragment().getChildFragmentManager().findFragmentById(R.id.buttonsMenuLayout);
        assertTrue(inner instanceof IndicationsFragment);
        assertTrue(inner.getView().getBackground() instanceof BitmapDrawable);
    }

    /** The first trial of a list of studies in the medicines data. */
    private static JsonObject firstTrial(JsonObject owner) {
        // The owner must have a non-empty studies array whose first entry has a non-empty trials
        // array; otherwise the call throws.
        return owner.getAsJsonArray("studies").get(0).getAsJsonObject().getAsJsonArray("trials").get(0).getAsJsonObject();
    }

    @Test
    public void aTrialFieldWithoutADescriptionIsLeftOutAndTheRestOfTheMedicinesIsKept() throws Exception {
        TestHost.serverWithMedicines(medicines -> {
            JsonObject avastin = medicines.getAsJsonArray("medicines").get(0).getAsJsonObject();
            JsonObject colorectal = avastin.getAsJsonArray("indications").get(0).getAsJsonObject();
            JsonObject firstLine = avastin.getAsJsonArray("indications").get(2).getAsJsonObject().getAsJsonArray("therapies").get(0).getAsJsonObject();
            // Both the first indication's trial and the trial of the first therapy of the third
            // indication lose the description of their first field.
            for (JsonObject trial : new JsonObject[] {firstTrial(colorectal), firstTrial(firstLine)}) {
                trial.getAsJsonArray("fields").get(0).getAsJsonObject().remove("description");
            }
        });
        startMain();
        // All three medicines must still be stored despite the changed trials.
        TestHost.waitUntil(() -> PrefStore.getMedicines(main).size() == 3);
        Medicine avastin = PrefStore.getMedicines(main).get("avastin");
        assertEquals(4, avastin.indications.get(0).categories.get(0).items.get(0).fields.size());
        assertEquals(2, avastin.indications.get(2).therapies.get(0).categories.get(0).items.get(0).fields.size());
    }

    private static LinkedHashMap<String, Medicine> storedMedicines() {
        // Insertion order is kept, and each description starts with "stored " so a test can tell
        // these from fetched ones.
        LinkedHashMap<String, Medicine> medicines = new LinkedHashMap<String, Medicine>();
        for (String name : new String[] {"avastin", "herceptin", "mabthera"}) {
            Medicine medicine = new Medicine();
            medicine.setName(name);
            medicine.setDescription("stored " + name);
            medicines.put(name, medicine);
        }
        return medicines;
    }

    /** Waits for the version check to be answered and handled. */
    private void waitForTheVersionCheck(StandInServer server, int before) throws Exception {
        // A new /versiondata.php request shows the check was sent; the idle loop after it gives
        // the answer time to be handled on the main thread.
        TestHost.waitUntil(() -> server.recorded("/versiondata.php").size() > before);
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void theVersionCheckOffersAnUpgradeRefetchesForANewDataVersionAndElseKeepsTheStoredList() throws Exception {
        // 1.0.10 is newer than the installed 1.0.3: versions compare by their numbers.
        StandInServer upgrade = TestHost.serverWith("version.json", "{\"appvs\":\"1.0.10\",\"notify\":\"1\","
                + "\"forceupgrade\":\"1\",\"storeurl\":\"market://details?id=mobi.ixtevan.rocheiq\",\"datavs\":\"3\"}");
        // This answer carries a newer app version with notify and forceupgrade set, so Main must
        // show an Upgrade dialog.
        startMain();
        TestHost.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Upgrade", shadowOf(dialog).getTitle());
        // Accepting starts an Intent with the store URL from the answer and finishes Main.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=mobi.ixtevan.rocheiq", shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(main.isFinishing());
        // Stopped before the next part switches to TestHost.server().
        upgrade.stop();

        // A new data version: the stored data goes but the login stays, and the list is fetched again.
        StandInServer server = TestHost.server();
        // Login, data version 2 and stored data are set before the start, so the server's data
        // version 3 counts as new.
        PrefStore.setLoggedIn(main, true);
        PrefStore.setUsername(main, "doctor");
        PrefStore.setDataVersion(main, "2");
        PrefStore.saveMedicines(main, storedMedicines());
        PrefStore.savePushNews(main, new ArrayList<PushMessage>());
        // Fetch count before the start; the wait needs a newer fetch and the stored data version
        // to become 3.
        int fetches = server.recorded("/fullmedicines.php").size();
        startMain();
        TestHost.waitUntil(() -> server.recorded("/fullmedicines.php").size() > fetches
                && "3".equals(PrefStore.getDataVersion(main)));
        // The fetched description replaces the stored one once the medicines are reloaded.
        TestHost.waitUntil(() -> main.getHomeFragment().medicines.get("avastin").getDescription().equals("Avastin (bevacizumab)"));
        assertTrue(PrefStore.isLoggedIn(main));
        assertEquals("doctor", PrefStore.getUsername(main));
        // The push news saved above is gone from the preferences file, while the login and
        // username stay.
        assertFalse(main.getSharedPreferences("foorocheprefs", 0).contains("pushnews"));

        // The same data version: the stored list is used and nothing is fetched.
        PrefStore.saveMedicines(main, storedMedicines());
        // The stored list with data version 3 now matches the server, so after the check the fetch
        // count must not change.
        int versionChecks = server.recorded("/versiondata.php").size();
        int fetched = server.recorded("/fullmedicines.php").size();
        startMain();
        waitForTheVersionCheck(server, versionChecks);
        assertEquals(fetched, server.recorded("/fullmedicines.php").size());
        // The stored description is still shown, and the buttons are wired from the stored list.
        assertEquals("stored avastin", main.getHomeFragment().medicines.get("avastin").getDescription());
        assertTrue(main.findViewById(R.id.avastin).hasOnClickListeners());
    }
}
