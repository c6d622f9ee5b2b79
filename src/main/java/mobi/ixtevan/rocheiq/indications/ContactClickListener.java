/*
 * Opens the fragment's contact dialog when the contact button is tapped; the dialog checks
 * connectivity itself.
 */
package mobi.ixtevan.rocheiq.indications;

import android.view.View;

class ContactClickListener implements View.OnClickListener
{

	final IndicationsFragment fragment;
	
	ContactClickListener(final IndicationsFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

    @Override
    public void onClick(View v) {
       fragment.showContactDialog();
    }

}
