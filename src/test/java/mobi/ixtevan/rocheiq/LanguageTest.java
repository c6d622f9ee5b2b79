/*
 * Checks that the application starts in English although the test runs with de-rDE qualifiers, and
 * that writing "en" under "shushlang" while LoginActivity is up finishes it and starts a new
 * LoginActivity.
 */
package mobi.ixtevan.rocheiq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.preference.PreferenceManager;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de-rDE")
public class LanguageTest {

    @After
    public void endProcess() throws Exception {
        // Clears PrefStore's caches and the UserSession instance by reflection, so the next test's
        // application loads everything anew.
        TestHost.endProcess();
    }

    @Test
    public void theSavedLanguageAppliesAtStartAndAChangeRestartsTheScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both the JVM default locale and the application's configuration are expected to read
        // English, not the German the qualifiers ask for.
        assertEquals("en", Locale.getDefault().getLanguage());
        assertEquals("en", app.getResources().getConfiguration().locale.getLanguage());

        TestHost.grantPermissions();
        Activity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // No looper runs between this commit and the checks, so the screen must react within the
        // commit itself.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("shushlang", "en").commit();
        assertTrue(screen.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
