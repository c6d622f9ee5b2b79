/*
 * Positive-button handler of the contact dialog: it sends a contact request for the fragment's
 * current medicine.
 */
package mobi.ixtevan.rocheiq.indications;

import android.content.DialogInterface;

import mobi.ixtevan.rocheiq.base.BaseActivity;
import mobi.ixtevan.rocheiq.base.RequestListener;
import mobi.ixtevan.rocheiq.server.ApiRequest;

class ContactConfirmListener implements DialogInterface.OnClickListener
{

	final IndicationsFragment fragment;
	
	ContactConfirmListener(final IndicationsFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
        // The host activity must be a BaseActivity for this cast; the medicine sent is whichever
        // one the carousel last selected.
        ApiRequest.medicineContactRequest(fragment.getActivity(), fragment.medicine)
                .setListener(new RequestListener((BaseActivity) fragment.getActivity(), false)).execute();
	}
}
