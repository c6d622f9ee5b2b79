package mobi.ixtevan.cache;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.b.a.k;

import mobi.ixtevan.cache.storage.DrawableConverter;

/**
 * Forwards the k callback results to a LoadCallback.
 */
class DisplayCallback implements k{
	final ImageLoader imageLoader;
	private final LoadCallback listener; 
	private final ImageView imageView;

	DisplayCallback(ImageLoader imageLoader, LoadCallback listener, ImageView imageView) {
		this.imageLoader = imageLoader;
		this.listener = listener;
		this.imageView = imageView;
	}

	@Override
	public void b() {
		// The listener must not be null.
		listener.onError();
		
	}

	@Override
	public void a() {
		// Converts whatever drawable the view shows at that moment.
		Bitmap image = DrawableConverter.toBitmap(imageView.getDrawable());
		listener.onSuccess(image);
	}
}
