/*
 * Counts finished file downloads reported by the download service and, once all have finished,
 * loads every chart image through the image loader, each into a throwaway ImageView.
 */
package mobi.ixtevan.rocheiq.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.widget.ImageView;

import mobi.ixtevan.cache.ImageLoader;

class ImageDownloadReceiver extends ResultReceiver{

    final HomeFragment home;
    
    public ImageDownloadReceiver(HomeFragment home, Handler handler) {
        super(handler);
        this.home = home;
    }
    
    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        super.onReceiveResult(resultCode, resultData);
        // Both result codes count as one finished download; any other code leaves the count
        // unchanged.
        if(resultCode==8345){
            HomeFragment.pendingDownloads--;
        } else if (resultCode==8346) {
            HomeFragment.pendingDownloads--;
        }
        if (HomeFragment.pendingDownloads == 0) {
            ImageLoader loader = ImageLoader.getInstance();
            for(int j=0;j<home.chartUrls.size();j++){
                loader.display(home.chartUrls.get(j),new ImageView(home.context),new ImageLoadCallback(this));
            }
        }
    }
    
    
}
