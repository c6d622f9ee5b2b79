/*
 * Picks the first real screen: Main when the stored login flag is set, otherwise LoginActivity.
 * The choice is made at once, and the intent is handed to StartIntentRunnable after a 2000 ms
 * delay.
 */
package mobi.ixtevan.rocheiq;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import mobi.ixtevan.rocheiq.base.BaseActivity;
import mobi.ixtevan.rocheiq.utils.PrefStore;

public class SplashActivity extends BaseActivity {

	@Override
    public void initViews(Bundle savedInstanceState) {
		Intent intent = new Intent( getBaseContext(), Main.class);
		 if (!PrefStore.isLoggedIn(context))
	        intent.setClass( getBaseContext(), LoginActivity.class);
		new Handler().postDelayed( new StartIntentRunnable(SplashActivity.this, intent), 2000);
	}


	@Override
	public int getLayoutId(Bundle savedInstanceState) {

		return R.layout.activity_splash;
	}
}
