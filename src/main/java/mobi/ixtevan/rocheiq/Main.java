package mobi.ixtevan.rocheiq;

import android.os.Bundle;
import android.os.Handler;
import android.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import mobi.ixtevan.rocheiq.adapter.DrawerAdapter;
import mobi.ixtevan.rocheiq.base.ActivityFragment;
import mobi.ixtevan.rocheiq.base.BaseActivity;
import mobi.ixtevan.rocheiq.base.BaseFragment;
import mobi.ixtevan.rocheiq.home.AboutUsFragment;
import mobi.ixtevan.rocheiq.home.HomeFragment;
import mobi.ixtevan.rocheiq.home.NewsFragment;
import mobi.ixtevan.rocheiq.home.PushFragment;
import mobi.ixtevan.rocheiq.views.DrawerLayout;

/**
 * Shows one fragment at a time in content_frame. Drawer positions are 0 home, 1 news, 2 push and 3
 * info.
 */
public class Main extends BaseActivity{
	/**
	 * List view used for drawer.
	 */
	ListView drawerList;

	/**
	 * Adapter class used for drawer list.
	 */
	private DrawerAdapter drawerAdapter;
	/**
	 * Navigation drawer Layout.
	 */
	DrawerLayout drawerLayout;
	/**
	 * Layout used for fragment container
	 */
	LinearLayout contentLayout;
	/**
	 * Currently displayed fragment.
	 */
	BaseFragment currentFragment;
	
	/**
	 * Fragment used as home page.
	 */
	private HomeFragment homeFragment;
	/**
	 * Fragment used to display news
	 */
	private NewsFragment eventsFragment;
	/**
	 * Fragment used to display push notifications.
	 */
	private PushFragment pushFragment;
	/**
	 * Fragment shown at drawer position 3.
	 */
	private AboutUsFragment infoFragment;
	
	/**
	 * X translation of fragment Container.
	 */
	float translationOffset = 0.0f;
	
	/**
	 * Scale of fragment container.
	 */
	float scaleFactor =1.0f;

    @Override
    public void initViews(Bundle savedInstanceState) {
    	Log.v("Sam" ,"Bundle state activity" + savedInstanceState);

    	drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

	    drawerLayout.setScrimColor( getResources().getColor(android.R.color.transparent));
	    drawerLayout.setBackgroundColor( getResources().getColor(R.drawable.drawer_grey));

	    drawerAdapter = new DrawerAdapter(context);
	    drawerList = (ListView) findViewById(R.id.left_drawer);
	    drawerList.setBackgroundColor( getResources().getColor(R.drawable.drawer_grey));
	    drawerList.setAdapter(drawerAdapter);
	    drawerList.setOnItemClickListener( new DrawerItemClickListener( Main.this));

	    contentLayout = (LinearLayout) findViewById(R.id.content_layout_frame);
	    contentLayout.setBackgroundColor( getResources().getColor(R.drawable.white));

	    drawerLayout.setDrawerListener( new DrawerSlideListener( Main.this, false));
	    // After recreation the fragment is already restored, so only references are recovered.
	    // homeFragment is refilled only when home is the current fragment.
	    if(savedInstanceState == null)
	    {
	    	showFragment(0);  
	    }
	    else
	    {
	    	currentFragment = (BaseFragment) getFragmentManager().findFragmentById(R.id.content_frame);
	    	if(currentFragment instanceof HomeFragment)
	    	{
	    		homeFragment = (HomeFragment) currentFragment; 
	    	}
	    }
        // Only on a fresh start, so a recreation keeps the restored fragment. If both extras are
        // set, push_notifications wins over push_events.
        if(savedInstanceState == null && getIntent().getBooleanExtra("push_notifications", false))
        {
        	showFragment(2); 
        }
        else if(savedInstanceState == null && getIntent().getBooleanExtra("push_events", false))
        {
        	showFragment(1); 
        }
	}
	
    /**
     * Home, push and info fragments are reused once built. News gets a new NewsFragment on every
     * call. Unknown positions change nothing.
     */
    final void showFragment(int position) {
        ActivityFragment fragment = null;
        switch (position) {
        case 0:
        	if(homeFragment == null)
        	{
        		homeFragment = new HomeFragment();
        	}
            fragment = homeFragment;
            break;
        case 1:
        	eventsFragment = new NewsFragment();
            fragment = eventsFragment;
            break;
        case 2:
        	if(pushFragment == null)
        	{
        		pushFragment = new PushFragment();
        	}
            fragment = pushFragment;
            break;
        case 3:
        	if(infoFragment == null)
        	{
        		infoFragment = new AboutUsFragment();
        	}
            fragment = infoFragment;
            break;
        default:
            break;
        }

        // The previous fragment is handled before the new one is added. The drawer highlight is
        // then moved to the new position.
        if (fragment != null) {
            final FragmentTransaction transaction = getFragmentManager().beginTransaction();
            if(currentFragment != null)
            {
            	transaction.remove(currentFragment);
            }
        	transaction.replace(R.id.content_frame, fragment );
        	
        	transaction.show(fragment);
            transaction.commit();
            
            currentFragment = fragment;

            drawerList.setItemChecked(position, true);
            drawerLayout.setDrawerOpen(drawerList, false, 0);
            drawerAdapter.setSelectedPosition(position);
            drawerAdapter.notifyDataSetChanged();
        }
    }
    
    public RelativeLayout getHeaderLayout()
    {
    	return (RelativeLayout)findViewById(R.id.header);
    }
    
    /**
     * Closes navigation drawer.
     */
    public void closeDrawer()
    {
    	drawerLayout.setDrawerOpen(Gravity.LEFT, false, 0);
    }
    
    /**
     * Opens the drawer when it is closed, else closes it.
     */
    public void toggleDrawer()
    {
    	if (drawerLayout.isDrawerOpen())
    		closeDrawer();
    	else
    		openDrawerAnimated();
    }

    /**
     * Opens navigation drawer.
     */
    public void openDrawerAnimated()
    {
		// Content only slides, without scaling, while the drawer opens over 1000.
		drawerLayout.setDrawerListener( new DrawerSlideListener( Main.this, false));
	    drawerLayout.setDrawerOpen(Gravity.LEFT, true, 1000);
    }
    

    /**
     * Shows drawer open/close hint.
     */
    public void showDrawerHint()
    {
    	// The hint slides content without scaling. After 1500 ms, matching the hint's 1500,
    	// DrawerListenerSetter switches scaling on.
    	drawerLayout.setDrawerOpen(drawerList, true, 1500);
    	new Handler().postDelayed( new DrawerListenerSetter(Main.this), 1500);
    }
	@Override
	public int getLayoutId(Bundle savedInstanceState) {

		return R.layout.activity_main;
	}

	@Override
	public void onBackPressed()
	{
		// Expects currentFragment to be set. While this count is above 0, back never reaches the
		// activity. Content reloads only when the count is 1 and popBackStackImmediate() is true.
		final int eCount = currentFragment.getChildFragmentManager().getBackStackEntryCount();

		if(eCount > 0)
		{
			if(currentFragment.getChildFragmentManager().popBackStackImmediate() && eCount == 1)
			{
				currentFragment.loadContent();
			}
		}
		else
		{
			super.onBackPressed();
		}
	}
	
	public HomeFragment getHomeFragment()
	{
		return homeFragment;
	}

}
