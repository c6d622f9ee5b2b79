/*
 * Closes the drawer and marks the intro as shown, so onActivityCreated skips it afterwards.
 */
package mobi.ixtevan.rocheiq.home;

class IntroEndRunnable implements Runnable {

    final IntroStartRunnable intro;
    
    IntroEndRunnable(IntroStartRunnable intro){
        this.intro = intro;
    }
    
    @Override
    public void run() {
        this.intro.home.mainActivity.closeDrawer();
        this.intro.home.showIntro = false;
    }

}
