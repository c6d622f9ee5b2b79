package mobi.ixtevan.rocheiq;

/**
 * Runnable used for setting listener.
 */
class DrawerListenerSetter implements Runnable {

	/**
	 * Posted by showDrawerHint after the hint, to switch on content scaling.
	 */
	final Main main;
	
	DrawerListenerSetter(Main main)
	{
		this.main = main;
	}

    /**
     * Run method used to set listener.
     */
	@Override
	public void run() {
		// Replaces the hint's listener with one that also scales the content.
		main.drawerLayout.setDrawerListener( new DrawerSlideListener( main, true));
	}
}
