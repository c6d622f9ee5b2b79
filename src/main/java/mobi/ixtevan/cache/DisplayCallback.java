/*
 * Adapts Picasso's completion callback to a LoadCallback and passes errors on unchanged.
 */
package mobi.ixtevan.cache;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.squareup.picasso.Callback;

import mobi.ixtevan.cache.storage.DrawableConverter;

/**
 * Forwards the Picasso callback results to a LoadCallback.
 */
class DisplayCallback implements Callback{
	final ImageLoader imageLoader;
	private final LoadCallback listener; 
	private final ImageView imageView;

	DisplayCallback(ImageLoader imageLoader, LoadCallback listener, ImageView imageView) {
		this.imageLoader = imageLoader;
		this.listener = listener;
		this.imageView = imageView;
	}

	@Override
	public void onError() {
		listener.onError();
		
	}

	@Override
	public void onSuccess() {
		// Picasso has already placed the image in the view, so the view's drawable is converted
		// into the bitmap handed to the listener.
		Bitmap image = DrawableConverter.toBitmap(imageView.getDrawable());
		listener.onSuccess(image);
	}
}
