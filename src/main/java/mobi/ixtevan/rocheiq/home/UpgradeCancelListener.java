/*
 * Finishes the whole activity, not just the dialog, when "Later" is pressed in the forced-upgrade
 * dialog.
 */
package mobi.ixtevan.rocheiq.home;

import android.content.DialogInterface;

class UpgradeCancelListener implements DialogInterface.OnClickListener {
    final VersionCheckCallback task;
    
    UpgradeCancelListener(VersionCheckCallback task){
        this.task = task;
    }
    
    public void onClick(DialogInterface dialog, int which) {
        task.getActivity().finish();
    }
}
