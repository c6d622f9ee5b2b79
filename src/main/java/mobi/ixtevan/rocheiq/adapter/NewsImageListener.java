/*
 * Image loading listener attached to each news row image. Only a completed load does anything,
 * turning the view's background transparent; start, failure and cancel are ignored.
 */
package mobi.ixtevan.rocheiq.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

class NewsImageListener implements ImageLoadingListener {

    final NewsAdapter adapter;

    NewsImageListener(NewsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    /**
     * On failure the background is left as it was.
     */
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    // Clears the placeholder background once the image has been loaded.
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        view.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
