/*
 * Receives scroll changes from the home scroll view and takes no action on them.
 */
package mobi.ixtevan.rocheiq.home;

import mobi.ixtevan.rocheiq.views.ScrollListener;

class HomeScrollListener implements ScrollListener {

    final HomeFragment home;
    
    HomeScrollListener(HomeFragment home){
        this.home = home;
    }
    
    @Override
    public void onScrollChanged() {
    }

}
