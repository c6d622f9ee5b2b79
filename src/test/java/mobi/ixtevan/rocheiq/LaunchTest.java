/*
 * Drives the launch path: the splash waits two seconds of looper time, finishes, and names the
 * next screen, which the test then builds from that intent. With no login stored the next screen
 * is LoginActivity; once PrefStore marks the user logged in, the same path yields Main with its
 * home fragment.
 */
package mobi.ixtevan.rocheiq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;

import mobi.ixtevan.rocheiq.utils.PrefStore;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Sets the "ihealth.server" property to the server's URL before any application of this
        // class is created.
        TestHost.server();
    }

    @After
    public void endProcess() throws Exception {
        TestHost.endProcess();
    }

    /** Starts the splash screen, lets its 2 s pass and starts the screen it opened. */
    private static Activity launch() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(splash.findViewById(android.R.id.content));
        // Advances the paused main looper's clock by two seconds so the splash's delayed work
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        return TestHost.start(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void theSplashOpensLoginUntilALoginIsStoredAndThenMain() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        // The last step of App.onAppReady.
        assertNotNull(mobi.ixtevan.cache.ImageLoader.getInstance());
        TestHost.grantPermissions();

        Activity login = launch();
        assertEquals(LoginActivity.class, login.getClass());
        assertNotNull(login.findViewById(R.id.loginButton));

        // The second launch runs in the same process as the first, so only this stored flag
        // differs between them.
        PrefStore.setLoggedIn(login, true);
        Activity main = launch();
        assertEquals(Main.class, main.getClass());
        assertNotNull(((Main) main).getHomeFragment());
    }
}
