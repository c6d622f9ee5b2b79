/*
 * Negative-button handler for the contact dialog; clicking it does nothing beyond the dialog's own
 * dismissal.
 */
package mobi.ixtevan.rocheiq.indications;

import android.content.DialogInterface;

class ContactCancelListener implements DialogInterface.OnClickListener
{
	final IndicationsFragment fragment;
	
	ContactCancelListener(final IndicationsFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
        // NOOP
    }
}
