/*
 * Runs through BaseActivity's Handler and dismisses the current progress dialog, but only if one
 * exists and the activity is not finishing.
 */
package com.fendatra.util.ui.activity;

class DismissProgressTask implements Runnable {
    final BaseActivity activity;

    DismissProgressTask(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.progressDialog != null && !activity.isFinishing()) {
            activity.progressDialog.dismiss();
        }
    }
}
