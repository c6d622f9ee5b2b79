/*
 * Click handler that asks the therapies fragment's background source to reload the menu.
 */
package mobi.ixtevan.rocheiq.indications;

import android.view.View;

class ParentReloadListener implements View.OnClickListener
{

	final TherapiesFragment parent;
	
	ParentReloadListener(final TherapiesFragment fragment)
	{
		super();
		parent = fragment;
	}

	@Override
	public void onClick(View v) {
		parent.backgroundSource.reloadMenu();
	}
}
