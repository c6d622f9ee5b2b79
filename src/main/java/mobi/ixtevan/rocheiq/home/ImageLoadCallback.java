/*
 * Counts down pendingImages as each chart image loads or fails, and hides the progress indicator
 * when the count reaches zero.
 */
package mobi.ixtevan.rocheiq.home;

import android.graphics.Bitmap;

import mobi.ixtevan.cache.LoadCallback;

class ImageLoadCallback implements LoadCallback {

    final ImageDownloadReceiver receiver;
    
    ImageLoadCallback(ImageDownloadReceiver receiver){
        this.receiver = receiver;
    }
    
    @Override
    public void onSuccess(Bitmap bitmap) {
        HomeFragment.pendingImages--;
        if(HomeFragment.pendingImages==0){
            this.receiver.home.mainActivity.hideProgress();
        }

    }

    @Override
    public void onError() {
        // A failed image counts the same as a loaded one, so the indicator is still hidden.
        HomeFragment.pendingImages--;
        if(HomeFragment.pendingImages==0){
            this.receiver.home.mainActivity.hideProgress();
        }

    }

}
