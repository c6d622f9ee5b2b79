/*
 * Receives the outcome of an image load: the bitmap on success, or an error signal.
 */
package mobi.ixtevan.cache;

import android.graphics.Bitmap;

public interface LoadCallback {
	public void onSuccess(Bitmap bmp);

	public void onError();
}
