/*
 * Toggles the activity's navigation drawer when the home header's left icon is tapped.
 */
package mobi.ixtevan.rocheiq.home;

import android.view.View;

class MenuClickListener implements View.OnClickListener {
    final HomeFragment home;
    
    MenuClickListener(HomeFragment home){
        this.home = home;
    }
    
    @Override
    public void onClick(View v) {
        home.mainActivity.toggleDrawer();
    }

}
