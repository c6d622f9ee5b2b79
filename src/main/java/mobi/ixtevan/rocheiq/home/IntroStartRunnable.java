/*
 * Opens the drawer with animation, then schedules IntroEndRunnable on a new Handler to close it
 * one second later.
 */
package mobi.ixtevan.rocheiq.home;

import android.os.Handler;

class IntroStartRunnable implements Runnable {

    final HomeFragment home;
    
    IntroStartRunnable(HomeFragment home){
        this.home = home;
    }
    
    @Override
    public void run() {
        this.home.mainActivity.openDrawerAnimated();
        new Handler().postDelayed(new IntroEndRunnable(this), 1000);
    }

}
