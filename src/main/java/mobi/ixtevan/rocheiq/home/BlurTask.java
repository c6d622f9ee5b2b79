/*
 * Snapshots the home fragment's root view on the UI thread, blurs the snapshot on a worker thread
 * into the fragment's background field, then releases the drawing cache and asks the background
 * fragment in the menu container to redraw.
 */
package mobi.ixtevan.rocheiq.home;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.renderscript.RenderScript;

import mobi.ixtevan.rocheiq.R;
import mobi.ixtevan.rocheiq.base.BackgroundFragment;
import mobi.ixtevan.rocheiq.utils.BlurDrawable;

class BlurTask extends AsyncTask<Void, Void, Void> {
    
    final HomeFragment home;
    Bitmap bitmap;

    BlurTask(HomeFragment home){
        this.home = home;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The cache is built here, on the UI thread, because doInBackground runs off it and must
        // not touch the views.
        home.rootView.setDrawingCacheEnabled(true);
        home.rootView.buildDrawingCache();
        bitmap = home.rootView.getDrawingCache();
    }

    @Override
    protected Void doInBackground(Void... params) {
        try{
            RenderScript rs = RenderScript.create(home.context);
            home.background = BlurDrawable.createBlurredBitmap(rs, bitmap);
            rs.destroy();
        }catch(Exception e){
            
        }
        return null;
    }
    
    protected void onPostExecute(Void b){
        bitmap = null;
        // Released only after the blur has finished reading the bitmap, since that bitmap is the
        // drawing cache itself.
        home.rootView.destroyDrawingCache();
        home.rootView.setDrawingCacheEnabled(false);
        // A home screen that another drawer entry replaced meanwhile has no menu container, and
        // asking it for its child manager then would keep it from coming back.
        BackgroundFragment bgFrag = !home.isAdded() ? null : (BackgroundFragment) home.getChildFragmentManager()
                .findFragmentById(R.id.buttonsMenuLayout);
        if (bgFrag != null) {
            bgFrag.refreshBackground();
        }
            
    }

}
