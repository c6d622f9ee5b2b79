package mobi.ixtevan.rocheiq.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * "Upgrade Now" opens the store address that the version check got.
 */
class UpgradeListener implements DialogInterface.OnClickListener {
    final VersionCheckCallback task;

    UpgradeListener(VersionCheckCallback task){
        this.task = task;
    }

    public void onClick(DialogInterface dialog, int which) {
        task.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(task.storeUrl)));
    }
}
