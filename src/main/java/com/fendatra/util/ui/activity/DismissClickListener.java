/*
 * Dismisses the dialog whose OK button was clicked, which fires the OnDismissListener that
 * MessageDialogTask may have set.
 */
package com.fendatra.util.ui.activity;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final MessageDialogTask alertTask;

    DismissClickListener(MessageDialogTask alertTask) {
        this.alertTask = alertTask;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
