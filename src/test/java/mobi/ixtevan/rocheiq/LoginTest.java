/*
 * Exercises the login screen against the test server. A good username and password bring up the
 * disclaimer, and its positive button stores the login in PrefStore, starts Main and finishes the
 * screen. The stored session token is then expected in the "session" field of a later contact
 * request. A wrong password gives an error toast and no login, and an address where nothing
 * answers gives the connection-error dialog.
 */
package mobi.ixtevan.rocheiq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import java.util.Map;

import mobi.ixtevan.rocheiq.model.Medicine;
import mobi.ixtevan.rocheiq.server.ApiRequest;
import mobi.ixtevan.rocheiq.utils.PrefStore;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Shared by both tests; it keeps each request's parameters, listed per path.
     */
    private static StandInServer server;
    private LoginActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestHost.server();
    }

    @After
    public void endProcess() throws Exception {
        // Points "ihealth.server" back at the shared server, undoing the unreachable address the
        // refusal test sets, before the statics are cleared.
        TestHost.server();
        TestHost.endProcess();
    }

    /**
     * Each call builds a new LoginActivity, so a second login in the same test works on a fresh
     * screen with the preferences the first one left.
     */
    private void logIn(String username, String password) throws Exception {
        TestHost.grantPermissions();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.username)).setText(username);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.loginButton).performClick();
    }

    @Test
    public void aGoodPairShowsTheDisclaimerAndIAgreeStoresTheSessionAndOpensMain() throws Exception {
        logIn("doctor", "secret");
        // The login answer does not arrive at once, so the main looper is run for up to ten
        // seconds until the dialog appears.
        TestHost.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog disclaimer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.disclaimer), shadowOf(disclaimer).getMessage());
        disclaimer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the button click posted before the stored values are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(PrefStore.isLoggedIn(activity));
        assertEquals("doctor", PrefStore.getUsername(activity));
        assertEquals("17", PrefStore.getUserId(activity));
        assertEquals(Main.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // Later requests carry the session that login returned.
        Medicine medicine = new Medicine();
        medicine.setName("avastin");
        ApiRequest.medicineContactRequest(activity, medicine).setListener(new mobi.ixtevan.rocheiq.base.RequestListener(activity, false)).execute();
        TestHost.waitUntil(() -> server.recorded("/contact.php").size() > 0);
        // Takes the latest recorded contact request, because the server's record is shared across
        // the class's tests.
        Map<String, String> contact = server.recorded("/contact.php").get(server.recorded("/contact.php").size() - 1);
        assertEquals(PrefStore.getSessionToken(activity), contact.get("session"));
    }

    @Test
    public void aRefusedLoginShowsTheErrorToastAndAnUnreachableServerTheConnectionDialog() throws Exception {
        logIn("doctor", "wrong");
        TestHost.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Error during login", ShadowToast.getTextOfLatestToast());
        assertFalse(PrefStore.isLoggedIn(activity));
        assertEquals("", PrefStore.getSessionToken(activity));

        // From here on the app is pointed at an address with no server of this test behind it; the
        // @After method restores the property.
        System.setProperty("ihealth.server", "http://localhost:1");
        logIn("doctor", "secret");
        TestHost.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(activity.getString(R.string.error_connection), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertFalse(PrefStore.isLoggedIn(activity));
    }
}
