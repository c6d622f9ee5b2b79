/*
 * Makes taps on the whole contact layout open the same contact dialog as the contact button.
 */
package mobi.ixtevan.rocheiq.indications;

import android.view.View;

class ContactLayoutClickListener implements View.OnClickListener
{

	final IndicationsFragment fragment;
	
	ContactLayoutClickListener(final IndicationsFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showContactDialog();
	}
}
