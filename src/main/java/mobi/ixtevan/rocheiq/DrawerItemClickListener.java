package mobi.ixtevan.rocheiq;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item click listener for the drawer list.
 */
class DrawerItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * A clicked row's position goes straight to showFragment. Rows past 3 do nothing.
	 */
	final Main main;
	
	DrawerItemClickListener( Main main)
	{
		this.main = main;
	}
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) 
	{
		//Show the fragment for the clicked position.
		main.showFragment(position);
	}
}
