package mobi.ixtevan.rocheiq.home;

import android.content.DialogInterface;

/**
 * "Upgrade Now" of a forced upgrade: opens the store address, then closes the activity as
 * "Later" does.
 */
class ForceUpgradeListener extends UpgradeListener {

    ForceUpgradeListener(VersionCheckCallback task){
        super(task);
    }

    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        task.getActivity().finish();
    }
}
