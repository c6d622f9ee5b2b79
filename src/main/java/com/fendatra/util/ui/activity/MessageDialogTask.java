/*
 * Runs through BaseActivity's Handler to build and show an AlertDialog with the given title and
 * message on the activity's context. It adds a neutral OK button and sets the OnDismissListener
 * only when one was given.
 */
package com.fendatra.util.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;

class MessageDialogTask implements Runnable {
    final BaseActivity activity;
    private final String title;
    private final String message;
    private final DialogInterface.OnDismissListener listener;

    MessageDialogTask(BaseActivity activity, String title, String message, DialogInterface.OnDismissListener listener) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.listener = listener;
    }

    @Override
    public void run() {
        AlertDialog alert = new AlertDialog.Builder(activity.context).create();

        alert.setTitle(title);
        alert.setMessage(message);

        if (listener != null) {
            alert.setOnDismissListener(listener);
        }

        // The button label is the platform's android.R.string.ok; a click dismisses the dialog
        // through DismissClickListener.
        alert.setButton(AlertDialog.BUTTON_NEUTRAL, activity.getString(android.R.string.ok), new DismissClickListener(this));
        alert.show();
    }
}
