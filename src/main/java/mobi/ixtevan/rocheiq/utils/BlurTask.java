package mobi.ixtevan.rocheiq.utils;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.renderscript.RenderScript;
import android.util.Log;

/**
 * Uses AsyncTask to create a blurredBitmap asynchronously.
 * */
@SuppressLint("NewApi")
class BlurTask extends AsyncTask<Void, Void, Void>{

	/**
	 * Captured on the UI thread before the background work starts.
	 */
	Bitmap drawingCache;
	
	final BlurDrawable blurDrawable;
	
	/**Constructs a BlurTask that stores its bitmap in blurredBitmap*/
	BlurTask(BlurDrawable blurDrawable){
		this.blurDrawable = blurDrawable;
		
	}
	
	
	/**
	 * The drawing cache has to be built on the UI thread. The background step only reads the
	 * captured bitmap.
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		blurDrawable.sourceView.setDrawingCacheEnabled(true);
		blurDrawable.sourceView.buildDrawingCache();
		drawingCache = blurDrawable.sourceView.getDrawingCache();
	}
	
	/**
	 * Blurs the drawing cache of the source View, then blurs the result twice more. */
	@SuppressLint("NewApi")
	protected Void blurInBackground(Void... params) {
		Log.v("Pat","Creating bitmap and blur :" + blurDrawable.sourceView.getContext());
		RenderScript rs = RenderScript.create(blurDrawable.sourceView.getContext());
		
		Log.v("Pat", "Cache: " + drawingCache + "; Bitmap: " + blurDrawable.blurredBitmap );

		// If no cache could be built, no new blur is made, and a blurredBitmap left from an
		// earlier pass is kept as it is.
		if (drawingCache != null){
			blurDrawable.applyBlur(rs, drawingCache);
		}

		// Two more passes on the result, for three in all, as in createBlurredBitmap.
		if (drawingCache != null && blurDrawable.blurredBitmap != null){
			blurDrawable.applyBlur(rs, blurDrawable.blurredBitmap);
			blurDrawable.applyBlur(rs, blurDrawable.blurredBitmap);
		}
		// Frees the context with the allocations and scripts made on it.
		rs.destroy();

		return null;
	}
	@SuppressLint("NewApi")
	@Override
	protected Void doInBackground(Void... params) {
		
		return blurInBackground(params);
	}
	@Override
	protected void onPostExecute(Void result) {
		
		applyBackground(result);
	}

	/**
	 * Sets the drawable as the background of backgroundView, or of sourceView if there is no
	 * backgroundView and useSourceAsBackground is set.
	 * */
	protected void applyBackground(Void result) {
		
		// setBackground exists only from API 16 on, so older versions use setBackgroundDrawable.
		if (blurDrawable.backgroundView != null){
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
				blurDrawable.backgroundView.setBackgroundDrawable(blurDrawable);
			else
				blurDrawable.backgroundView.setBackground(blurDrawable);
		} else{
			// With no backgroundView and the flag unset, the drawable is not attached to any view.
			if (blurDrawable.useSourceAsBackground){
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
					blurDrawable.sourceView.setBackgroundDrawable(blurDrawable);
				else
					blurDrawable.sourceView.setBackground(blurDrawable);
			}
		}
		
	}
	
	
	
}
