/*
 * Dialog button listener whose onClick takes no action, whichever button is pressed.
 */
package mobi.ixtevan.rocheiq.indications;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {

    final IndicationsFragment host;

    NoOpDialogListener(IndicationsFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
