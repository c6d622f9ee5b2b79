package mobi.ixtevan.rocheiq;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void appStartsAndTheSplashScreenShowsItsLayout() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        // The last step of App.onAppReady.
        assertNotNull(mobi.ixtevan.cache.ImageLoader.getInstance());

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        assertTrue(content.getChildCount() == 1);
    }
}
