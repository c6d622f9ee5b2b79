/*
 * Runs through BaseActivity's Handler and puts an indeterminate progress dialog in the activity's
 * progressDialog field.
 */
package com.fendatra.util.ui.activity;

import android.app.ProgressDialog;

class ShowProgressTask implements Runnable {
    final BaseActivity activity;
    private final String title;
    private final String message;

    ShowProgressTask(BaseActivity activity, String title, String message) {
        this.activity = activity;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        // Any earlier dialog is dismissed first, so only one progress dialog is shown at a time.
        if (activity.progressDialog != null && !activity.isFinishing()) {
            activity.progressDialog.dismiss();
        }

        activity.progressDialog = ProgressDialog.show(activity, title, message, true);
        activity.progressDialog.show();
    }
}
