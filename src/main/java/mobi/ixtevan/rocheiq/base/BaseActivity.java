/*
 * Activity base that requests push registration on creation, restarts itself when the language
 * preference changes, and offers helpers for a progress dialog and for closing a chain of screens.
 * The language code is saved in onPause and checked in onResume. While the activity is resumed, a
 * listener on the default shared preferences restarts it when the "shushlang" key changes.
 * Subclasses supply initViews, which runs once the layout is in place.
 */
package mobi.ixtevan.rocheiq.base;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.TypedValue;

import com.google.android.gcm.GCMRegistrar;

import com.fendatra.util.ui.activity.TemplateActivity;

import mobi.ixtevan.rocheiq.App;
import mobi.ixtevan.rocheiq.push.PushService;

public abstract class BaseActivity extends TemplateActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
	
	private Handler uiHandler;
	Dialog loaderDialog;
	private String languageCode;

	@Override
	public void onPreCreate(Bundle savedInstanceState) {
		// With no stored registration id a new registration is requested; otherwise the existing
		// id is sent again through PushService.
		String regId = GCMRegistrar.getRegistrationId(context);
		if (regId == null || regId.equals("")) {
			GCMRegistrar.register(context, "YOUR_GCM_SENDER_ID");
		} else {
			PushService.sendRegistration(context, regId);
		}
		uiHandler = new Handler();
		languageCode = ((App)getApplication()).getEnglishLanguageCode();
	}

	@Override
	public void onSetupViews(Bundle savedInstanceState) {
		
	}

	@Override
	public void onPostInflate(Bundle savedInstanceState) {
		initViews(savedInstanceState);
	}

	/**
	 * Called once the layout is set, to look up and set up the screen's views.
	 */
	public abstract void initViews(Bundle savedInstanceState);

	@Override
	protected void onPause() {	
		// Saves the language in effect on leaving, so onResume can tell whether it changed while
		// another screen was showing. Removing the listener means changes made while paused
		// trigger no callback here.
		languageCode = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("shushlang", App.getDefaultLanguage());
		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).unregisterOnSharedPreferenceChangeListener(this);
		super.onPause();
	}
	

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPref, String key) {	
		if (key.equals("shushlang")) {
			restartActivity();
		}
	}
	
	/**
	 * Relaunches with the same intent after finishing this instance, so the screen is rebuilt
	 * under the current language.
	 */
	protected void restartActivity() {
		Intent intent = getIntent();
		finish();
		startActivity(intent);
	}


	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A language that differs from the saved code restarts the activity. The preference
		// listener is registered only when the activity stays.
		if (((App)getApplication()).isLocaleChangeNeeded(languageCode)) {
			restartActivity();
		} else {
			PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).registerOnSharedPreferenceChangeListener(this);
		}
	}

	/**
	 * uiHandler is created in onPreCreate, so posting before that point dereferences null.
	 */
	public void postToUi(final Runnable runnable) {
		uiHandler.post(runnable);
	}

	public void showProgress() {
		runOnUiThread(new ShowProgressRunnable(this));
	}

	public void hideProgress() {
		runOnUiThread(new HideProgressRunnable(this));
	}

	/**
	 * Scales by the screen density. For example, 95 dp at density 2.0 gives 190 px; the cast drops
	 * any fraction.
	 */
	public int dpToPx(int dp){
		return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}
	
	public void finishWithResult(){
		// Result code 1111 travels down the stack: each BaseActivity that receives it in
		// onActivityResult finishes with it too, so every one of these screens opened for a result
		// closes in turn.
		this.setResult(1111);
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == 1111)
			finishWithResult();
	}
}
