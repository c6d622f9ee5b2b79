/*
 * Needs the Application to be a FendatraApplication, because each counter call casts
 * getApplication. Created and destroyed activities and resumed and paused activities move that
 * object's counters in matching pairs, and start and stop are reported to EasyTracker. Both
 * setContentView overloads apply the shared font before the view is set, ignoring any font
 * exception. The dialog methods post tasks to a Handler created in onCreate, so they may only be
 * called after onCreate.
 */
package com.fendatra.util.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.analytics.tracking.android.EasyTracker;
import com.fendatra.app.FendatraApplication;
import com.fendatra.util.font.FontApplier;
import com.fendatra.util.font.FontProvider;

/**
 * Keeps FendatraApplication's counters in step with the lifecycle, applies the shared font to content
 * views, and shows dialogs through a Handler.
 */
public abstract class BaseActivity extends Activity {
    /**
     * Set to this in onCreate; MessageDialogTask builds its AlertDialog on this context.
     */
    public Context context;
    /**
     * The last view passed to the framework's setContentView.
     */
    View contentView;
    /**
     * ShowProgressTask replaces this dialog, and ShowProgressTask and DismissProgressTask dismiss
     * it.
     */
    Dialog progressDialog;

    private Handler handler;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The Application must be a FendatraApplication; any other class fails the cast below.
        super.onCreate(savedInstanceState);
        ((FendatraApplication)getApplication()).incrementActivityCount();

        context = this;
        // The Handler is bound to the looper of the thread running onCreate, so posted dialog
        // tasks run later on that thread, in the order they were posted.
        handler = new Handler();

    }

    @Override
    protected void onResume() {
        super.onResume();
        ((FendatraApplication)getApplication()).incrementResumedCount();
    }

    @Override
    protected void onPause() {
        ((FendatraApplication)getApplication()).decrementResumedCount();
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }

    public void showSoftKeyboard(View view){
        InputMethodManager imm = (InputMethodManager)getSystemService(
                Context.INPUT_METHOD_SERVICE);
        view.requestFocus();
        imm.showSoftInput(view, 0);
    }

    public final View inflateView(int layoutId) {
        // Inflates with a null parent, so the layout is not attached to anything here.
        View view =  getLayoutInflater().inflate(layoutId, null);

        try {
            // getFontProvider goes through the static settings, which are null before the
            // application's onCreate. Any exception is swallowed so that a font problem never
            // stops inflation.
            FontApplier.applyFont(view, getFontProvider());
        } catch (Exception e) {
            // font errors are ignored
        }

        return view;
    }

    @Override public LayoutInflater getLayoutInflater() {
        return super.getLayoutInflater();
    }

    /**
     * Displays a message dialog with an OK button.
     *
     * @param title
     * @param message
     * @param listener
     */
    public void showMessageDialog(final String title, final String message, final DialogInterface.OnDismissListener listener) {
        // Posting rather than showing at once lets this be called from any thread. For example,
        // showProgressDialog followed by dismissProgressDialog runs in that same order.
        handler.post(new MessageDialogTask(this, title, message, listener));
    }

    public void showProgressDialog(final String title, final String message) {
        handler.post(new ShowProgressTask(this, title, message));
    }

    public void dismissProgressDialog() {
        handler.post(new DismissProgressTask(this));
    }

    @Override
    protected void onDestroy() {
        ((FendatraApplication)getApplication()).decrementActivityCount();
        super.onDestroy();
    }

    public FontProvider getFontProvider() {
        // Reads the settings stored by FendatraApplication.onCreate; the callers in this class
        // wrap the call in try/catch.
        return FendatraApplication.getSharedSettings().getFontProvider();
    }

    @Override
    public void setContentView(int layoutResId) {
        // The font has already been applied inside inflateView, so this overload does not apply it
        // again.
        contentView = inflateView(layoutResId);

        super.setContentView(contentView);
    }

    @Override
    public void setContentView(View view) {

        try {
            FontApplier.applyFont(view, getFontProvider());
        } catch (Exception e) {
            // font errors are ignored
        }

        contentView = view;
        super.setContentView(contentView);
    }

}
